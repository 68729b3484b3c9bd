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
                Update_Blood updateBlood = (Update_Blood) this.host;
                // Field names do not match their source views (titleText comes from locationView).
                // The empty check below reads these copied fields, not the views.
                updateBlood.locationValue = updateBlood.locationEdit.getText().toString();
                updateBlood.ageValue = updateBlood.ageEdit.getText().toString();
                updateBlood.bloodGroup = updateBlood.bloodGroupEdit.getText().toString();
                updateBlood.mobileValue = updateBlood.mobileEdit.getText().toString();
                updateBlood.addressValue = updateBlood.addressEdit.getText().toString();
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
                Updated_Doctor_Info doctorInfo = (Updated_Doctor_Info) this.host;
                doctorInfo.officeHoursText = doctorInfo.addressInput.getText().toString();
                doctorInfo.experienceText = doctorInfo.titleInput.getText().toString();
                doctorInfo.headerLabel.getText().toString();
                doctorInfo.awardsText = doctorInfo.cityInput.getText().toString();
                doctorInfo.qualificationValue = doctorInfo.emailInput.getText().toString();
                doctorInfo.licenseNumberText = doctorInfo.phoneInput.getText().toString();
                doctorInfo.feeText = doctorInfo.qualificationInput.getText().toString();
                doctorInfo.startTimeText = doctorInfo.licenseNumberInput.getText().toString();
                doctorInfo.endTimeText = doctorInfo.experienceInput.getText().toString();
                doctorInfo.bioText = doctorInfo.feeInput.getText().toString();
                doctorInfo.specialtyText = doctorInfo.startTimeInput.getText().toString();
                doctorInfo.educationText = doctorInfo.endTimeInput.getText().toString();
                doctorInfo.registrationText = doctorInfo.bioInput.getText().toString();
                doctorInfo.languagesText = doctorInfo.specialtyInput.getText().toString();
                doctorInfo.clinicNameText = doctorInfo.educationInput.getText().toString();
                doctorInfo.websiteText = doctorInfo.registrationInput.getText().toString();
                doctorInfo.facebookText = doctorInfo.languagesInput.getText().toString();
                doctorInfo.instagramText = doctorInfo.clinicNameInput.getText().toString();
                doctorInfo.twitterText = doctorInfo.websiteInput.getText().toString();
                doctorInfo.linkedinText = doctorInfo.facebookInput.getText().toString();
                doctorInfo.membershipsText = doctorInfo.stateInput.getText().toString();
                doctorInfo.publicationsText = doctorInfo.zipInput.getText().toString();
                doctorInfo.clinicAddressValue = doctorInfo.instagramInput.getText().toString();
                doctorInfo.consultationFeeValue = doctorInfo.twitterInput.getText().toString();
                doctorInfo.linkedinValue = doctorInfo.linkedinInput.getText().toString();
                doctorInfo.specialtyValue = doctorInfo.youtubeInput.getText().toString();
                doctorInfo.experienceValue = doctorInfo.whatsappInput.getText().toString();
                doctorInfo.availabilityValue = doctorInfo.faxInput.getText().toString();
                doctorInfo.doctorNameValue = doctorInfo.officeHoursInput.getText().toString();
                doctorInfo.emailValue = doctorInfo.awardsInput.getText().toString();
                doctorInfo.phoneValue = doctorInfo.membershipsInput.getText().toString();
                doctorInfo.addressValue = doctorInfo.publicationsInput.getText().toString();
                doctorInfo.cityValue = doctorInfo.insuranceInput.getText().toString();
                doctorInfo.stateValue = doctorInfo.mapLinkInput.getText().toString();
                doctorInfo.zipValue = doctorInfo.emergencyContactInput.getText().toString();
                doctorInfo.qualificationText = doctorInfo.notesInput.getText().toString();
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
