/*
 * Holds a public item listener, null until assigned, which receives the selected menu item.
 */
package navbar;

import android.view.MenuItem;

/**
 * LIB-INTERNAL stand-in for a bottom navigation bar as its menu callback (app.dispatch.ActionDispatcher
 * kind 20) uses it: the listener told of the selected item (material keeps it private).
 */
public class NavBarView {
    public ItemListener itemListener;

    /** Told which item was selected. */
    public interface ItemListener {
        void onItemSelected(MenuItem item);
    }
}
