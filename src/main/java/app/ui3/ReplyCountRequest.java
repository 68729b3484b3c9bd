package app.ui3;

import app.textinput.CallbackDispatcher;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ReplyCountRequest extends StringRequest {
    public final DoctorHomeFragment fragment;

    public ReplyCountRequest(DoctorHomeFragment fragment, String url, CallbackDispatcher listener, CallbackDispatcher errorListener) {
        super(3, url, listener, errorListener);
        this.fragment = fragment;
    }
    @Override
    public final Map getParams() {
        HashMap<String, String> params = new HashMap<>();

        params.put("corren", String.valueOf(0));
        return params;
    }
}
