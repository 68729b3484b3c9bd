/*
 * Logging-only callbacks: Volley answers and errors and a Play services success go to Logcat, and
 * nothing else changes. The mode only picks the log tag for answers; errors and successes ignore
 * it.
 */
package com.sydenex.apartment.ui.callbacks;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs the answers of the app's fire-and-forget requests, paired with GmsgHandler of the same
 * mode: like / unlike counts (11, 12, 18, 19, 26), share counts (13, 20, 24, 27) and comments
 * (14, 25) as listener; the doctor lookups (17, 21) and the like request (26) as error listener.
 * Mode 29 is HospitalHome's location-settings check.
 */
public final class ResponseLogger implements Response.Listener, Response.ErrorListener, OnSuccessListener {

    public final int mode;

    public ResponseLogger(int mode) {
        this.mode = mode;
    }

    @Override
    public void onResponse(Object response) {
        // Comment modes 14 and 25 log under their own tag; every other mode shares UpdateResponse.
        switch (this.mode) {
            case 14:
            case 25:
                Log.d("ServerCommentRes", String.valueOf(response));
                return;
            default:
                Log.d("UpdateResponse", String.valueOf(response));
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error or a null message logs a fixed text instead.
        if (error == null || error.getMessage() == null) {
            Log.e("UpdateError", "Unknown error occurred.");
        } else {
            Log.e("UpdateError", error.getMessage());
        }
    }

    @Override
    public void onSuccess(Object result) {
        // Mode 29: the location settings already allow location updates; nothing to resolve.
        Log.d("LocationSettings", "Location settings satisfied");
    }
}
