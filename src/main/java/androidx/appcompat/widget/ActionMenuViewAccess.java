/*
 * Sits in ActionMenuView's package so its static getters can read the view's two package-private
 * listener fields. Each getter returns the field as it stands, which may be unset.
 */
package androidx.appcompat.widget;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * LIB-INTERNAL: the listeners an ActionMenuView keeps to its package, for its menu callback merged
 * into app.dispatch.ActionDispatcher (kind 1).
 */
public final class ActionMenuViewAccess {

    private ActionMenuViewAccess() {
    }

    public static ActionMenuView.OnMenuItemClickListener getOnMenuItemClickListener(ActionMenuView view) {
        return view.mOnMenuItemClickListener;
    }

    public static MenuBuilder.Callback getMenuBuilderCallback(ActionMenuView view) {
        return view.mMenuBuilderCallback;
    }
}
