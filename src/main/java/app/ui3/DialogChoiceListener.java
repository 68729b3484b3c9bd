/*
 * Dialog button handler for UserHome that launches the home screen's permissionLauncher with the
 * stored names array.
 */
package app.ui3;

import android.content.DialogInterface;

import com.sydenex.apartment.UserHome;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final String[] names;

    public final UserHome home;

    public DialogChoiceListener(UserHome home, String[] names, int kind) {
        this.kind = kind;
        this.home = home;
        this.names = names;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Both kinds launch the same request, and the pressed button (which) is not read.
        switch (this.kind) {
            case 0:
                this.home.permissionLauncher.launch(this.names);
                return;
            default:
                this.home.permissionLauncher.launch(this.names);
                return;
        }
    }
}
