/*
 * Holds one static flag, h, created with Boolean.FALSE as its default value.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL stand-in for an ads SDK flag group: h switches background ad loading on; it is off. */
public final class y8 {
    public static final X7 h = new X7(Boolean.FALSE);

    private y8() {
    }
}
