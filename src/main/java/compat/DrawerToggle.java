/*
 * Extends the appcompat drawer toggle and exposes the same DrawerLayout given to the parent, so
 * other code can reach the drawer the toggle controls.
 */
package compat;

import android.app.Activity;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * appcompat's ActionBarDrawerToggle, with the drawer layout it toggles kept in a public field for
 * its navigation click (app.ui.ClickDispatcher kind 2); appcompat keeps it private.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    public final DrawerLayout drawerLayout;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, int openDrawerContentDescRes,
            int closeDrawerContentDescRes) {
        super(activity, drawerLayout, openDrawerContentDescRes, closeDrawerContentDescRes);
        // Assigned after super returns, so it is still null while the parent constructor runs.
        this.drawerLayout = drawerLayout;
    }
}
