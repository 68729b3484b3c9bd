package app.ui3;

import android.content.DialogInterface;

import com.sydenex.apartment.UserHome;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final String[] names;

    public final UserHome home;

    public DialogChoiceListener(UserHome userHome, String[] strArr, int i) {
        this.kind = i;
        this.home = userHome;
        this.names = strArr;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Both branches pass the same names to the same launcher, so kind does not change what
        // happens.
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
