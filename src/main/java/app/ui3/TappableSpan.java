/*
 * A ClickableSpan tagged with a type. onClick sends type 0 to onTapDown and any other type to
 * onTapUp, and both have empty bodies, so a tap changes nothing.
 */
package app.ui3;

import android.text.style.ClickableSpan;
import android.view.View;

public final class TappableSpan extends ClickableSpan {

    public final int type;

    /**
     * PostUploadRequest passes 0 for HospitalFragment posts and 1 for HospitalProfile posts.
     */
    public TappableSpan(int type) {
        this.type = type;
    }

    private final void onTapDown(View view) {
    }

    private final void onTapUp(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                onTapDown(view);
                return;
            default:
                onTapUp(view);
                return;
        }
    }

}
