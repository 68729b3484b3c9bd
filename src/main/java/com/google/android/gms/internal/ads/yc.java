/*
 * Keeps the context and parcel it is given. a calls the callback's onFailure synchronously, so the
 * caller sees the failure before a returns, and success is never reported.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

import adload.LoadCallback;

/**
 * LIB-INTERNAL stand-in for the ads SDK's ad loader. No ad service runs in this app, so a load
 * fails at once.
 */
public final class yc {
    public final Context context;
    public final Object parcel;

    public yc(Context context, Object parcel) {
        this.context = context;
        this.parcel = parcel;
    }

    public void a(LoadCallback callback) {
        callback.onFailure("Ads are not available.");
    }
}
