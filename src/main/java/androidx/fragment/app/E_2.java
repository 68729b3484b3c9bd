package androidx.fragment.app;

import android.view.MenuItem;

/**
 * LIB-INTERNAL: a fragment manager's menu provider (fragment 1.5+): a selected options item goes to
 * the fragments of its manager.
 */
public final class E_2 {
    public final FragmentManager a;

    public E_2(FragmentManager a) {
        this.a = a;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return a.dispatchOptionsItemSelected(item);
    }
}
