/*
 * Click handler for the AddDoctor screen. Modes 0 to 2 all store the tapped view in pickerTarget
 * and then request image permissions. Any other mode hides the form layout.
 */
package app.ui3;

import android.view.View;

import com.sydenex.apartment.AddDoctor;

public final class AddDoctorClickListener implements View.OnClickListener {

    public final int mode;
    public final AddDoctor doctorActivity;

    public AddDoctorClickListener(AddDoctor doctorActivity, int mode) {
        this.mode = mode;
        this.doctorActivity = doctorActivity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // pickerTarget is assigned before the permission request, so the tapped view is
                // already recorded when that request starts.
                doctorActivity.pickerTarget = view;
                AddDoctor.requestImagePermissions(this.doctorActivity);
                return;
            case 1:
                doctorActivity.pickerTarget = view;
                AddDoctor.requestImagePermissions(this.doctorActivity);
                return;
            case 2:
                doctorActivity.pickerTarget = view;
                AddDoctor.requestImagePermissions(this.doctorActivity);
                return;
            // AddDoctorCallback's error path reaches this branch through mode 3.
            default:
                doctorActivity.formLayout.setVisibility(View.GONE);
        }
    }
}
