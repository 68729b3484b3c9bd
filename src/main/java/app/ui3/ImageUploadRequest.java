package app.ui3;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.Update_Blood;
import com.sydenex.apartment.Updated_Doctor_Info;

import java.util.HashMap;
import java.util.Map;

/**
 * Request whose field map is built from one of two activities. kind records which constructor ran:
 * 0 for the blood-donation form, 1 for the doctor form. getParams() casts source according to it.
 */
public final class ImageUploadRequest extends StringRequest {
    public final int kind;
    public final AppCompatActivity source;
    public final String nameValue;
    public final String contactValue;

    /**
     * Blood-donation form: name is sent as "username" and contact as "mobile".
     */
    public ImageUploadRequest(Update_Blood bloodActivity, SubmitResultCallback listener, SubmitResultCallback errorListener, String name, String contact) {
        super(
                Request.Method.POST,
                "https://clinic-api.example/booking/upload_image/update_donation.php",
                listener,
                errorListener
        );
        // Must stay 0 to match the Update_Blood cast in getParams().
        this.kind = 0;
        this.source = bloodActivity;
        this.nameValue = name;
        this.contactValue = contact;
    }

    /**
     * Doctor form: the two strings are sent as "hospital_name" and "doctor_name".
     */
    public ImageUploadRequest(Updated_Doctor_Info doctorActivity, UpdatedDoctorInfoCallback listener, UpdatedDoctorInfoCallback errorListener, String hospitalName, String doctorName) {
        super(
                Request.Method.POST,
                "https://clinic-api.example/booking/upload_image/upload_img.php",
                listener,
                errorListener
        );
        // Any kind other than 0 falls to the doctor branch in getParams(), which casts source to
        // Updated_Doctor_Info.
        this.kind = 1;
        this.source = doctorActivity;
        this.nameValue = hospitalName;
        this.contactValue = doctorName;
    }

    /**
     * Builds a fresh map on every call from the activity fields as they are at that moment, not as
     * they were when the request was constructed. A null field leaves its key out entirely instead
     * of sending an empty value, so the receiving script sees that key as absent.
     */
    @Override
    public final Map<String, String> getParams() {
        switch (this.kind) {
            case 0:
                HashMap<String, String> bloodArgs = new HashMap<>();
                // Throws ClassCastException if source is not an Update_Blood; only the first
                // constructor guarantees that.
                Update_Blood bloodAct=(Update_Blood)this.source;

                // Images travel as Base64 strings inside the same map as the text fields.
                if (bloodAct.profileImageBase64 != null) {
                    bloodArgs.put("images", bloodAct.profileImageBase64);
                }
                if (bloodAct.coverImageBase64 != null) {
                    bloodArgs.put("coverimages", bloodAct.coverImageBase64);
                }

                if (this.nameValue != null) {
                    bloodArgs.put("username", this.nameValue);
                }
                if (this.contactValue != null) {
                    bloodArgs.put("mobile", this.contactValue);
                }

                if (bloodAct.bloodGroup != null) {
                    bloodArgs.put("donation_group", bloodAct.bloodGroup);
                }
                if (bloodAct.addressValue != null) {
                    bloodArgs.put("donation_address", bloodAct.addressValue);
                }
                if (bloodAct.mobileValue != null) {
                    bloodArgs.put("donation_mobile", bloodAct.mobileValue);
                }
                if (bloodAct.ageValue != null) {
                    bloodArgs.put("donation_age", bloodAct.ageValue);
                }
                if (bloodAct.locationValue != null) {
                    bloodArgs.put("donation_location", bloodAct.locationValue);
                }

                return bloodArgs;

            // This is the default branch rather than case 1, so any unexpected kind is still
            // handled as the doctor form.
            default:
                HashMap<String, String> docArgs = new HashMap<>();
                Updated_Doctor_Info docAct=(Updated_Doctor_Info)this.source;
                if (docAct.profileBase64 != null) {
                    docArgs.put("images", docAct.profileBase64);
                }
                if (docAct.documentBase64 != null) {
                    docArgs.put("coverimages", docAct.documentBase64);
                }
                if (docAct.bannerBase64 != null) {
                    docArgs.put("signatureImage", docAct.bannerBase64);
                }

                // These two come from the constructor arguments, not from the activity.
                if (this.nameValue != null) {
                    docArgs.put("hospital_name", this.nameValue);
                }
                if (this.contactValue != null) {
                    docArgs.put("doctor_name", this.contactValue);
                }

                // Key names are the server's field names and are matched as written; the activity
                // field on each line decides which value goes under that key.
                if (docAct.officeHoursText != null) {
                    docArgs.put("expert", docAct.officeHoursText);
                }
                if (docAct.experienceText != null) {
                    docArgs.put("registerno", docAct.experienceText);
                }
                if (docAct.awardsText != null) {
                    docArgs.put("degree", docAct.awardsText);
                }
                if (docAct.qualificationValue != null) {
                    docArgs.put("contact", docAct.qualificationValue);
                }
                if (docAct.licenseNumberText != null) {
                    docArgs.put("room", docAct.licenseNumberText);
                }
                if (docAct.feeText != null) {
                    docArgs.put("satam", docAct.feeText);
                }
                if (docAct.startTimeText != null) {
                    docArgs.put("satpm", docAct.startTimeText);
                }
                if (docAct.endTimeText != null) {
                    docArgs.put("sunam", docAct.endTimeText);
                }
                if (docAct.bioText != null) {
                    docArgs.put("sunpm", docAct.bioText);
                }
                if (docAct.specialtyText != null) {
                    docArgs.put("monpm", docAct.specialtyText);
                }
                if (docAct.educationText != null) {
                    docArgs.put("monam", docAct.educationText);
                }
                if (docAct.registrationText != null) {
                    docArgs.put("tueam", docAct.registrationText);
                }
                if (docAct.languagesText != null) {
                    docArgs.put("tuepm", docAct.languagesText);
                }
                if (docAct.clinicNameText != null) {
                    docArgs.put("wedam", docAct.clinicNameText);
                }
                if (docAct.websiteText != null) {
                    docArgs.put("wedpm", docAct.websiteText);
                }
                if (docAct.facebookText != null) {
                    docArgs.put("thuam", docAct.facebookText);
                }
                if (docAct.instagramText != null) {
                    docArgs.put("thupm", docAct.instagramText);
                }
                if (docAct.twitterText != null) {
                    docArgs.put("friam", docAct.twitterText);
                }
                if (docAct.linkedinText != null) {
                    docArgs.put("fripm", docAct.linkedinText);
                }
                if (docAct.membershipsText != null) {
                    docArgs.put("address", docAct.membershipsText);
                }
                if (docAct.publicationsText != null) {
                    docArgs.put("regular_fees", docAct.publicationsText);
                }
                // Keys "ampm1" through "ampm14" are fourteen separate slots, each filled from its
                // own field.
                if (docAct.linkedinValue != null) {
                    docArgs.put("ampm1", docAct.linkedinValue);
                }
                if (docAct.clinicAddressValue != null) {
                    docArgs.put("ampm2", docAct.clinicAddressValue);
                }
                if (docAct.consultationFeeValue != null) {
                    docArgs.put("ampm3", docAct.consultationFeeValue);
                }
                if (docAct.specialtyValue != null) {
                    docArgs.put("ampm4", docAct.specialtyValue);
                }
                if (docAct.experienceValue != null) {
                    docArgs.put("ampm5", docAct.experienceValue);
                }
                if (docAct.availabilityValue != null) {
                    docArgs.put("ampm6", docAct.availabilityValue);
                }
                if (docAct.doctorNameValue != null) {
                    docArgs.put("ampm7", docAct.doctorNameValue);
                }
                if (docAct.emailValue != null) {
                    docArgs.put("ampm8", docAct.emailValue);
                }
                if (docAct.phoneValue != null) {
                    docArgs.put("ampm9", docAct.phoneValue);
                }
                if (docAct.addressValue != null) {
                    docArgs.put("ampm10", docAct.addressValue);
                }
                if (docAct.cityValue != null) {
                    docArgs.put("ampm11", docAct.cityValue);
                }
                if (docAct.stateValue != null) {
                    docArgs.put("ampm12", docAct.stateValue);
                }
                if (docAct.zipValue != null) {
                    docArgs.put("ampm13", docAct.zipValue);
                }
                if (docAct.qualificationText != null) {
                    docArgs.put("ampm14", docAct.qualificationText);
                }

                return docArgs;
        }
    }
}
