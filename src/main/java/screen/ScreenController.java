/*
 * Holds the activity showing a full-screen ad and a mutable state number, starting at 0, which
 * other code sets.
 */
package screen;

import android.app.Activity;

/**
 * LIB-INTERNAL stand-in for the ads SDK's full-screen ad controller, whose close button
 * app.ui.ClickDispatcher kind 7 handles: state 2 means closed by the user, and the activity showing
 * the ad is finished.
 */
public final class ScreenController {
    public final Activity activity;
    public int state;

    public ScreenController(Activity activity) {
        this.activity = activity;
    }
}
