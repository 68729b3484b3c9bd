/*
 * Wraps a FragmentManager so that a selected menu item is forwarded to
 * dispatchOptionsItemSelected. The returned boolean is the manager's answer: true when one of its
 * fragments handled the item.
 */
package androidx.fragment.app;

import android.view.MenuItem;

/**
 * LIB-INTERNAL: a fragment manager's menu provider (fragment 1.5+): a selected options item goes to
 * the fragments of its manager.
 */
public final class FragmentManagerMenuProvider {
    public final FragmentManager fragmentManager;

    public FragmentManagerMenuProvider(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return fragmentManager.dispatchOptionsItemSelected(item);
    }
}
