/*
 * Appends four strings to the given builder and returns that same builder.
 */
package text;

/**
 * String building helper.
 */
public final class TextJoiner {

    public static StringBuilder append(StringBuilder sb, String first, String second, String third, String fourth) {
        return sb.append(first).append(second).append(third).append(fourth);
    }
}
