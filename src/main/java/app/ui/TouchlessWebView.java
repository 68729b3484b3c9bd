/*
 * Lets the WebView process touches and clicks as usual while reporting each event to callers as
 * not consumed.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** WebView that reports touch and click events as unhandled. */
public final class TouchlessWebView extends WebView {
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // super runs first so scrolling and link taps still work; only its return value is
        // replaced.
        super.onTouchEvent(motionEvent);
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }

    public TouchlessWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
