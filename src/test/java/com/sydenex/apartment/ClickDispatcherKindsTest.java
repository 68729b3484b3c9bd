/*
 * Checks ClickDispatcher, which is built from a target object and an integer kind, against one
 * target per kind and asserts the state each click leaves on that target. Each dispatcher is made
 * inside click() and used for one click only. Every test starts from a fresh, resumed Screen built
 * in screen(). The last test covers app.ui3.ClickDispatcher, which takes a view and a method name
 * and must find that method through the view's context chain.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.material.datepicker.CalendarFrames;
import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ui.ClickDispatcher;
import compat.DialogController;
import compat.DrawerToggle;
import dialog.LimitDialog;
import navigation.NavMenuAdapter;
import navigation.NavMenuPresenter;
import screen.ScreenController;

/** The kinds of the click dispatchers that stand in for library code, each as its comments say. */
@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherKindsTest {
    /**
     * Rebuilt before each test. Its runtime class is Screen, so onShare is there to be found.
     */
    private AppCompatActivity activity;

    /** A screen with a handler for android:onClick="onShare". */
    public static class Screen extends AppCompatActivity {
        /**
         * Holds every view passed to onShare, in call order, so a test can count the calls as well
         * as check which view was passed.
         */
        public final List<View> shared = new ArrayList<>();

        public void onShare(View view) {
            shared.add(view);
        }
    }

    @Before
    public void screen() {
        // setup() drives the activity through create, start and resume, so it can serve as a
        // context and can be finished by a click.
        activity = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /**
     * A new dispatcher for every click, so each result depends only on the target's state, never
     * on anything an earlier dispatcher kept.
     */
    private static void click(Object target, int kind, View view) {
        new ClickDispatcher(target, kind).onClick(view);
    }

    @Test
    public void trackSelectionChoosesDisabledOrDefaultTracks() {
        TrackSelectionView tracks = new TrackSelectionView(activity);
        // Seeds an override so the test can see that choosing "disabled" clears it.
        tracks.overrides.put(1, "override");
        // Kind 0: the disable view sets isDisabled, empties overrides and checks itself; the
        // default view then clears isDisabled, unchecks disable and checks itself.
        click(tracks, 0, tracks.disableView);
        assertTrue(tracks.isDisabled && tracks.overrides.isEmpty() && tracks.disableView.isChecked());
        click(tracks, 0, tracks.defaultView);
        assertFalse(tracks.isDisabled || tracks.disableView.isChecked());
        assertTrue(tracks.defaultView.isChecked());
    }

    @Test
    public void trackRowPicksItsTrackAndASecondTapDropsIt() {
        TrackSelectionView tracks = new TrackSelectionView(activity);
        CheckedTextView row = new CheckedTextView(activity);
        row.setTag("track 1");
        tracks.addView(row);
        // Starts from the disabled state, so picking a row must leave it: disable and default both
        // end unchecked.
        click(tracks, 0, tracks.disableView);
        click(tracks, 0, row);
        assertFalse(tracks.isDisabled || tracks.disableView.isChecked() || tracks.defaultView.isChecked());
        // The override is keyed by the row's tag, here "track 1".
        assertEquals(Set.of("track 1"), tracks.overrides.keySet());
        // A second tap on the same row drops its override; with no overrides left, the default
        // view is checked again.
        click(tracks, 0, row);
        assertTrue(tracks.overrides.isEmpty() && tracks.defaultView.isChecked());
    }

    @Test
    public void calendarSwitchesBetweenDaysAndYearsOnly() {
        CalendarFrames calendar = new CalendarFrames();
        // Kind 1 takes no view. The selector goes to 2 on the first click and back to 1 on the
        // second. Any other value, such as 3, is left as it is.
        click(calendar, 1, null);
        assertEquals(2, calendar.selector);
        click(calendar, 1, null);
        assertEquals(1, calendar.selector);
        calendar.selector = 3;
        click(calendar, 1, null);
        assertEquals(3, calendar.selector);
    }

    @Test
    public void drawerToggleOpensAndClosesTheStartDrawerUnlessLocked() {
        DrawerLayout drawer = new DrawerLayout(activity);
        // The drawer needs a child with START gravity, or there is no start drawer to open or
        // close.
        drawer.addView(new View(activity), new DrawerLayout.LayoutParams(200, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        DrawerToggle toggle = new DrawerToggle(activity, drawer, R.string.app_name, R.string.app_name);
        click(toggle, 2, null);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(toggle, 2, null);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // With a lock mode set, the click does not change the drawer: LOCKED_CLOSED keeps it
        // closed and LOCKED_OPEN keeps it open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        click(toggle, 2, null);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
        click(toggle, 2, null);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void dialogButtonsSendTheirMessageThenDismiss() {
        List<String> events = new ArrayList<>();
        // Only dismiss() is recorded, so the events list shows the order of listener calls and
        // dismissals.
        DialogInterface dialog = new DialogInterface() {
            public void cancel() {
            }

            public void dismiss() {
                events.add("dismiss");
            }
        };
        DialogController controller = new DialogController(dialog);
        controller.firstButton = new View(activity);
        controller.secondButton = new View(activity);
        DialogInterface.OnClickListener listener = (d, which) -> events.add("button " + which);
        // Only the first button gets a message: what is BUTTON_POSITIVE and obj is the listener.
        // The second button keeps none.
        controller.firstButtonMessage = controller.handler.obtainMessage(DialogInterface.BUTTON_POSITIVE, listener);
        click(controller, 3, controller.firstButton);
        // A second click still reaches the listener, so the first click does not use up the stored
        // message.
        click(controller, 3, controller.firstButton);
        // A button without a message only dismisses.
        click(controller, 3, controller.secondButton);
        // Runs anything posted to the main looper before the events are compared.
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is BUTTON_POSITIVE. Each message-bearing click logs its button before its dismiss;
        // the bare button adds one dismiss alone.
        assertEquals(List.of("button -1", "dismiss", "button -1", "dismiss", "dismiss"), events);
    }

    @Test
    public void bottomSheetCancelsOnATouchOutsideWhenItMay() {
        LimitDialog sheet = new LimitDialog(activity);
        sheet.show();
        // Kind 4 cancels only when the dialog is cancelable. Once it is, the sheet closes and
        // closeOnTouchOutsideResolved is set.
        sheet.setCancelable(false);
        click(sheet, 4, null);
        assertTrue(sheet.isShowing());
        sheet.setCancelable(true);
        click(sheet, 4, null);
        assertFalse(sheet.isShowing());
        assertTrue(sheet.closeOnTouchOutsideResolved);

        LimitDialog kept = new LimitDialog(activity);
        kept.show();
        // Cancelable by default, but setCanceledOnTouchOutside(false) alone is enough to keep the
        // sheet showing.
        kept.setCanceledOnTouchOutside(false);
        click(kept, 4, null);
        assertTrue(kept.isShowing());
    }

    @Test
    public void actionModeToolbarAndScreenCloseButtons() {
        List<String> ended = new ArrayList<>();
        // The callback records only onDestroyActionMode, so kind 5 must end the mode through its
        // callback.
        ActionMode mode = new StandaloneActionMode(activity, new ActionBarContextView(activity), new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) {
                return true;
            }

            public boolean onPrepareActionMode(ActionMode m, Menu menu) {
                return true;
            }

            public boolean onActionItemClicked(ActionMode m, MenuItem item) {
                return false;
            }

            public void onDestroyActionMode(ActionMode m) {
                ended.add("action mode");
            }
        }, false);
        click(mode, 5, null);
        assertEquals(List.of("action mode"), ended);

        Toolbar toolbar = new Toolbar(activity);
        // Clicking with nothing expanded must not throw. The menu item is added only after this
        // click.
        click(toolbar, 6, null);
        // SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW lets the item expand its action view; kind 6 must
        // then collapse it.
        MenuItem search = toolbar.getMenu().add("Search").setActionView(new View(activity))
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW | MenuItem.SHOW_AS_ACTION_ALWAYS);
        search.expandActionView();
        assertTrue(toolbar.hasExpandedActionView());
        click(toolbar, 6, null);
        assertFalse(toolbar.hasExpandedActionView());

        ScreenController ad = new ScreenController(activity);
        // Kind 7 sets the controller's state to 2 and finishes the hosting activity.
        click(ad, 7, null);
        assertEquals(2, ad.state);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerMenuItemChecksWhenItsActionIsHandled() {
        NavMenuPresenter presenter = new NavMenuPresenter();
        // The presenter's menu and adapter are set directly here, with no layout behind them.
        presenter.menu = new MenuBuilder(activity);
        presenter.adapter = new NavMenuAdapter();
        MenuItemImpl handled = (MenuItemImpl) presenter.menu.add("Saved").setCheckable(true)
                .setOnMenuItemClickListener(item -> true);
        MenuItemImpl ignored = (MenuItemImpl) presenter.menu.add("Other").setCheckable(true)
                .setOnMenuItemClickListener(item -> false);
        NavigationMenuItemView row = new NavigationMenuItemView(activity);
        // Bound to the item whose listener returns false: the click leaves it unchecked.
        row.initialize(ignored, 0);
        click(presenter, 8, row);
        assertFalse(ignored.isChecked());
        row.initialize(handled, 0);
        click(presenter, 8, row);
        // When the listener returns true the item is checked, the adapter records it as
        // checkedItem, and updateSuspended ends false.
        assertTrue(handled.isChecked());
        assertSame(handled, presenter.adapter.checkedItem);
        assertFalse(presenter.adapter.updateSuspended);
    }

    @Test
    public void onClickAttributeFindsItsHandlerUpTheContextChain() {
        // The ContextThemeWrapper makes the view's context something other than the activity, so
        // finding onShare means walking up to the activity.
        View button = new View(new android.view.ContextThemeWrapper(activity, R.style.AppTheme));
        app.ui3.ClickDispatcher share = new app.ui3.ClickDispatcher(button, "onShare");
        share.onClick(button);
        // Two clicks give two calls. The resolved receiver, the activity, is kept in the field
        // named webView.
        share.onClick(button);
        assertEquals(List.of(button, button), ((Screen) activity).shared);
        assertSame(activity, share.webView);

        // With an id set, the failure message names the view by its id's entry name.
        button.setId(R.id.backButton);
        IllegalStateException missing = assertThrows(IllegalStateException.class,
                () -> new app.ui3.ClickDispatcher(button, "onPrint").onClick(button));
        assertTrue(missing.getMessage().startsWith("Could not find method onPrint(View)"));
        assertTrue(missing.getMessage().endsWith(" with id 'backButton'"));
        // A new dispatcher that has never clicked holds no reloadFlag.
        assertNull(new app.ui3.ClickDispatcher(button, "onPrint").reloadFlag);
    }
}
