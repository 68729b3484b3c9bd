package text;

/**
 * String building helper.
 */
public final class TextJoiner {

    public static StringBuilder append(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
