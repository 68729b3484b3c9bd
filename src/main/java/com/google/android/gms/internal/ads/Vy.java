/*
 * Callback with separate entry points for a failed and a completed operation.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: the ads SDK's future callback: u on failure, n with the result on success. */
public interface Vy {
    void u(Throwable t);

    void n(Object result);
}
