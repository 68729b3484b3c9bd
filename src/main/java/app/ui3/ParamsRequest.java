/*
 * Sends one of three form-encoded POSTs through Volley's StringRequest. The constructor used fixes
 * the endpoint and requestType, and getParams builds the matching field map when Volley asks for
 * the body. textValue carries the hospital name or mobile number and payload the screen object or
 * password, so each constructor and the getParams branch it selects must agree on what those two
 * fields hold. The String reply goes to the listener passed in.
 */
package app.ui3;

import com.sydenex.apartment.AddDoctor;
import com.sydenex.apartment.Edit_hospital_info;

import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import app.dispatch.ActionDispatcher;

/**
 * One request class for three form posts. requestType picks which fields getParams() returns: 0
 * adds a doctor, 1 edits a hospital, 2 logs in.
 */
public final class ParamsRequest extends StringRequest {
    /**
     * Takes only 0, 1 or 2 from the constructors, and getParams treats any value other than 0 or 1
     * as a login.
     */
    public final int requestType;
    /**
     * Holds an AddDoctor, an Edit_hospital_info or a String depending on requestType, and
     * getParams casts it to match.
     */
    public final Object payload;
    public final String textValue;

    /**
     * The password is kept in payload as an Object and cast back to String in getParams().
     */
    public ParamsRequest(Response.Listener callback, ActionDispatcher errorListener, String mobile, String password) {
        super(Request.Method.POST, "https://api.clinic-host.example/appointments/upload_image/login_user.php", callback, errorListener);
        this.requestType = 2;
        this.textValue = mobile;
        this.payload = password;
    }

    /**
     * payload keeps the screen object itself. Its fields are read when getParams() runs, not when
     * the request is built.
     */
    public ParamsRequest(Edit_hospital_info editHospitalInfo, EditHospitalResponseHandler callback, EditHospitalResponseHandler errorListener, String hospitalName) {
        super(Request.Method.POST, "https://api.clinic-host.example/appointments/upload_image/Update_register.php", callback, errorListener);
        this.requestType = 1;
        this.payload = editHospitalInfo;
        this.textValue = hospitalName;
    }

    /**
     * payload is the AddDoctor screen, and as with the hospital form its fields are read when
     * getParams runs.
     */
    public ParamsRequest(AddDoctor addDoctor, AddDoctorCallback callback, AddDoctorCallback errorListener, String hospitalName) {
        super(Request.Method.POST, "https://api.clinic-host.example/appointments/upload_image/upload_doctor_info.php", callback, errorListener);
        this.requestType = 0;
        this.payload = addDoctor;
        this.textValue = hospitalName;
    }

    @Override
    public final Map getParams() {
        // Volley calls this while encoding the POST body on its network thread, so screen fields
        // are read at send time.
        switch (requestType) {
            case 0: {
                HashMap hashMap = new HashMap<>();
                AddDoctor addDoctor = (AddDoctor) payload;
                // Form names differ from the screen fields: photoBase64 is sent as images,
                // bannerBase64 as signatureImage and certificateBase64 as coverimages.
                hashMap.put("images", addDoctor.photoBase64);
                hashMap.put("signatureImage", addDoctor.bannerBase64);
                hashMap.put("coverimages", addDoctor.certificateBase64);
                hashMap.put("hospital_name", textValue);
                hashMap.put("hospital_location", addDoctor.hospitalLocation);
                hashMap.put("doctor_name", addDoctor.doctorName);
                hashMap.put("expert", addDoctor.expert);
                hashMap.put("degree", addDoctor.degree);
                hashMap.put("contact", addDoctor.contact);
                hashMap.put("registerno", addDoctor.registerNo);
                hashMap.put("room", addDoctor.room);
                hashMap.put("satam", addDoctor.satAm);
                hashMap.put("satpm", addDoctor.satPm);
                hashMap.put("sunam", addDoctor.sunAm);
                hashMap.put("sunpm", addDoctor.sunPm);
                hashMap.put("monpm", addDoctor.monPm);
                hashMap.put("monam", addDoctor.monAm);
                hashMap.put("tueam", addDoctor.tueAm);
                hashMap.put("tuepm", addDoctor.tuePm);
                hashMap.put("wedam", addDoctor.wedAm);
                hashMap.put("wedpm", addDoctor.wedPm);
                hashMap.put("thuam", addDoctor.thuAm);
                hashMap.put("thupm", addDoctor.thuPm);
                hashMap.put("friam", addDoctor.friAm);
                hashMap.put("fripm", addDoctor.friPm);
                hashMap.put("address", addDoctor.address);
                hashMap.put("regular_fees", addDoctor.regularFees);
                // ampm1 to ampm14 are copied one-to-one under the same names.
                hashMap.put("ampm1", addDoctor.ampm1);
                hashMap.put("ampm2", addDoctor.ampm2);
                hashMap.put("ampm3", addDoctor.ampm3);
                hashMap.put("ampm4", addDoctor.ampm4);
                hashMap.put("ampm5", addDoctor.ampm5);
                hashMap.put("ampm6", addDoctor.ampm6);
                hashMap.put("ampm7", addDoctor.ampm7);
                hashMap.put("ampm8", addDoctor.ampm8);
                hashMap.put("ampm9", addDoctor.ampm9);
                hashMap.put("ampm10", addDoctor.ampm10);
                hashMap.put("ampm11", addDoctor.ampm11);
                hashMap.put("ampm12", addDoctor.ampm12);
                hashMap.put("ampm13", addDoctor.ampm13);
                hashMap.put("ampm14", addDoctor.ampm14);
                return hashMap;
            }
            case 1: {
                HashMap hashMap = new HashMap<>();
                Edit_hospital_info editHospitalInfo = (Edit_hospital_info) payload;
                String coverImage = editHospitalInfo.receiptImageBase64;
                // Only non-null entries are added, so with both images null the body carries just
                // hospital_name.
                if (coverImage != null) {
                    hashMap.put("coverimages", coverImage);
                }
                String hospitalName = textValue;
                if (hospitalName != null) {
                    hashMap.put("hospital_name", hospitalName);
                }
                String hospitalImage = editHospitalInfo.profileImageBase64;
                if (hospitalImage != null) {
                    hashMap.put("images", hospitalImage);
                }
                return hashMap;
            }
            default: {
                HashMap hashMap = new HashMap<>();
                hashMap.put("mobile", textValue);
                // payload comes from the login constructor's String password parameter, so this
                // cast holds.
                hashMap.put("password", (String) payload);
                return hashMap;
            }
        }
    }
}
