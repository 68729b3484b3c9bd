/*
 * Stateless static helpers: a linear mix of two floats, a few string joins, a buffer release that
 * tolerates null, and appending text to a builder to show it in a TextView.
 */
package com.sydenex.apartment.util.common;

import android.widget.TextView;

import decoder.VideoOutputBuffer;

/**
 * Small shared helpers: string building, linear interpolation, buffer release.
 */
public final class Helpers {

    /** (end - start) * fraction + base; with base == start this is the interpolation from start to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        // Example: end 10, start 2, fraction 0.25, base 2 gives 8 * 0.25 + 2 = 4; fraction is not
        // clamped, so 1.5 overshoots to 14.
        return (end - start) * fraction + base;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendToString(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** Releases a buffer that is no longer shown; null is ignored. */
    public static void release(VideoOutputBuffer buffer) {
        if (buffer != null) {
            buffer.release();
        }
    }

    public static void showAppended(StringBuilder sb, String text, TextView view) {
        // The builder keeps what is appended, so each call shows everything appended to it so far.
        view.setText(sb.append(text).toString());
    }
}
