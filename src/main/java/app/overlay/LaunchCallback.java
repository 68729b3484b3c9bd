package app.overlay;

/** LIB-INTERNAL: told how launching an ad's link ended: a result code, or whether it started. */
public interface LaunchCallback {
    void onResultCode(int resultCode);

    void onLaunched(boolean launched);
}
