/*
 * Joins four strings; a null argument appears as "null".
 */
package textutil;

/**
 * String building helper.
 */
public final class Strings {

    public static String concat(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
