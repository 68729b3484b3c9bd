/*
 * Immutable pair of a query's value and an int mode, both fixed at construction.
 */
package com.google.android.gms.internal.ads;

/** LIB-INTERNAL: a successful ads SDK query, with its value; the mode is the id of the merged class (27). */
public final class n5 {
    public final Object value;
    public final int mode;

    public n5(Object value, int mode) {
        this.value = value;
        this.mode = mode;
    }
}
