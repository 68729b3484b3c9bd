package app.overlay;

/** LIB-INTERNAL: told once an ad's link has been handed to the system. */
public interface CompletionCallback {
    void complete();
}
