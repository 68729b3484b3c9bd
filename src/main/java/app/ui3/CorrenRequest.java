package app.ui3;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiRequest;
import app.ui2.GmsgHandler;

public final class CorrenRequest extends ApiRequest {
    public final int corren;

    public CorrenRequest(String url, GmsgHandler listener, com.google.android.material.datepicker.c_2 errorListener) {
        super(0, url, null, listener, errorListener, 0);
        corren = 0;
    }

    @Override // app.network.ApiRequest
    public final Map getParams() {
        // corren is always 0, so every request sends the single parameter corren=0.
        HashMap map = new HashMap();
        map.put("corren", String.valueOf(corren));
        return map;
    }
}
