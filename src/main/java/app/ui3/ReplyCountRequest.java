package app.ui3;

import app.dispatch.CallbackDispatcher;

import com.android.volley.toolbox.StringRequest;

public final class ReplyCountRequest extends StringRequest {
    public final DoctorHomeFragment fragment;

    public ReplyCountRequest(DoctorHomeFragment fragment, String url, CallbackDispatcher listener, CallbackDispatcher errorListener) {
        super(3, url, listener, errorListener);
        this.fragment = fragment;
    }
}
