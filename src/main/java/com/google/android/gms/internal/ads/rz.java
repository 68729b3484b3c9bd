/*
 * Immutable pair of a failure message and an int mode, both set once in the constructor.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: a failed ads SDK query, with its message; the mode is the id of the merged class (8). */
public final class rz {
    public final String message;
    public final int mode;

    public rz(String message, int mode) {
        this.message = message;
        this.mode = mode;
    }
}
