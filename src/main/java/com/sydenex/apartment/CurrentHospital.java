/*
 * Holds one process-wide hospital name in a static field, null until assigned.
 */
package com.sydenex.apartment;

/**
 * The logged-in hospital's name.
 */
public final class CurrentHospital {
    public static String name;
}
