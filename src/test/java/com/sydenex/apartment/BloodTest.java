/*
 * Drives the blood-donation screens end to end under Robolectric against the server that
 * ServerRule provides: the donor card opened from the user home's drawer, the availability
 * checkbox, the donor list with its search, scrolling and place line, the registration form, and
 * the failure messages when the server is down. Each test seeds rows into the server's donations
 * table, builds activities through Robolectric and acts on their public views. It then checks both
 * the screen and the server table. The signed-in user is written into AppPrefs before every test,
 * because the screens read that user when they are built.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BloodTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test; rule.server is where
     * rows are seeded before a screen opens and read back after it acts.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * The Robolectric application is the context the activities under test also use, so
     * preferences written through it are the ones they read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * commit() writes synchronously, so the user is stored before any activity in the test is set
     * up.
     */
    @Before
    public void start() {
        // The signed-in user, as UserLogin saves it.
        app.getSharedPreferences("AppPrefs", 0).edit().putString("username", "Karim").putString("UserMobile", "01700000001").commit();
    }

    /**
     * Builds one donations row with every column the screens read. Map.of takes at most ten pairs,
     * so is_checked is added separately, and the HashMap copy keeps the row mutable so a test can
     * change a column later. donation_mobile is a fixed prefix with the id appended, which is why
     * id 5 shows a mobile ending in 5.
     */
    private Map<String, String> donor(String id, String name, String mobile, String group, String checked) {
        Map<String, String> row = new HashMap<>(Map.of("donation_id", id, "username", name, "mobile", mobile,
                "donation_group", group, "donation_address", "Mirpur", "donation_mobile", "0199" + id,
                "donation_age", "30", "donation_location", "Dhaka", "images", "", "coverimages", ""));
        row.put("is_checked", checked);
        return row;
    }

    /**
     * Forces one measure and layout pass at exactly 1080 by 4000 pixels so the layout manager
     * binds the rows that fit; findViewByPosition gives null for a position that was not laid out,
     * so callers asking past those rows get null.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Turns the shadow network on, as a connected Wi-Fi NetworkInfo, or off, as no active network.
     * It then broadcasts the connectivity change and idles the main looper so any receiver the
     * screen registered has run before the caller asserts.
     */
    private void connection(boolean up) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(up ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The donor card as the user opens it: the entry in his home's drawer. */
    private static MainActivity openCard() {
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();
        // Runs the drawer item's action directly; under Robolectric the resulting startActivity is
        // only recorded, not launched.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_donor_card, 0);
        // getNextStartedActivity consumes the recorded intent, and the assertion checks that it
        // targets MainActivity before the card is built from that same intent.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, open).setup().get();
    }

    @Test
    public void theDonorCardShowsTheServersDataReloadsAndFollowsTheConnection() {
        rule.server.table("donations").add(donor("5", "Karim", "01700000001", "O+", "no"));
        MainActivity card = openCard();
        assertEquals("Karim", card.usernameView.getText().toString());
        // The name comes from preferences and shows at once, while the blood group arrives with
        // the server reply, so the group is awaited and the id and mobile are checked only after
        // it.
        ServerRule.await(() -> "O+".equals(card.bloodGroupView.getText().toString()));
        assertEquals("5", card.donationIdView.getText().toString());
        assertEquals("01995", card.donationMobileView.getText().toString());
        // Loading the card also stores the donor's id in AppPrefs.
        assertEquals("5", app.getSharedPreferences("AppPrefs", 0).getString("donation_id", ""));

        // The server row is changed in place and the card refreshed, so a new group on screen
        // proves the refresh re-reads the server instead of keeping the first result.
        rule.server.table("donations").get(0).put("donation_group", "AB-");
        PostsTest.refresh(card.swipeRefresh);
        ServerRule.await(() -> "AB-".equals(card.bloodGroupView.getText().toString()));

        // With no active network the offline panel shows with the screen's own offline title;
        // restoring the network hides it again.
        connection(false);
        assertEquals(View.VISIBLE, card.offlineLayout.getVisibility());
        assertEquals(card.offlineTitle, card.offlineTitleView.getText().toString());
        connection(true);
        assertEquals(View.GONE, card.offlineLayout.getVisibility());
    }

    @Test
    public void theAvailabilityChoiceIsSavedAndSent() {
        rule.server.table("donations").add(donor("5", "Karim", "01700000001", "O+", "no"));
        MainActivity card = openCard();
        // The first click checks the box: its state is stored under checkBoxState in the
        // preference file named by preference_file_key, and the server row's is_checked becomes
        // yes.
        card.rememberCheckBox.performClick();
        assertTrue(app.getSharedPreferences(app.getString(R.string.preference_file_key), 0).getBoolean("checkBoxState", false));
        ServerRule.await(() -> "yes".equals(rule.server.table("donations").get(0).get("is_checked")));
        // A second click unchecks the box and sends no to the server.
        card.rememberCheckBox.performClick();
        ServerRule.await(() -> "no".equals(rule.server.table("donations").get(0).get("is_checked")));
        // A new card built without an intent starts unchecked, matching the last choice saved.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(!again.rememberCheckBox.isChecked());
    }

    @Test
    public void theDonorListLoadsFiltersAndOpensADonor() {
        rule.server.table("donations").add(donor("5", "Karim", "01700000001", "O+", "yes"));
        rule.server.table("donations").add(donor("6", "Rahim", "01800000002", "AB-", "yes"));
        Donation_List list = Robolectric.buildActivity(Donation_List.class).setup().get();
        ServerRule.await(() -> list.recyclerView.getAdapter() != null);
        // Two donors give an item count of three, so the adapter holds one row beyond the donors;
        // position 0 is still the first donor, whose name the row shows in its location view.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Karim", ((TextView) row(list.recyclerView, 0).findViewById(R.id.location)).getText().toString());

        // The lower-case query still matches the AB- donor and drops the other, so the search
        // ignores case.
        list.searchView.setQuery("ab-", false);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        // Position 0 is read again after filtering because it is now bound to the one remaining
        // donor.
        View rahim = row(list.recyclerView, 0);
        assertEquals("Rahim", ((TextView) rahim.findViewById(R.id.location)).getText().toString());
        // A query that matches nobody raises the No Data Found toast.
        list.searchView.setQuery("zzz", false);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());

        // The row view kept from the filtered list still opens the details of the donor it showed,
        // even after the later query matched nobody; the details screen gets name, mobile and
        // group from the started intent.
        rahim.findViewById(R.id.phone_layout).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        Donation_Details details = Robolectric.buildActivity(Donation_Details.class, open).setup().get();
        assertEquals("Rahim", details.donorNameView.getText().toString());
        assertEquals("01800000002", details.mobileView.getText().toString());
        assertEquals("AB-", details.bloodGroupView.getText().toString());
    }

    @Test
    public void checkedDonorsStayShownWhileTheListScrollsPastAnUncheckedOne() {
        // Donor 1 is the only unchecked row and comes first; ids 2 to 14 are all checked and give
        // enough rows to scroll through.
        rule.server.table("donations").add(donor("1", "Amin", "01700000001", "A+", "no"));
        for (int id = 2; id <= 14; id++) {
            rule.server.table("donations").add(donor(String.valueOf(id), "Donor " + id, "017000000" + (10 + id), "B+", "yes"));
        }
        Donation_List list = Robolectric.buildActivity(Donation_List.class).setup().get();
        ServerRule.await(() -> list.recyclerView.getAdapter() != null);
        RecyclerView recycler = list.recyclerView;
        // Measured only 800 pixels high, shorter than row() uses, so that the 40 scrolls of 100
        // pixels move rows through the viewport and rebind recycled views.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 800);
        int shown = 0;
        for (int step = 0; step < 40; step++) {
            recycler.scrollBy(0, 100);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                TextView state = child.findViewById(R.id.comment);
                // Any bound row labelled Checked must be visible and have a real height, even when
                // its view was recycled from the unchecked row.
                if (state != null && "Checked".equals(state.getText().toString())) {
                    assertEquals(View.VISIBLE, child.getVisibility());
                    assertTrue(child.getHeight() > 0);
                    shown++;
                }
            }
        }
        // At least one checked row must have been seen, so the loop cannot pass without checking
        // anything.
        assertTrue(shown > 0);
    }

    @Test
    @Config(shadows = PostsTest.PlaceLookup.class)
    public void theDonorListNamesThePlaceOfTheFixAndClosingItStopsTheUpdates() {
        // askedOnUiThread is reset to null and assertFalse unboxes it, so the later checks also
        // fail, with a NullPointerException, if no place lookup ran.
        PostsTest.PlaceLookup.askedOnUiThread = null;
        // The permission and a last known GPS location let the list name a place at once, before
        // any update arrives.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        ShadowLocationManager locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ActivityController<Donation_List> screen = Robolectric.buildActivity(Donation_List.class).setup();
        Donation_List list = screen.get();
        TextView place = list.findViewById(R.id.donation_status);
        // The fix the phone already has, then a new one.
        ServerRule.await(() -> "Road 1, Dhaka".equals(place.getText().toString()));
        // The place lookup ran off the main thread.
        assertFalse(PostsTest.PlaceLookup.askedOnUiThread);
        place.setText("");
        PostsTest.PlaceLookup.askedOnUiThread = null;
        // A simulated update must start a fresh lookup, which the cleared text and the reset flag
        // make visible.
        locations.simulateLocation(fix);
        ServerRule.await(() -> "Road 1, Dhaka".equals(place.getText().toString()));
        assertFalse(PostsTest.PlaceLookup.askedOnUiThread);

        // Taking the activity through pause, stop and destroy must unregister its GPS listener;
        // the empty listener list shows updates stop.
        screen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Sets a view's text by id; an id the activity lacks fails with a NullPointerException.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aUserRegistersAsADonorWithAPhotoAndIsListedOnceAvailable() {
        MainActivity card = openCard();
        card.actionButton.performClick();
        Update_Blood form = Robolectric.buildActivity(Update_Blood.class, shadowOf(card).getNextStartedActivity()).setup().get();
        // An empty form is refused with the form's emptyMessage, and once pending work settles
        // nothing has reached the server.
        form.submitButton.performClick();
        assertEquals(form.emptyMessage, ShadowToast.getTextOfLatestToast());
        ServerRule.settle();
        assertTrue(rule.server.table("donations").isEmpty());

        type(form, R.id.donation_group_input, "B+");
        type(form, R.id.donation_age_input, "28");
        type(form, R.id.donation_mobile_input, "01911111111");
        type(form, R.id.donation_location_input, "Dhaka");
        type(form, R.id.donation_address_input, "Mirpur 10");
        // The image permission is granted before the photo tap so the tap can go straight to
        // picking; PostsTest.pickImage then hands an image back to the form.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        form.profileImage.performClick();
        PostsTest.pickImage(form);
        form.submitButton.performClick();
        // The stored row has the signed-in user's name and mobile from AppPrefs rather than
        // anything typed, and the uploaded image's name ends in .jpg.
        ServerRule.await(() -> rule.server.table("donations").size() == 1);
        Map<String, String> row = rule.server.table("donations").get(0);
        assertEquals("Karim", row.get("username"));
        assertEquals("01700000001", row.get("mobile"));
        assertEquals("B+", row.get("donation_group"));
        assertEquals("28", row.get("donation_age"));
        assertEquals("01911111111", row.get("donation_mobile"));
        assertEquals("Dhaka", row.get("donation_location"));
        assertEquals("Mirpur 10", row.get("donation_address"));
        assertTrue(row.get("images").endsWith(".jpg"));
        // The form starts MainActivity only after the upload completes, so that start is awaited;
        // peek leaves the intent for the next line to consume.
        ServerRule.await(() -> shadowOf(form).peekNextStartedActivity() != null && shadowOf(form).peekNextStartedActivity().getComponent() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(form.doneMessage, ShadowToast.getTextOfLatestToast());

        // A new card shows the saved group, and checking its box marks the row available before
        // the list is opened.
        MainActivity after = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> "B+".equals(after.bloodGroupView.getText().toString()));
        after.rememberCheckBox.performClick();
        ServerRule.await(() -> "yes".equals(rule.server.table("donations").get(0).get("is_checked")));
        after.actionButton.performClick();
        Update_Blood again = Robolectric.buildActivity(Update_Blood.class, shadowOf(after).getNextStartedActivity()).setup().get();
        // Only the age is retyped; the address staying as it was shows the form was filled from
        // the saved row and the update changed only the age.
        type(again, R.id.donation_age_input, "29");
        again.submitButton.performClick();
        ServerRule.await(() -> "29".equals(rule.server.table("donations").get(0).get("donation_age")));
        assertEquals("Mirpur 10", rule.server.table("donations").get(0).get("donation_address"));
        Donation_List list = Robolectric.buildActivity(Donation_List.class).setup().get();
        ServerRule.await(() -> list.recyclerView.getAdapter() != null);
        // The list shows the donor's group in the row's state view.
        assertEquals("B+", ((TextView) row(list.recyclerView, 0).findViewById(R.id.state)).getText().toString());
    }

    @Test
    public void failedRequestsGiveTheAppsMessages() {
        // With the server stopped every request fails, so each screen's own failure path is
        // checked in turn: a toast on the card, the empty panel with offline_message_reason on the
        // list, and failedMessage on the form.
        rule.server.stop();
        MainActivity card = openCard();
        ServerRule.await(() -> card.offlineMessage.equals(ShadowToast.getTextOfLatestToast()));
        Donation_List list = Robolectric.buildActivity(Donation_List.class).setup().get();
        ServerRule.await(() -> list.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.offline_message_reason), list.labelTwo.getText().toString());
        Update_Blood form = Robolectric.buildActivity(Update_Blood.class).setup().get();
        type(form, R.id.donation_group_input, "B+");
        form.submitButton.performClick();
        ServerRule.await(() -> form.failedMessage.equals(ShadowToast.getTextOfLatestToast()));
        // submitted stays false after the failed send.
        assertTrue(!form.submitted);
    }
}
