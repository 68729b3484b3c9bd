/*
 * Groups ad flags as static X7 constants, each created with Boolean.FALSE as its default value, so
 * each one's current value comes from AdConfig's map.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/**
 * LIB-INTERNAL stand-in for the ads SDK's flag registry: the flags the merged ad code reads, all
 * off.
 */
public final class a8 {
    /** Open ad links with the custom-tabs user opt-out extra. */
    public static final X7 Z3 = new X7(Boolean.FALSE);
    /** Prepare ad links for a custom tab. */
    public static final X7 Y3 = new X7(Boolean.FALSE);
    /** Load ads on the background executor. */
    public static final X7 ka = new X7(Boolean.FALSE);
    /** Do not keep the id of an opened overlay. */
    public static final X7 Ba = new X7(Boolean.FALSE);

    /**
     * Private, since the class only holds static members.
     */
    private a8() {
    }

    /** Loads the flags for the context; the defaults above need no loading. */
    public static void a(Context context) {
    }
}
