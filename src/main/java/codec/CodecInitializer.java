/*
 * Builds bundle keys from field indices, e.g. index 36 gives "10" and 100 gives "2s".
 */
package codec;

/**
 * LIB-INTERNAL: the video library's key helper that VideoCodecConstants runs at class load (its
 * bundle keys are field indices written in radix 36).
 */
public final class CodecInitializer {

    /**
     * Private, so the class holds only static helpers.
     */
    private CodecInitializer() {
    }

    /** The key of field index i: i in radix 36, e.g. 0 gives "0" and 35 gives "z". */
    public static String keyForField(int i) {
        return Integer.toString(i, Character.MAX_RADIX);
    }
}
