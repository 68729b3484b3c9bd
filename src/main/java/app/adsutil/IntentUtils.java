/*
 * Helpers that start activities for links: prepare adds the custom-tabs session key with a null
 * binder, resolveCode opens a uri with ACTION_VIEW, and launch performs the actual startActivity.
 */
package app.adsutil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** LIB-INTERNAL stand-in for the ads SDK's intent helper used by GmsgHandler's ad launcher. */
public final class IntentUtils {

    /** Asks for the link to open in a custom tab: custom tabs look for the session extra. */
    public static void prepare(Context context, Intent intent) {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        intent.putExtras(extras);
    }

    /**
     * Opens the uri with the app that handles it and returns 5, the code for an opened link. An
     * ActivityNotFoundException reaches the caller.
     */
    public static int resolveCode(Context context, Uri uri) {
        launch(context, new Intent(Intent.ACTION_VIEW, uri));
        // The code 5 is returned only after startActivity has returned; if the launch throws, no
        // code comes back.
        return 5;
    }

    /** Starts the intent, in a new task when the context is not an activity. */
    public static void launch(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // throws unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
