/*
 * A bottom sheet dialog that copies its cancel settings into public fields each time they are set,
 * calling the parent first so the dialog itself behaves as usual.
 */
package dialog;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * material's BottomSheetDialog, with the state its touch-outside click (app.ui.ClickDispatcher
 * kind 4) reads kept in public fields (material keeps them private): whether it can be cancelled,
 * whether a touch outside cancels it, and whether that was set rather than read from the theme.
 */
public class LimitDialog extends BottomSheetDialog {
    public boolean cancelable = true;
    public boolean closeOnTouchOutside = true;
    public boolean closeOnTouchOutsideResolved;

    public LimitDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        // Allowing touch-outside cancelling also marks it cancelable: setCancelable(false) then
        // setCanceledOnTouchOutside(true) leaves cancelable true, while passing false leaves it
        // unchanged.
        if (cancel) {
            cancelable = true;
        }
        closeOnTouchOutside = cancel;
        closeOnTouchOutsideResolved = true;
    }
}
