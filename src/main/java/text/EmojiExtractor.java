/*
 * Scans a text code point by code point and keeps only those in fixed emoji ranges, plus joiners
 * and variation selectors.
 */
package text;

/**
 * Picks the emoji out of a post text; PostUploadRequest sends them as the "emojis" field beside
 * the hashtags and links.
 */
public final class EmojiExtractor {

    /**
     * Returns the emoji characters of text in their order, joiners and variation selectors
     * included, so that "Get well 💐🙂" gives "💐🙂".
     */
    public static String extract(String text) {
        StringBuilder emojis = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            // Reading whole code points and stepping by charCount keeps surrogate pairs together;
            // 💐, for example, spans two chars and is copied as one.
            int codePoint = text.codePointAt(i);
            if ((codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) || codePoint == 0x200D || codePoint == 0xFE0F) {
                emojis.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return emojis.toString();
    }
}
