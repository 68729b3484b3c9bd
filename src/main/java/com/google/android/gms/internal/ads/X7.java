/*
 * Pairs a default value with a lookup in AdConfig's flag map, keyed by this flag object itself.
 */
package com.google.android.gms.internal.ads;

import app.adsconfig.AdConfig;

/** LIB-INTERNAL stand-in for an ads SDK feature flag: its value when nothing sets it. */
public final class X7 {
    public final Object defaultValue;

    public X7(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** The flag's value in the ads settings. */
    public Object r() {
        // X7 defines no equals or hashCode, so a hash-based map finds an entry only under this
        // same instance.
        return AdConfig.instance.flags.get(this);
    }
}
