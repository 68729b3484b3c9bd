package app.ui3;

import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.Update_Blood;
import com.sydenex.apartment.Updated_Doctor_Info;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

/**
 * Submit handler for two screens. Mode 0 requires the host to be an Update_Blood; any other mode
 * requires an Updated_Doctor_Info, or the cast throws.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int mode;
    public final AppCompatActivity host;

    /**
     * firstArg and secondArg go unchanged into the upload request in both modes.
     */
    public final String firstArg;

    public final String secondArg;

    public UpdateClickListener(AppCompatActivity host, String firstArg, String secondArg, int mode) {
        this.mode = mode;
        this.host = host;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                Update_Blood update_Blood = (Update_Blood) this.host;
                // Field names do not match their source views (titleText comes from locationView).
                // The empty check below reads these copied fields, not the views.
                update_Blood.locationValue = update_Blood.locationEdit.getText().toString();
                update_Blood.ageValue = update_Blood.ageEdit.getText().toString();
                update_Blood.bloodGroup = update_Blood.bloodGroupEdit.getText().toString();
                update_Blood.mobileValue = update_Blood.mobileEdit.getText().toString();
                update_Blood.addressValue = update_Blood.addressEdit.getText().toString();
                // submitted is a one-shot guard. It is set once the request is queued and
                // never cleared here, so later clicks show sentMessage instead of sending again.
                if (!((Update_Blood) this.host).submitted) {
                    // Sending needs at least one non-empty text field or a non-null image; with
                    // everything empty, emptyMessage is shown.
                    if (((Update_Blood) this.host).ageValue.isEmpty() && ((Update_Blood) this.host).bloodGroup.isEmpty() && ((Update_Blood) this.host).addressValue.isEmpty() && ((Update_Blood) this.host).locationValue.isEmpty() && ((Update_Blood) this.host).mobileValue.isEmpty() && ((Update_Blood) this.host).profileImageBase64 == null && ((Update_Blood) this.host).coverImageBase64 == null) {
                        Toast.makeText((Update_Blood) this.host, ((Update_Blood) this.host).emptyMessage, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        ((Update_Blood) this.host).progressIndicator.setVisibility(View.VISIBLE);
                        // Two separate SubmitResultCallback instances serve as the success and
                        // error callbacks.
                        Request request = new ImageUploadRequest(((Update_Blood) this.host), new SubmitResultCallback(((Update_Blood) this.host)), new SubmitResultCallback(((Update_Blood) this.host)), this.firstArg, this.secondArg);
                        // The retry policy is set before the request is queued so it applies to
                        // this send.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        com.sydenex.apartment.ApiClient.requestQueue(((Update_Blood) this.host)).add(request);
                        ((Update_Blood) this.host).submitted = true;
                        // The guard is raised right after queuing, without waiting for the
                        // response.
                        return;
                    }
                } else {
                    Toast.makeText((Update_Blood) this.host, ((Update_Blood) this.host).sentMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
            default:
                // Every input is copied before the guard check, so the fields update even when the
                // click is rejected.
                Updated_Doctor_Info updated_Doctor_Info = (Updated_Doctor_Info) this.host;
                updated_Doctor_Info.officeHoursText = updated_Doctor_Info.addressInput.getText().toString();
                updated_Doctor_Info.experienceText = updated_Doctor_Info.titleInput.getText().toString();
                updated_Doctor_Info.headerLabel.getText().toString();
                updated_Doctor_Info.awardsText = updated_Doctor_Info.cityInput.getText().toString();
                updated_Doctor_Info.qualificationValue = updated_Doctor_Info.emailInput.getText().toString();
                updated_Doctor_Info.licenseNumberText = updated_Doctor_Info.phoneInput.getText().toString();
                updated_Doctor_Info.feeText = updated_Doctor_Info.qualificationInput.getText().toString();
                updated_Doctor_Info.startTimeText = updated_Doctor_Info.licenseNumberInput.getText().toString();
                updated_Doctor_Info.endTimeText = updated_Doctor_Info.experienceInput.getText().toString();
                updated_Doctor_Info.bioText = updated_Doctor_Info.feeInput.getText().toString();
                updated_Doctor_Info.specialtyText = updated_Doctor_Info.startTimeInput.getText().toString();
                updated_Doctor_Info.educationText = updated_Doctor_Info.endTimeInput.getText().toString();
                updated_Doctor_Info.registrationText = updated_Doctor_Info.bioInput.getText().toString();
                updated_Doctor_Info.languagesText = updated_Doctor_Info.specialtyInput.getText().toString();
                updated_Doctor_Info.clinicNameText = updated_Doctor_Info.educationInput.getText().toString();
                updated_Doctor_Info.websiteText = updated_Doctor_Info.registrationInput.getText().toString();
                updated_Doctor_Info.facebookText = updated_Doctor_Info.languagesInput.getText().toString();
                updated_Doctor_Info.instagramText = updated_Doctor_Info.clinicNameInput.getText().toString();
                updated_Doctor_Info.twitterText = updated_Doctor_Info.websiteInput.getText().toString();
                updated_Doctor_Info.linkedinText = updated_Doctor_Info.facebookInput.getText().toString();
                updated_Doctor_Info.membershipsText = updated_Doctor_Info.stateInput.getText().toString();
                updated_Doctor_Info.publicationsText = updated_Doctor_Info.zipInput.getText().toString();
                updated_Doctor_Info.clinicAddressValue = updated_Doctor_Info.instagramInput.getText().toString();
                updated_Doctor_Info.consultationFeeValue = updated_Doctor_Info.twitterInput.getText().toString();
                updated_Doctor_Info.linkedinValue = updated_Doctor_Info.linkedinInput.getText().toString();
                updated_Doctor_Info.specialtyValue = updated_Doctor_Info.youtubeInput.getText().toString();
                updated_Doctor_Info.experienceValue = updated_Doctor_Info.whatsappInput.getText().toString();
                updated_Doctor_Info.availabilityValue = updated_Doctor_Info.faxInput.getText().toString();
                updated_Doctor_Info.doctorNameValue = updated_Doctor_Info.officeHoursInput.getText().toString();
                updated_Doctor_Info.emailValue = updated_Doctor_Info.awardsInput.getText().toString();
                updated_Doctor_Info.phoneValue = updated_Doctor_Info.membershipsInput.getText().toString();
                updated_Doctor_Info.addressValue = updated_Doctor_Info.publicationsInput.getText().toString();
                updated_Doctor_Info.cityValue = updated_Doctor_Info.insuranceInput.getText().toString();
                updated_Doctor_Info.stateValue = updated_Doctor_Info.mapLinkInput.getText().toString();
                updated_Doctor_Info.zipValue = updated_Doctor_Info.emergencyContactInput.getText().toString();
                updated_Doctor_Info.qualificationText = updated_Doctor_Info.notesInput.getText().toString();
                // Same one-shot guard as mode 0, using uploadInProgress. Once set, a click shows
                // successMessage and sends nothing.
                if (!((Updated_Doctor_Info) this.host).uploadInProgress) {
                    // All 35 copied text fields must be empty and all three images null to block
                    // the send; any single value lets it through.
                    if (((Updated_Doctor_Info) this.host).experienceText.isEmpty() && ((Updated_Doctor_Info) this.host).officeHoursText.isEmpty() && ((Updated_Doctor_Info) this.host).awardsText.isEmpty() && ((Updated_Doctor_Info) this.host).qualificationValue.isEmpty() && ((Updated_Doctor_Info) this.host).licenseNumberText.isEmpty() && ((Updated_Doctor_Info) this.host).feeText.isEmpty() && ((Updated_Doctor_Info) this.host).startTimeText.isEmpty() && ((Updated_Doctor_Info) this.host).endTimeText.isEmpty() && ((Updated_Doctor_Info) this.host).bioText.isEmpty() && ((Updated_Doctor_Info) this.host).educationText.isEmpty() && ((Updated_Doctor_Info) this.host).specialtyText.isEmpty() && ((Updated_Doctor_Info) this.host).registrationText.isEmpty() && ((Updated_Doctor_Info) this.host).languagesText.isEmpty() && ((Updated_Doctor_Info) this.host).clinicNameText.isEmpty() && ((Updated_Doctor_Info) this.host).websiteText.isEmpty() && ((Updated_Doctor_Info) this.host).facebookText.isEmpty() && ((Updated_Doctor_Info) this.host).instagramText.isEmpty() && ((Updated_Doctor_Info) this.host).clinicAddressValue.isEmpty() && ((Updated_Doctor_Info) this.host).consultationFeeValue.isEmpty() && ((Updated_Doctor_Info) this.host).linkedinValue.isEmpty() && ((Updated_Doctor_Info) this.host).specialtyValue.isEmpty() && ((Updated_Doctor_Info) this.host).experienceValue.isEmpty() && ((Updated_Doctor_Info) this.host).availabilityValue.isEmpty() && ((Updated_Doctor_Info) this.host).doctorNameValue.isEmpty() && ((Updated_Doctor_Info) this.host).emailValue.isEmpty() && ((Updated_Doctor_Info) this.host).phoneValue.isEmpty() && ((Updated_Doctor_Info) this.host).addressValue.isEmpty() && ((Updated_Doctor_Info) this.host).cityValue.isEmpty() && ((Updated_Doctor_Info) this.host).stateValue.isEmpty() && ((Updated_Doctor_Info) this.host).zipValue.isEmpty() && ((Updated_Doctor_Info) this.host).qualificationText.isEmpty() && ((Updated_Doctor_Info) this.host).twitterText.isEmpty() && ((Updated_Doctor_Info) this.host).linkedinText.isEmpty() && ((Updated_Doctor_Info) this.host).membershipsText.isEmpty() && ((Updated_Doctor_Info) this.host).publicationsText.isEmpty() && ((Updated_Doctor_Info) this.host).profileBase64 == null && ((Updated_Doctor_Info) this.host).documentBase64 == null && ((Updated_Doctor_Info) this.host).bannerBase64 == null) {
                        Toast.makeText((Updated_Doctor_Info) this.host, ((Updated_Doctor_Info) this.host).errorMessage, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        ((Updated_Doctor_Info) this.host).loadingIndicator.setVisibility(View.VISIBLE);
                        // Two separate UpdatedDoctorInfoCallback instances serve as the success
                        // and error callbacks.
                        Request request = new ImageUploadRequest(((Updated_Doctor_Info) this.host), new UpdatedDoctorInfoCallback(((Updated_Doctor_Info) this.host)), new UpdatedDoctorInfoCallback(((Updated_Doctor_Info) this.host)), this.firstArg, this.secondArg);
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        com.sydenex.apartment.ApiClient.requestQueue(((Updated_Doctor_Info) this.host)).add(request);
                        ((Updated_Doctor_Info) this.host).uploadInProgress = true;
                        return;
                    }
                } else {
                    Toast.makeText((Updated_Doctor_Info) this.host, ((Updated_Doctor_Info) this.host).successMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

}
