/*
 * Tests UserHome against the stub server: its summary request, banner, drawer items, grid of five
 * screens, offline panel and retry panel. loggedInUser puts the user's mobile and name where login
 * leaves them, and the summary is keyed to a donation row added to the server. Each opened() call
 * consumes the next started intent, so consecutive checks see consecutive launches.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** Issue 6, job 1: the user's home screen. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();

    /** The user as login leaves them on the device, and their donation entry on the stand-in. */
    @Before
    public void loggedInUser() {
        // These two values are what the navigation header shows once the summary arrives.
        app.getSharedPreferences("AppPrefs", 0).edit().putString("UserMobile", "017").putString("username", "Rahim").commit();
    }

    private static Map<String, String> donation() {
        // The Map.of entries are copied into a LinkedHashMap because Map.of is immutable; this
        // keeps the row mutable and its order fixed.
        Map<String, String> row = new LinkedHashMap<>(Map.of("donation_id", "3", "username", "Rahim", "mobile", "017"));
        row.put("donation_group", "A+");
        return row;
    }

    private static String opened(UserHome home) {
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call reports
        // the next launch.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** The toolbar's menu button, as the user taps it: the drawer opens. */
    static void openDrawer(Activity screen, DrawerLayout drawer) {
        Toolbar bar = screen.findViewById(R.id.sharedate);
        // The toolbar's navigation icon is an ImageButton child, so every ImageButton in the bar
        // is clicked.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        // One second of looper time lets the drawer's slide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll(); // the slide's last frame, which no drawing pass runs here
        // Runs whatever that final frame posted before the open state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void homeShowsTheSummaryTurnsTheBannerAndOpensEachItem() {
        rule.server.table("donations").add(donation());
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();
        // The grid adapter appears only after the summary response is handled, so it marks the
        // load as done.
        ServerRule.await(() -> home.gridView.getAdapter() != null);
        assertEquals("Rahim", home.nameNavigationTitle.getText().toString());
        assertEquals("017", home.nameNavigationSub.getText().toString());

        // The banner turns by itself, so this waits for the pager to move to its second page.
        ServerRule.await(() -> home.viewPager.getCurrentItem() == 1);

        openDrawer(home, home.drawer);
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_saved_posts, 0);
        assertEquals(PostSaveActivity.class.getName(), opened(home));
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_favorite_doctors, 0);
        assertEquals(FavoriteDoctorList.class.getName(), opened(home));
        home.navigationView.getMenu().performIdentifierAction(R.id.privacy_page, 0);
        assertEquals(Privacy_Policy.class.getName(), opened(home));

        // The grid's items must be in this order; the size check catches an extra or missing item.
        List<Class<?>> screens = List.of(AllPost.class, Apartmentlist.class, Live.class, Donation_List.class, Prescription_list.class);
        assertEquals(screens.size(), home.gridView.getAdapter().getCount());
        for (int i = 0; i < screens.size(); i++) {
            // getView builds a fresh view for position i, and its label is the assertion message,
            // so a failure names the item.
            View item = home.gridView.getAdapter().getView(i, null, home.gridView);
            item.findViewById(R.id.menuItem).performClick();
            assertEquals(((TextView) item.findViewById(R.id.menuText)).getText() + "", screens.get(i).getName(), opened(home));
        }
    }

    @Test
    public void offlinePanelFollowsTheConnection() {
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is kept so it can be restored later.
        NetworkInfo network = connectivity.getActiveNetworkInfo();

        // No active network means offline; the broadcast wakes the screen's receiver and idle()
        // delivers it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, home.offlineLayout.getVisibility());
        assertEquals(home.getString(R.string.no_connection), home.offlineMessageView.getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, home.offlineLayout.getVisibility());
    }

    @Test
    public void failedSummaryShowsRetryWhichLoadsItAgain() {
        // The port is kept so a restarted server answers at the same api.base the app already
        // uses.
        int port = rule.server.port();
        // The server is stopped before the screen is built, so its first summary request fails.
        rule.server.stop();
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();
        ServerRule.await(() -> home.retryLayout.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.online_title), home.errorText.getText().toString());

        // Reassigning rule.server makes after() stop the new server instead of the old one.
        rule.server = StubServer.start(port);
        rule.server.table("donations").add(donation());
        home.retryButton.performClick();
        // Retry hides the panel at once, before any response arrives.
        assertEquals(View.GONE, home.retryLayout.getVisibility());
        ServerRule.await(() -> "Rahim".equals(home.nameNavigationTitle.getText().toString()));
    }
}
