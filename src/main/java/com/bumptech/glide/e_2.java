package com.bumptech.glide;

/**
 * The logged-in hospital's name.
 */
public final class e_2 {
    public static String b;
}
