/*
 * Handles the submit button of two edit screens, chosen by mode: 0 casts host to Update_Blood, any
 * other value to Updated_Doctor_Info. Each click copies every input's text into the host's
 * matching field. Unless a request is already queued, it then shows the host's empty-form message
 * or queues an ImageUploadRequest with firstArg and secondArg on ApiClient.requestQueue. The
 * host's flag is set right after queuing, so later clicks only show a message while it stays set,
 * and results go to SubmitResultCallback or UpdatedDoctorInfoCallback.
 */
package app.ui3;

import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.Update_Blood;
import com.sydenex.apartment.Updated_Doctor_Info;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

public final class UpdateClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested; every other value takes the doctor branch.
     */
    public final int mode;
    public final AppCompatActivity host;

    /**
     * firstArg and secondArg pass unchanged to the ImageUploadRequest constructor in both modes.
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
                // host must be an Update_Blood here; any other activity type throws
                // ClassCastException on click.
                Update_Blood updateBlood = (Update_Blood) this.host;
                // Fields are refreshed on every click, even one that ends in a toast, so the host
                // always holds the latest text.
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
                        // The host gets two separate SubmitResultCallback instances, one as
                        // success listener and one as error listener.
                        Request request = new ImageUploadRequest(((Update_Blood) this.host), new SubmitResultCallback(((Update_Blood) this.host)), new SubmitResultCallback(((Update_Blood) this.host)), this.firstArg, this.secondArg);
                        // The first attempt waits 10000 ms; with Volley's defaults of one retry
                        // and multiplier 1, the retry's timeout grows to 10000 + 10000 × 1 = 20000
                        // ms.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        com.sydenex.apartment.ApiClient.requestQueue(((Update_Blood) this.host)).add(request);
                        ((Update_Blood) this.host).submitted = true;
                        return;
                    }
                } else {
                    Toast.makeText((Update_Blood) this.host, ((Update_Blood) this.host).sentMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
            // Every path in case 0 returns, so control never falls through into this branch.
            default:
                // Here host must be an Updated_Doctor_Info; all text inputs, the fourteen ampm
                // fields, address and fees included, are copied before the guard, as in mode 0.
                Updated_Doctor_Info doctorInfo = (Updated_Doctor_Info) this.host;
                doctorInfo.expert = doctorInfo.expertInput.getText().toString();
                doctorInfo.registerNo = doctorInfo.registerNoInput.getText().toString();
                doctorInfo.degree = doctorInfo.degreeInput.getText().toString();
                doctorInfo.contact = doctorInfo.contactInput.getText().toString();
                doctorInfo.room = doctorInfo.roomInput.getText().toString();
                doctorInfo.satAm = doctorInfo.satAmInput.getText().toString();
                doctorInfo.satPm = doctorInfo.satPmInput.getText().toString();
                doctorInfo.sunAm = doctorInfo.sunAmInput.getText().toString();
                doctorInfo.sunPm = doctorInfo.sunPmInput.getText().toString();
                doctorInfo.monPm = doctorInfo.monPmInput.getText().toString();
                doctorInfo.monAm = doctorInfo.monAmInput.getText().toString();
                doctorInfo.tueAm = doctorInfo.tueAmInput.getText().toString();
                doctorInfo.tuePm = doctorInfo.tuePmInput.getText().toString();
                doctorInfo.wedAm = doctorInfo.wedAmInput.getText().toString();
                doctorInfo.wedPm = doctorInfo.wedPmInput.getText().toString();
                doctorInfo.thuAm = doctorInfo.thuAmInput.getText().toString();
                doctorInfo.thuPm = doctorInfo.thuPmInput.getText().toString();
                doctorInfo.friAm = doctorInfo.friAmInput.getText().toString();
                doctorInfo.friPm = doctorInfo.friPmInput.getText().toString();
                doctorInfo.address = doctorInfo.addressInput.getText().toString();
                doctorInfo.regularFees = doctorInfo.regularFeesInput.getText().toString();
                doctorInfo.ampm2 = doctorInfo.ampm2Input.getText().toString();
                doctorInfo.ampm3 = doctorInfo.ampm3Input.getText().toString();
                doctorInfo.ampm1 = doctorInfo.ampm1Input.getText().toString();
                doctorInfo.ampm4 = doctorInfo.ampm4Input.getText().toString();
                doctorInfo.ampm5 = doctorInfo.ampm5Input.getText().toString();
                doctorInfo.ampm6 = doctorInfo.ampm6Input.getText().toString();
                doctorInfo.ampm7 = doctorInfo.ampm7Input.getText().toString();
                doctorInfo.ampm8 = doctorInfo.ampm8Input.getText().toString();
                doctorInfo.ampm9 = doctorInfo.ampm9Input.getText().toString();
                doctorInfo.ampm10 = doctorInfo.ampm10Input.getText().toString();
                doctorInfo.ampm11 = doctorInfo.ampm11Input.getText().toString();
                doctorInfo.ampm12 = doctorInfo.ampm12Input.getText().toString();
                doctorInfo.ampm13 = doctorInfo.ampm13Input.getText().toString();
                doctorInfo.ampm14 = doctorInfo.ampm14Input.getText().toString();
                // uploadInProgress plays the part submitted plays in mode 0: set once a request is
                // queued and not cleared here.
                if (!((Updated_Doctor_Info) this.host).uploadInProgress) {
                    // The form counts as empty only when every text field is empty and
                    // profileBase64, documentBase64 and bannerBase64 are all null; one filled
                    // field or one chosen image is enough to send.
                    if (((Updated_Doctor_Info) this.host).registerNo.isEmpty() && ((Updated_Doctor_Info) this.host).expert.isEmpty() && ((Updated_Doctor_Info) this.host).degree.isEmpty() && ((Updated_Doctor_Info) this.host).contact.isEmpty() && ((Updated_Doctor_Info) this.host).room.isEmpty() && ((Updated_Doctor_Info) this.host).satAm.isEmpty() && ((Updated_Doctor_Info) this.host).satPm.isEmpty() && ((Updated_Doctor_Info) this.host).sunAm.isEmpty() && ((Updated_Doctor_Info) this.host).sunPm.isEmpty() && ((Updated_Doctor_Info) this.host).monAm.isEmpty() && ((Updated_Doctor_Info) this.host).monPm.isEmpty() && ((Updated_Doctor_Info) this.host).tueAm.isEmpty() && ((Updated_Doctor_Info) this.host).tuePm.isEmpty() && ((Updated_Doctor_Info) this.host).wedAm.isEmpty() && ((Updated_Doctor_Info) this.host).wedPm.isEmpty() && ((Updated_Doctor_Info) this.host).thuAm.isEmpty() && ((Updated_Doctor_Info) this.host).thuPm.isEmpty() && ((Updated_Doctor_Info) this.host).ampm2.isEmpty() && ((Updated_Doctor_Info) this.host).ampm3.isEmpty() && ((Updated_Doctor_Info) this.host).ampm1.isEmpty() && ((Updated_Doctor_Info) this.host).ampm4.isEmpty() && ((Updated_Doctor_Info) this.host).ampm5.isEmpty() && ((Updated_Doctor_Info) this.host).ampm6.isEmpty() && ((Updated_Doctor_Info) this.host).ampm7.isEmpty() && ((Updated_Doctor_Info) this.host).ampm8.isEmpty() && ((Updated_Doctor_Info) this.host).ampm9.isEmpty() && ((Updated_Doctor_Info) this.host).ampm10.isEmpty() && ((Updated_Doctor_Info) this.host).ampm11.isEmpty() && ((Updated_Doctor_Info) this.host).ampm12.isEmpty() && ((Updated_Doctor_Info) this.host).ampm13.isEmpty() && ((Updated_Doctor_Info) this.host).ampm14.isEmpty() && ((Updated_Doctor_Info) this.host).friAm.isEmpty() && ((Updated_Doctor_Info) this.host).friPm.isEmpty() && ((Updated_Doctor_Info) this.host).address.isEmpty() && ((Updated_Doctor_Info) this.host).regularFees.isEmpty() && ((Updated_Doctor_Info) this.host).profileBase64 == null && ((Updated_Doctor_Info) this.host).documentBase64 == null && ((Updated_Doctor_Info) this.host).bannerBase64 == null) {
                        // errorMessage is this screen's empty-form text, shown without any network
                        // call.
                        Toast.makeText((Updated_Doctor_Info) this.host, ((Updated_Doctor_Info) this.host).errorMessage, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        ((Updated_Doctor_Info) this.host).loadingIndicator.setVisibility(View.VISIBLE);
                        // As in mode 0, two separate UpdatedDoctorInfoCallback instances serve as
                        // success and error listeners.
                        Request request = new ImageUploadRequest(((Updated_Doctor_Info) this.host), new UpdatedDoctorInfoCallback(((Updated_Doctor_Info) this.host)), new UpdatedDoctorInfoCallback(((Updated_Doctor_Info) this.host)), this.firstArg, this.secondArg);
                        // Same policy as mode 0: a 10000 ms first timeout with Volley's default
                        // retries and backoff.
                        request.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        com.sydenex.apartment.ApiClient.requestQueue(((Updated_Doctor_Info) this.host)).add(request);
                        ((Updated_Doctor_Info) this.host).uploadInProgress = true;
                        return;
                    }
                } else {
                    // successMessage is shown on each click after the first queued request,
                    // whatever that request's outcome.
                    Toast.makeText((Updated_Doctor_Info) this.host, ((Updated_Doctor_Info) this.host).successMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

}
