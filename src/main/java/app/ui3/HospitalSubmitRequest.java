/*
 * Volley POST StringRequest that carries one booking submission as form fields. Its success and
 * error answers both go to BookListCallback instances. The constructor only stores the values;
 * getParams builds the field map when Volley encodes the body and adds ApiClient.key under the
 * name key.
 */
package app.ui3;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class HospitalSubmitRequest extends StringRequest {
    public final String hospitalName;
    public final String doctorName;
    public final String patientNew;
    public final String patientName;
    public final String mobile;
    public final String patientAge;
    public final String patientWeight;
    public final String datetime;
    public final String date;
    public final String userMobile;
    public final int corren;

    public HospitalSubmitRequest(
            String url,
            BookListCallback listener,
            BookListCallback errorListener,
            String hospitalName,
            String doctorName,
            String patientNew,
            String patientName,
            String mobile,
            String patientAge,
            String patientWeight,
            String datetime,
            String date,
            String userMobile,
            int corren
    ) {
        super(Request.Method.POST, url, listener, errorListener);
        this.hospitalName   = hospitalName;
        this.doctorName     = doctorName;
        this.patientNew     = patientNew;
        this.patientName    = patientName;
        this.mobile         = mobile;
        this.patientAge     = patientAge;
        this.patientWeight  = patientWeight;
        this.datetime       = datetime;
        this.date           = date;
        this.userMobile     = userMobile;
        this.corren         = corren;
    }

    @Override
    public final Map getParams() {
        // Volley's body encoding rejects null values in this map. All ten string arguments must
        // therefore be non-null, as must ApiClient.key.
        HashMap params = new HashMap();
        params.put("hospital_name", this.hospitalName);
        params.put("doctor_name", this.doctorName);
        params.put("patient_new", this.patientNew);
        params.put("patient_name", this.patientName);
        params.put("mobile", this.mobile);
        params.put("patient_age", this.patientAge);
        params.put("patient_weight", this.patientWeight);
        params.put("datetime", this.datetime);
        params.put("date", this.date);
        // The form field is usermobile, without the underscore the other multi-word keys use.
        params.put("usermobile", this.userMobile);
        // corren is the only int and is sent as its decimal text; for example, 7 becomes "7".
        params.put("corren", String.valueOf(this.corren));
        params.put("key", com.sydenex.apartment.ApiClient.key);
        return params;
    }
}
