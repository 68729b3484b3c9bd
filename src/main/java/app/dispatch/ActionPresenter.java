package app.dispatch;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * LIB-INTERNAL: an action menu's presenter (appcompat's ActionMenuPresenter keeps these to itself)
 * as its popup callback in ActionDispatcher uses it: the callback it reports to, its root menu,
 * and the id of the submenu it opened last.
 */
public final class ActionPresenter {
    public MenuPresenter.Callback callback;
    public MenuBuilder menu;
    public int openSubMenuId;
}
