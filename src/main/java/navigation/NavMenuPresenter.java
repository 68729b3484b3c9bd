/*
 * Extends the material navigation menu presenter with public fields for its menu, item list,
 * header, menu view and top inset.
 */
package navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuBuilder;

import com.google.android.material.internal.NavigationMenuPresenter;

/**
 * material's NavigationMenuPresenter, with the members that the merged presenter code uses kept in
 * public fields (material keeps them to its package): the menu and item list that its item click
 * (app.ui.ClickDispatcher kind 8) works on, and the header container, menu view, top inset and
 * whether to apply it, which the window-insets listener (app.dispatch.ActionDispatcher) pads.
 */
public class NavMenuPresenter extends NavigationMenuPresenter {
    public MenuBuilder menu;
    public NavMenuAdapter adapter;
    public ViewGroup headerContainer;
    public View menuView;
    public int topInset;
    /**
     * Starts true, so the top inset is applied until something turns it off.
     */
    public boolean applyTopInset = true;

    @Override
    public void initForMenu(Context context, MenuBuilder menu) {
        super.initForMenu(context, menu);
        // Stored after the parent has initialised, so menu stays null until the presenter is bound
        // to a menu.
        this.menu = menu;
    }
}
