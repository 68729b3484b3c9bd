package com.bumptech.glide;

import android.content.Context;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.internal.ads.Y3_2;

import java.io.File;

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
    public static Y3_2 s(Context context) {
        Y3_2 queue = new Y3_2(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(c_2::rewrite)));
        queue.start();
        return queue;
    }

    public static String rewrite(String url) {
        String base = System.getProperty("api.base");
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("//") + 2);
        // Android's HTTP stack sends a space in an address as %20; the JDK's would send it bare.
        return (base + (path < 0 ? "" : url.substring(path))).replace(" ", "%20");
    }

    /** The key: the setting api.key, empty when unset. */
    public static String i() {
        return System.getProperty("api.key", "");
    }
}
