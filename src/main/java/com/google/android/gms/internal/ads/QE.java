/*
 * Collects results in arrival order. u1 appends without locking, and nothing here removes entries,
 * so the list grows with every result.
 */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * LIB-INTERNAL stand-in for an ads SDK result holder: it keeps each result handed to it, in order
 * (callers hold its lock while handing one over).
 */
public class QE {
    public final List<Object> results = new ArrayList<>();

    public void u1(Object result) {
        results.add(result);
    }
}
