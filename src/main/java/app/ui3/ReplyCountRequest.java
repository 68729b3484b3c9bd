/*
 * Volley string request that always sends the DELETE method to the given url, routing the response
 * and error to the two dispatchers and keeping a DoctorHomeFragment reference.
 */
package app.ui3;

import app.dispatch.CallbackDispatcher;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;

public final class ReplyCountRequest extends StringRequest {
    public final DoctorHomeFragment fragment;

    public ReplyCountRequest(DoctorHomeFragment fragment, String url, CallbackDispatcher listener, CallbackDispatcher errorListener) {
        super(Request.Method.DELETE, url, listener, errorListener);
        this.fragment = fragment;
    }
}
