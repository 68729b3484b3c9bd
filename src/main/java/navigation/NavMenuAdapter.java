/*
 * Tracks the one checked item of a menu, unchecking the old item before checking a new one.
 */
package navigation;

import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * LIB-INTERNAL: the item list of a navigation drawer's menu (private in material's menu presenter):
 * it holds the checked item, and updateSuspended while an item's action runs.
 */
public final class NavMenuAdapter {
    public boolean updateSuspended;
    public MenuItemImpl checkedItem;

    /** Checks item and unchecks the previous one; an item that cannot be checked is ignored. */
    public void setCheckedItem(MenuItemImpl item) {
        // Reselecting the same item does nothing; item may be null only while nothing is checked,
        // otherwise isCheckable throws.
        if (checkedItem == item || !item.isCheckable()) {
            return;
        }
        if (checkedItem != null) {
            checkedItem.setChecked(false);
        }
        checkedItem = item;
        item.setChecked(true);
    }
}
