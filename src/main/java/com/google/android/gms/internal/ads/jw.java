package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: an install overlay event of an ad: its code (8152 opened ... 8162) and the overlay id. */
public final class jw {
    public final int a;
    public final String b;

    public jw(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
