/*
 * Holds one process-wide user name in a static field, null until assigned.
 */
package com.sydenex.apartment;

/**
 * The logged-in user's name.
 */
public final class CurrentUser {
    public static String name;
}
