/*
 * Click handling for the Edit_hospital_info form. Mode 0 closes the activity. Any other mode reads
 * the name field and sends a ParamsRequest whose replies and errors both go to
 * EditHospitalResponseHandler. It sends only if at least one image has been encoded and no save
 * has been sent yet.
 */
package app.ui3;

import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.Edit_hospital_info;

import com.android.volley.DefaultRetryPolicy;

public final class HospitalInfoClickListener implements View.OnClickListener {
    public final int mode;
    public final Edit_hospital_info activity;

    public HospitalInfoClickListener(Edit_hospital_info editHospitalInfo, int mode) {
        this.mode = mode;
        activity = editHospitalInfo;
    }

    @Override
    public final void onClick(View v) {
        Edit_hospital_info activity = this.activity;
        switch (mode) {
            case 0: {
                activity.finish();
                break;
            }
            default: {
                // The name is copied into the activity before any check, so it is updated even
                // when no request is sent.
                activity.hospitalNameText = activity.hospitalNameInput.getText().toString();
                String mail = activity.hospitalMailInput.getText().toString();
                // Either image alone is enough. With both null, the noImageMessage toast is shown
                // instead.
                if (activity.profileImageBase64 != null || activity.receiptImageBase64 != null) {
                    // hasChanges is a one-shot guard: it is set right after queuing. A second tap,
                    // before or after the reply, then shows alreadySubmittedLabel.
                    if (!activity.hasChanges) {
                        String hospitalName = activity.hospitalNameText;
                        activity.progressIndicator.setVisibility(View.VISIBLE);
                        ParamsRequest request = new ParamsRequest(
                                activity,
                                new EditHospitalResponseHandler(activity),
                                new EditHospitalResponseHandler(activity),
                                hospitalName
                        );
                        // Allows 10000 ms per attempt, with Volley's default retry count and
                        // backoff multiplier.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(request);
                        activity.hasChanges = true;
                    } else {
                        Toast.makeText(activity, activity.alreadySubmittedLabel, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity, activity.noImageMessage, Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
