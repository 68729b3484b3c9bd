/*
 * Receiver that takes each a4_2 event passed on to it through c.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: what an ads SDK event is forwarded to. */
public interface oe {
    void c(a4_2 event);
}
