/*
 * Holds the app-wide connectivity receiver and reports whether the device has a connected active
 * network.
 */
package com.sydenex.apartment.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui3.ConnectivityReceiver;

/**
 * App statics: the network check made before every load, and Privacy_Policy's receiver.
 */
public final class NetworkState {
    public static ConnectivityReceiver receiver;

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without the system service, or without any active network, the answer is false rather
        // than an exception.
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
