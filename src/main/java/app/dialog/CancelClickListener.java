/*
 * Every click, whatever the button index or mode, only dismisses the dialog it came from.
 */
package app.dialog;

import android.content.DialogInterface;

/**
 * The Cancel / No button of the app's dialogs (and the OK of an error dialog). Every mode closes
 * the dialog; the mode only tells the dialogs apart.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public CancelClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dismiss closes the dialog and does nothing else here; a dismiss listener set on the
        // dialog itself still runs.
        dialog.dismiss();
    }
}
