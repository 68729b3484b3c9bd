package y0;

/**
 * String building helper.
 */
public final class n_2 {

    public static void b(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a).append(b).append(c).append(d);
    }
}
