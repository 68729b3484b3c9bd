/*
 * Builds a Volley GET for a JSON array at the given URL, passing the reply to listener and
 * failures to errorListener; getParams reports one corren entry, which the constructor always sets
 * to 0.
 */
package app.ui3;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.dispatch.GmsgHandler;

public final class CorrenRequest extends JsonArrayRequest {
    public final int corren;

    public CorrenRequest(String url, GmsgHandler listener, com.sydenex.apartment.ui.callbacks.ResponseLogger errorListener) {
        super(Request.Method.GET, url, null, listener, errorListener);
        corren = 0;
    }

    @Override // com.android.volley.Request
    public final Map getParams() {
        HashMap map = new HashMap();
        map.put("corren", String.valueOf(corren));
        return map;
    }
}
