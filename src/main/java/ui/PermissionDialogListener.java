/*
 * Positive button of DoctorHome's permission dialog, launching its permission request again with
 * the array the listener was built with.
 */
package ui;

import android.content.DialogInterface;

import com.sydenex.apartment.DoctorHome;

/**
 * "Grant" button of DoctorHome's permission-rationale dialog: asks again for the missing
 * permissions. Mode 1 is the Android 13 list and mode 0 the older one; both do the same.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final DoctorHome home;
    public final String[] permissions;
    public final int mode;

    public PermissionDialogListener(DoctorHome home, String[] permissions, int mode) {
        this.home = home;
        this.permissions = permissions;
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Neither mode nor which affects this; the result reaches whatever callback DoctorHome
        // registered for its launcher.
        home.permissionLauncher.launch(permissions);
    }
}
