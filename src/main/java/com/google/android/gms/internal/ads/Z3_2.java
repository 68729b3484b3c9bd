/*
 * Listener that receives one a4_2 event object per call through k.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: an ads SDK event listener. */
public interface Z3_2 {
    void k(a4_2 event);
}
