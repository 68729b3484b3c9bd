/*
 * Click listener for Edit_hospital_info. It records the tapped view in the activity's
 * selectedPickerButton, then calls the static requestPickerPermissions for that activity. Both
 * mode values take exactly the same path.
 */
package app.ui3;

import android.view.View;

import com.sydenex.apartment.Edit_hospital_info;

public final class EditHospitalViewClickListener implements View.OnClickListener {
    public final int mode;
    public final Edit_hospital_info activity;

    public EditHospitalViewClickListener(Edit_hospital_info editHospitalInfo, int mode) {
        this.mode = mode;
        activity = editHospitalInfo;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.selectedPickerButton = v;
                Edit_hospital_info.requestPickerPermissions(activity);
                break;
            default:
                activity.selectedPickerButton = v;
                Edit_hospital_info.requestPickerPermissions(activity);
                break;
        }
    }
}
