package com.google.android.gms.internal.ads;

/** LIB-INTERNAL stand-in for the holder of a signal query's outcome (a query info or a failure). */
public class Xj extends QE {
}
