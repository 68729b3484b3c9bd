package app.dispatch;

import android.view.MenuItem;

import androidx.appcompat.widget.ActionMenuView;
import androidx.fragment.app.FragmentManagerMenuProvider;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * LIB-INTERNAL: a toolbar's menu item click listener (appcompat 1.4+), which offers the item to the
 * toolbar's menu providers in order until one handles it.
 */
public final class ToolbarMenuListener implements ActionMenuView.OnMenuItemClickListener {
    public final MenuToolbar toolbar = new MenuToolbar();

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        for (Object provider : toolbar.menuHostHelper.menuProviders) {
            if (((FragmentManagerMenuProvider) provider).onMenuItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    /** The toolbar, with the helper that holds its menu providers. */
    public static final class MenuToolbar {
        public final MenuHostHelper menuHostHelper = new MenuHostHelper();
    }

    /** The menu providers of a menu host. */
    public static final class MenuHostHelper {
        public final CopyOnWriteArrayList menuProviders = new CopyOnWriteArrayList();
    }
}
