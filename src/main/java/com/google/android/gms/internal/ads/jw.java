/*
 * Immutable value that pairs an overlay event code with the id of the overlay it concerns.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: an install overlay event of an ad: its code (8152 opened ... 8162) and the overlay id. */
public final class jw {
    public final int code;
    public final String overlayId;

    public jw(int code, String overlayId) {
        this.code = code;
        this.overlayId = overlayId;
    }
}
