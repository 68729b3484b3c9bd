/*
 * Turns each broadcast into one of two listener calls. The call is chosen by asking NetworkState
 * whether the device is connected at that moment, not by reading the intent's extras.
 */
package app.ui3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE by the screens; hands each change to the
 * screen's ConnectionListener.
 */
public final class ConnectivityReceiver extends BroadcastReceiver {
    private ConnectionListener listener;

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener has been called are dropped silently.
        if (this.listener == null) {
            return;
        }
        if (com.sydenex.apartment.util.network.NetworkState.isConnected(context)) {
            this.listener.onConnectionRestored();
        } else {
            this.listener.onConnectionLost();
        }
    }
}
