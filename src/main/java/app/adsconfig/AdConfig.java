/*
 * A single shared instance whose Flags.get returns the flag's defaultValue unchanged. Every lookup
 * for a flag therefore gives the same value, and nothing is ever stored.
 */
package app.adsconfig;

import com.google.android.gms.internal.ads.X7;

/**
 * LIB-INTERNAL stand-in for the ads SDK's client settings, which hold its feature flags. No ads SDK
 * service sets them here, so each flag reads its default.
 */
public final class AdConfig {
    public static final AdConfig instance = new AdConfig();

    public final Flags flags = new Flags();

    /** The flag values. */
    public static final class Flags {
        public Object get(X7 flag) {
            return flag.defaultValue;
        }
    }
}
