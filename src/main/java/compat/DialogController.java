/*
 * Keeps an alert dialog's three buttons with their click messages, and a handler that turns those
 * messages into listener calls or a dismissal.
 */
package compat;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * LIB-INTERNAL: the button part of an alert dialog (appcompat's AlertController, package-private
 * there), as app.ui.ClickDispatcher kind 3 handles its button clicks. Each button has the message
 * it sends when clicked; the handler runs a button message's DialogInterface.OnClickListener with
 * the button (its what), and message 1 dismisses the dialog in its obj.
 */
public final class DialogController {
    public final DialogInterface dialog;
    public final Handler handler;
    public View firstButton;
    public Message firstButtonMessage;
    public View secondButton;
    public Message secondButtonMessage;
    public View thirdButton;
    public Message thirdButtonMessage;

    public DialogController(final DialogInterface dialog) {
        this.dialog = dialog;
        // Built on the main looper, so listener calls and dismissals run on the UI thread
        // whichever thread sends the message.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // What 1 is tested first, so such a message must carry a DialogInterface in obj or
                // the cast fails; any other message whose obj is not an OnClickListener is
                // dropped.
                if (msg.what == 1) {
                    ((DialogInterface) msg.obj).dismiss();
                } else if (msg.obj instanceof DialogInterface.OnClickListener) {
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialog, msg.what);
                }
            }
        };
    }
}
