package com.google.android.gms.internal.ads;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Volley's RequestQueue under the short name the app calls it by, with a(request) for add(request).
 */
public final class Y3_2 extends RequestQueue {
    public Y3_2(Cache cache, Network network) {
        super(cache, network);
    }

    public final Request a(Request request) {
        return add(request);
    }
}
