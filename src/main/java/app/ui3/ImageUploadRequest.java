/*
 * Builds a Volley POST request that sends text fields and base64 image strings from either the
 * blood-donation screen or the doctor screen to one of two upload endpoints. Each constructor
 * fixes the URL, the two callbacks and kind, and keeps two caller-supplied strings. Volley calls
 * getParams() later, when it builds the body, and the rest of the fields are read from the stored
 * activity at that moment, not at construction. Every value is put in the map only when it is
 * non-null, so absent values are left out of the body rather than sent empty.
 */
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
    /**
     * Final and set only by the constructors, so a request never changes form after it is created.
     */
    public final int kind;
    /**
     * Kept as the shared supertype so one field can hold either activity; getParams() casts it
     * back before reading any form field.
     */
    public final AppCompatActivity source;
    /**
     * Holds the blood form's name, sent as username, or the doctor form's hospital name, sent as
     * hospital_name; which one depends on the constructor that ran.
     */
    public final String nameValue;
    /**
     * Holds the blood form's contact, sent as mobile, or the doctor form's doctor name, sent as
     * doctor_name.
     */
    public final String contactValue;

    /**
     * Blood-form constructor: both SubmitResultCallback arguments go to StringRequest as the
     * success and error handlers, and name and contact are stored unchanged; either may be null
     * because getParams() skips nulls.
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
     * Doctor-form constructor: same shape as the blood one, but it uses UpdatedDoctorInfoCallback
     * handlers and the upload_img endpoint, and it stores hospitalName and doctorName as the two
     * values.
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
     * Each call builds a new HashMap from the activity's field values at the time of the call, so
     * any form changes made after construction are still picked up.
     */
    @Override
    public final Map<String, String> getParams() {
        switch (this.kind) {
            case 0:
                HashMap<String, String> bloodArgs = new HashMap<>();
                // If the source is not an Update_Blood, this cast throws ClassCastException while
                // Volley is building the body.
                Update_Blood bloodAct=(Update_Blood)this.source;

                // Null fields are skipped, so the server receives only the keys that have values.
                // For example, if coverImageBase64 is null, the body carries images but no
                // coverimages key at all.
                if (bloodAct.profileImageBase64 != null) {
                    bloodArgs.put("images", bloodAct.profileImageBase64);
                }
                if (bloodAct.coverImageBase64 != null) {
                    bloodArgs.put("coverimages", bloodAct.coverImageBase64);
                }

                // The two values supplied to the constructor go under this branch's key names,
                // username and mobile.
                if (this.nameValue != null) {
                    bloodArgs.put("username", this.nameValue);
                }
                if (this.contactValue != null) {
                    bloodArgs.put("mobile", this.contactValue);
                }

                // The donation_* values come from the activity's fields, not from the constructor.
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

            // Reached for kind 1 and also for any other value, so every request that is not kind 0
            // is built as a doctor request.
            default:
                HashMap<String, String> docArgs = new HashMap<>();
                Updated_Doctor_Info docAct=(Updated_Doctor_Info)this.source;
                // The doctor form sends three images: profileBase64 as images, documentBase64 as
                // coverimages, and bannerBase64 as signatureImage.
                if (docAct.profileBase64 != null) {
                    docArgs.put("images", docAct.profileBase64);
                }
                if (docAct.documentBase64 != null) {
                    docArgs.put("coverimages", docAct.documentBase64);
                }
                if (docAct.bannerBase64 != null) {
                    docArgs.put("signatureImage", docAct.bannerBase64);
                }

                // Here the constructor values go under hospital_name and doctor_name, not the
                // username and mobile keys of the blood branch.
                if (this.nameValue != null) {
                    docArgs.put("hospital_name", this.nameValue);
                }
                if (this.contactValue != null) {
                    docArgs.put("doctor_name", this.contactValue);
                }

                if (docAct.expert != null) {
                    docArgs.put("expert", docAct.expert);
                }
                if (docAct.registerNo != null) {
                    docArgs.put("registerno", docAct.registerNo);
                }
                if (docAct.degree != null) {
                    docArgs.put("degree", docAct.degree);
                }
                if (docAct.contact != null) {
                    docArgs.put("contact", docAct.contact);
                }
                if (docAct.room != null) {
                    docArgs.put("room", docAct.room);
                }
                // There is one am key and one pm key for each of the seven days from satam to
                // fripm, which makes fourteen schedule keys. monpm is added before monam, which
                // has no effect because HashMap keeps no order.
                if (docAct.satAm != null) {
                    docArgs.put("satam", docAct.satAm);
                }
                if (docAct.satPm != null) {
                    docArgs.put("satpm", docAct.satPm);
                }
                if (docAct.sunAm != null) {
                    docArgs.put("sunam", docAct.sunAm);
                }
                if (docAct.sunPm != null) {
                    docArgs.put("sunpm", docAct.sunPm);
                }
                if (docAct.monPm != null) {
                    docArgs.put("monpm", docAct.monPm);
                }
                if (docAct.monAm != null) {
                    docArgs.put("monam", docAct.monAm);
                }
                if (docAct.tueAm != null) {
                    docArgs.put("tueam", docAct.tueAm);
                }
                if (docAct.tuePm != null) {
                    docArgs.put("tuepm", docAct.tuePm);
                }
                if (docAct.wedAm != null) {
                    docArgs.put("wedam", docAct.wedAm);
                }
                if (docAct.wedPm != null) {
                    docArgs.put("wedpm", docAct.wedPm);
                }
                if (docAct.thuAm != null) {
                    docArgs.put("thuam", docAct.thuAm);
                }
                if (docAct.thuPm != null) {
                    docArgs.put("thupm", docAct.thuPm);
                }
                if (docAct.friAm != null) {
                    docArgs.put("friam", docAct.friAm);
                }
                if (docAct.friPm != null) {
                    docArgs.put("fripm", docAct.friPm);
                }
                if (docAct.address != null) {
                    docArgs.put("address", docAct.address);
                }
                if (docAct.regularFees != null) {
                    docArgs.put("regular_fees", docAct.regularFees);
                }
                // ampm1 through ampm14 are fourteen separate keys; each is sent under its own name
                // only when its field is non-null.
                if (docAct.ampm1 != null) {
                    docArgs.put("ampm1", docAct.ampm1);
                }
                if (docAct.ampm2 != null) {
                    docArgs.put("ampm2", docAct.ampm2);
                }
                if (docAct.ampm3 != null) {
                    docArgs.put("ampm3", docAct.ampm3);
                }
                if (docAct.ampm4 != null) {
                    docArgs.put("ampm4", docAct.ampm4);
                }
                if (docAct.ampm5 != null) {
                    docArgs.put("ampm5", docAct.ampm5);
                }
                if (docAct.ampm6 != null) {
                    docArgs.put("ampm6", docAct.ampm6);
                }
                if (docAct.ampm7 != null) {
                    docArgs.put("ampm7", docAct.ampm7);
                }
                if (docAct.ampm8 != null) {
                    docArgs.put("ampm8", docAct.ampm8);
                }
                if (docAct.ampm9 != null) {
                    docArgs.put("ampm9", docAct.ampm9);
                }
                if (docAct.ampm10 != null) {
                    docArgs.put("ampm10", docAct.ampm10);
                }
                if (docAct.ampm11 != null) {
                    docArgs.put("ampm11", docAct.ampm11);
                }
                if (docAct.ampm12 != null) {
                    docArgs.put("ampm12", docAct.ampm12);
                }
                if (docAct.ampm13 != null) {
                    docArgs.put("ampm13", docAct.ampm13);
                }
                if (docAct.ampm14 != null) {
                    docArgs.put("ampm14", docAct.ampm14);
                }

                // No key is required; if every field is null, the returned map is empty.
                return docArgs;
        }
    }
}
