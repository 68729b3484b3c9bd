package com.bumptech.glide;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * App statics: the request queue every request goes through, and the key sent with the requests.
 */
public final class c_2 {
    /** The key sent as "key" with the requests; set from i() before the first request. */
    public static String c;

    /**
     * A new request queue for one request. With the setting api.base (a system property) each
     * request's scheme, host and port are replaced by it.
     */
    public static RequestQueue s(Context context) {
        return Volley.newRequestQueue(context, new HurlStack(c_2::rewrite));
    }

    public static String rewrite(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        return base + (path < 0 ? "" : url.substring(path));
    }

    /** The key: the setting api.key, empty when unset. */
    public static String i() {
        return System.getProperty("api.key", "");
    }
}
