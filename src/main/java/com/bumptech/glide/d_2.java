package com.bumptech.glide;

/**
 * The logged-in user's name.
 */
public final class d_2 {
    public static String a;
}
