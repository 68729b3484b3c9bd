package app.log;

import android.util.Log;

/**
 * String joins and debug logs shared by the screens.
 */
public final class AppLog {

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String buildUrl(String base, String value) {
        return base + value;
    }

    public static String buildUrlWithParams(String base, String value, String key, String keyValue) {
        return base + value + key + keyValue;
    }

    /** Logs message + value under tag. */
    public static void debug(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void log(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logValue(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void logJoined(String message, String value, String tag) {
        Log.d(tag, message + value);
    }

    public static void log(Object value) {
        Log.d("AppLog", String.valueOf(value));
    }
}
