package app.logging;

import android.util.Log;

/** LIB-INTERNAL stand-in for the ads SDK's client logger at error level (tag "Ads"). */
public final class ErrorLogger {

    private ErrorLogger() {
    }

    public static void error(String message) {
        Log.e("Ads", String.valueOf(message));
    }
}
