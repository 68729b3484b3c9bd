/*
 * Handles a confirm dialog's positive button by sending a server request that resets a doctor's
 * joined patients, then zeroing the shown count and closing the dialog.
 */
package dialog;

import android.content.DialogInterface;
import android.net.Uri;

import app.dispatch.CallbackDispatcher;
import app.ui3.DoctorHomeFragment;
import app.ui3.ReplyCountRequest;

/**
 * Positive button of a confirm dialog; mode selects the action. Mode 3 (DoctorHomeFragment's
 * nav_view1 dialog) asks the server to delete all of the doctor's joined patients and set his
 * count to 0 (delete_all_apartments.php, the script the hospital side uses when it removes a doctor).
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ConfirmClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch has only a default branch, so every mode takes this path and target must be a
        // DoctorHomeFragment.
        switch (mode) {
            default:
                DoctorHomeFragment fragment = (DoctorHomeFragment) target;
                // A missing doctorName preference becomes the empty string, which is still sent.
                String doctorName = fragment.doctorPrefs.getString("doctorName", "");
                // Both names go through Uri.encode so spaces or ampersands cannot break the query
                // string.
                String url = "https://api.clinic-host.example/appointments/upload_image/delete_all_apartments.php?hospital_name="
                        + Uri.encode(com.sydenex.apartment.CurrentHospital.name) + "&doctor_name=" + Uri.encode(doctorName) + "&corren=0";
                // Volley sends no body with a DELETE, so the count the doctor goes back to, 0, is in
                // the query; his screen shows it at once.
                com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(new ReplyCountRequest(fragment, url, new CallbackDispatcher(10), new CallbackDispatcher(11)));
                // Set before any server reply arrives, so the screen shows 0 even if the request
                // later fails.
                fragment.currentPatientText.setText(String.valueOf(0));
                dialog.dismiss();
        }
    }
}
