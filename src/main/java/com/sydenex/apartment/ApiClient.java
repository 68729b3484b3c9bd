/*
 * Builds Volley request queues whose HTTP stack passes every URL through rewrite, so the api.base
 * system property can send all requests to another server while keeping each path and query. Each
 * requestQueue call creates, starts and returns a new queue with a disk cache in the app's cache
 * directory. The key field is shared static state.
 */
package com.sydenex.apartment;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * App statics: the request queue every request goes through, and the key sent with the requests.
 */
public final class ApiClient {
    /** The key sent as "key" with the requests; set from configuredKey() before the first request. */
    public static String key;

    /**
     * A new request queue for one request. With the setting api.base (a system property) each
     * request's scheme, host and port are replaced by it.
     */
    public static RequestQueue requestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(ApiClient::rewrite)));
        // The queue is started before it is returned, so requests the caller adds are sent right
        // away.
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
    public static String configuredKey() {
        return System.getProperty("api.key", "");
    }
}
