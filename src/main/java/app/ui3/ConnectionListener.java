/*
 * A callback pair through which a receiver reports that network connectivity was lost or has come
 * back.
 */
package app.ui3;

/**
 * Told by ConnectivityReceiver when the network goes away and when it comes back.
 */
public interface ConnectionListener {

    void onConnectionLost();

    void onConnectionRestored();
}
