package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: an ads SDK service that a provider binds; only passed on. */
public class na {
}
