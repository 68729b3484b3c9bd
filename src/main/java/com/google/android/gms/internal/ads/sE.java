package com.google.android.gms.internal.ads;

import android.widget.TextView;

import decoder.VideoOutputBuffer;

/**
 * Small shared helpers: string building, linear interpolation, buffer release.
 */
public final class sE {

    /** (a - b) * c + d; with b == d this is the interpolation from b to a at fraction c. */
    public static float b(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }

    public static String f(String a, String b) {
        return a + b;
    }

    public static String g(String a, String b, String c) {
        return a + b + c;
    }

    public static String h(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static StringBuilder j(String a, String b, String c, String d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Releases a buffer that is no longer shown; null is ignored. */
    public static void o(VideoOutputBuffer buffer) {
        if (buffer != null) {
            buffer.release();
        }
    }

    public static void p(StringBuilder sb, String s, TextView view) {
        view.setText(sb.append(s).toString());
    }
}
