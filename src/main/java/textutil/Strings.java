package textutil;

/**
 * String building helper.
 */
public final class Strings {

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
