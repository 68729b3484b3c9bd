/*
 * Posts a donation checkbox state to one fixed PHP endpoint, with the form fields built in
 * getParams from values fixed at construction. The two constructors swap which callback type gets
 * the response and which gets the error, and set mode to 0 or 1. The second constructor has no
 * checked argument, so its request always sends is_checked as no.
 */
package app.ui3;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class DonationCheckboxRequest extends StringRequest {
    /**
     * 0 from the first constructor and 1 from the second; getParams switches on it, though both
     * branches put the same three keys.
     */
    public final int mode;
    public final String username;
    public final String mobile;
    public final boolean checked;

    // donation_checkbox.php
    public DonationCheckboxRequest(ProfileInstallCallback listener, ServerResponseHandler errorListener, String username, String mobile, boolean checked) {
        super(Request.Method.POST, "https://clinic-api.example/appointment/upload_image/donation_checkbox.php", listener, errorListener);
        mode = 0;
        this.username = username;
        this.mobile = mobile;
        this.checked = checked;
    }

    /**
     * Leaves checked false, so a request built here always sends is_checked=no.
     */
    public DonationCheckboxRequest(ServerResponseHandler listener, ProfileInstallCallback errorListener, String username, String mobile) {
        super(Request.Method.POST, "https://clinic-api.example/appointment/upload_image/donation_checkbox.php", listener, errorListener);
        mode = 1;
        this.username = username;
        this.mobile = mobile;
        checked = false;
    }

    @Override // com.android.volley.toolbox.StringRequest
    public final Map getParams() {
        // A null username or mobile is left out of the map rather than sent; is_checked is always
        // present, as yes or no.
        switch (mode) {
            case 0:
                Map<String, String> params = new HashMap<>();
                String usernameValue = username;
                if (usernameValue != null) {
                    params.put("username", usernameValue);
                }
                String mobileValue = mobile;
                if (mobileValue != null) {
                    params.put("mobile", mobileValue);
                }
                params.put("is_checked", checked ? "yes" : "no");
                return params;
            default:
                Map<String, String> requestParams = new HashMap<>();
                String requestUsername = username;
                if (requestUsername != null) {
                    requestParams.put("username", requestUsername);
                }
                String requestMobile = mobile;
                if (requestMobile != null) {
                    requestParams.put("mobile", requestMobile);
                }
                requestParams.put("is_checked", checked ? "yes" : "no");
                return requestParams;
        }
    }
}
