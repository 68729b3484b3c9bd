package dialog;

import android.content.DialogInterface;
import android.net.Uri;

import app.textinput.CallbackDispatcher;
import app.ui3.DoctorHomeFragment;
import app.ui3.ReplyCountRequest;

/**
 * Positive button of a confirm dialog; mode selects the action. Mode 3 (DoctorHomeFragment's
 * nav_view1 dialog) asks the server to delete the doctor's joined patients, which resets the
 * doctor's current patient count (corren) to 0.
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
        switch (mode) {
            default:
                DoctorHomeFragment fragment = (DoctorHomeFragment) target;
                String doctorName = fragment.doctorPrefs.getString("doctorName", "");
                String url = "https://api.clinic-host.example/appointments/upload_image/delete_join.php?doctor_name="
                        + Uri.encode(doctorName) + "&hospital_name=" + Uri.encode(com.bumptech.glide.e_2.b);
                com.bumptech.glide.c_2.s(fragment.getActivity()).add(new ReplyCountRequest(fragment, url, new CallbackDispatcher(10), new CallbackDispatcher(11)));
                dialog.dismiss();
        }
    }
}
