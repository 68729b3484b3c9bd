/*
 * Reads a NavigationView's package-private listener field from inside its package, so code in
 * other packages can reach it.
 */
package com.google.android.material.navigation;

/**
 * LIB-INTERNAL: the item-selected listener a NavigationView keeps to its package, for its menu
 * callback merged into app.dispatch.ActionDispatcher.
 */
public final class NavigationViewAccess {

    private NavigationViewAccess() {
    }

    public static NavigationView.OnNavigationItemSelectedListener getListener(NavigationView view) {
        return view.listener;
    }
}
