/*
 * Forwards messages to Logcat at INFO level under the fixed tag Ads.
 */
package app.adsutil;

import android.util.Log;

/** LIB-INTERNAL stand-in for the ads SDK's client logger (tag "Ads"). */
public final class Logger {

    private Logger() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
