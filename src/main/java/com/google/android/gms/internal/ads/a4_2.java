package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: an ads SDK event; only passed on. */
public class a4_2 {
}
