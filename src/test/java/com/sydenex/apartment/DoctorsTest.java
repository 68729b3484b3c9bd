/*
 * Runs the doctor-facing screens under Robolectric against the server held by ServerRule. Before
 * each screen is launched, the test seeds that server's doctors table with rows built by doctor().
 * Each test builds an activity, uses ServerRule.await until the asynchronous load reaches a
 * RecyclerView, and reads the rows back through names(). Reloads go through pull(), which calls
 * the refresh listener the screen registered instead of faking a gesture, and confirm() answers
 * dialogs. Favourites are checked directly in the Favorites shared preferences, where they are
 * kept as a JSON list under favoriteDoctors.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

/** Issue 6, jobs 2-5: hospitals, doctors, a doctor's details and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest {
    /**
     * JUnit 4 builds a new instance of the class for every test method, so each test gets its own
     * rule. Tests that stop its server make every request of the screen fail.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();


    /** A doctor row as the stand-in keeps one (upload_doctor_info): every column, empty where not given. */
    static Map<String, String> doctor(String id, String hospital, String name) {
        // A LinkedHashMap keeps the columns in the listed order, so a row serialized from it lists
        // them in that same order.
        Map<String, String> row = new LinkedHashMap<>();
        for (String column : ("doctor_id hospital_name doctor_name hospital_location expert degree contact registerno room"
                + " satam satpm sunam sunpm monam monpm tueam tuepm wedam wedpm thuam thupm friam fripm address regular_fees"
                + " images coverimages signatureImage patient_limit corren_pa ampm1 ampm2 ampm3 ampm4 ampm5 ampm6 ampm7"
                + " ampm8 ampm9 ampm10 ampm11 ampm12 ampm13 ampm14").split(" ")) {
            // Every column starts as an empty string, so a screen that reads any field finds ""
            // instead of a missing key.
            row.put(column, "");
        }
        // The three given values overwrite their empty defaults; any other column a test needs
        // must be put afterwards.
        row.put("doctor_id", id);
        row.put("hospital_name", hospital);
        row.put("doctor_name", name);
        return row;
    }

    /** The doctor names the list's rows show, top to bottom. */
    private static List<String> names(RecyclerView list, int nameView) {
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these calls getChildCount() would be 0. The 5000-pixel height leaves room for many rows,
        // so the short lists in these tests are laid out whole.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameView);
            // Children that lack the given view id are skipped instead of failing, so they add no
            // entry to the result.
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** The user's pull on the list: the refresh listener the screen set. */
    private static void pull(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        // SwipeRefreshLayout has no public getter for its listener, so reflection reads the
        // private mListener field. Calling onRefresh this way does not set the spinning state by
        // itself.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Clicks the positive button of the most recently shown dialog. It then idles the main looper,
     * so work that the click posted runs before the test asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hospitalListsItsDoctorsReloadsAndOpensOne() throws ReflectiveOperationException {
        rule.server.table("doctors").add(doctor("7", "City Hospital", "Dr Karim"));
        // This row belongs to another hospital, so a count of exactly 1 shows the list filters by
        // the hospital_name extra.
        rule.server.table("doctors").add(doctor("8", "Other Hospital", "Dr Other"));
        // The feed opens a hospital with its name.
        Intent intent = new Intent(app, User_Hospital.class).putExtra("hospital_name", "City Hospital");
        User_Hospital hospital = Robolectric.buildActivity(User_Hospital.class, intent).setup().get();
        ServerRule.await(() -> hospital.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals(List.of("Dr Karim"), names(hospital.recyclerView, R.id.doctor_name));

        // Added after the first load, so only a reload can bring it in.
        rule.server.table("doctors").add(doctor("9", "City Hospital", "Dr Rahim"));
        // The test sets the spinner spinning itself, because the direct listener call does not.
        // The assertFalse afterwards then shows the screen cleared it once the reload finished.
        hospital.swipeRefresh.setRefreshing(true);
        pull(hospital.swipeRefresh);
        ServerRule.await(() -> hospital.recyclerView.getAdapter().getItemCount() == 2);
        // Advances the main looper by two seconds of clock time, so any delayed message that stops
        // the spinner runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(hospital.swipeRefresh.isRefreshing());
        assertEquals(List.of("Dr Karim", "Dr Rahim"), names(hospital.recyclerView, R.id.doctor_name));

        // The second child is the row added later, as the order checked above confirms. Its
        // details button hands the name to BookList through the static field doctorName, not
        // through the intent.
        hospital.recyclerView.getChildAt(1).findViewById(R.id.see_details_btn).performClick();
        assertEquals(BookList.class.getName(), shadowOf(hospital).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Dr Rahim", BookList.doctorName);
    }

    @Test
    public void hospitalListScrollsWhileAPullReloadsIt() throws ReflectiveOperationException {
        // Twelve rows with ids 1 to 12, all of the same hospital, kept in server order.
        for (int i = 1; i <= 12; i++) {
            rule.server.table("doctors").add(doctor("" + i, "City Hospital", "Dr " + i));
        }
        Intent intent = new Intent(app, User_Hospital.class).putExtra("hospital_name", "City Hospital");
        User_Hospital hospital = Robolectric.buildActivity(User_Hospital.class, intent).setup().get();
        ServerRule.await(() -> hospital.recyclerView.getAdapter().getItemCount() == 12);
        // Exact measure specs fix the viewport at 1000 x 600, so scrollBy has a bounded area to
        // scroll in.
        hospital.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        hospital.recyclerView.layout(0, 0, 1000, 600);

        // The user pulls and scrolls on before the reloaded list is in.
        pull(hospital.swipeRefresh);
        // The scroll happens while the reload is still pending. After the reload, the first row
        // must again be the first doctor, and the whole sequence must not throw.
        hospital.recyclerView.scrollBy(0, 3000);
        ServerRule.await(() -> hospital.recyclerView.getAdapter().getItemCount() == 12);
        assertEquals("Dr 1", names(hospital.recyclerView, R.id.doctor_name).get(0));
    }

    @Test
    @Config(shadows = PostsTest.PlaceLookup.class)
    public void aPullNamesThePlaceOfTheFixAndClosingTheListStopsTheUpdates() throws ReflectiveOperationException {
        // PlaceLookup.askedOnUiThread is a static Boolean, so it is reset to clear any value left
        // by an earlier test. Had no lookup run, it would stay null, and assertFalse would throw
        // on unboxing it.
        PostsTest.PlaceLookup.askedOnUiThread = null;
        rule.server.table("doctors").add(doctor("7", "City Hospital", "Dr Karim"));
        // Granted before setup, so the screen already holds the permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<Apartmentlist> screen = Robolectric.buildActivity(Apartmentlist.class).setup();
        Apartmentlist doctors = screen.get();
        ServerRule.await(() -> doctors.doctorList.getAdapter() != null);
        // The pull registers the activity itself for GPS updates. The assertion demands it be the
        // only listener, so a second registration would fail it.
        pull(doctors.swipeRefresh);
        ShadowLocationManager locations = shadowOf(doctors.locationManager);
        assertEquals(List.of(doctors), locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        // simulateLocation hands the fix to the registered listeners. The place text is filled in
        // asynchronously, which is why the next check awaits it.
        locations.simulateLocation(fix);
        TextView place = doctors.findViewById(R.id.location);
        ServerRule.await(() -> "Road 1, Dhaka".equals(place.getText().toString()));
        // False means the shadowed place lookup ran on a thread other than the main one.
        assertFalse(PostsTest.PlaceLookup.askedOnUiThread);

        // Driving the lifecycle to destroy must unregister the listener, so no updates keep
        // reaching a finished screen.
        screen.pause().stop().destroy();
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void hospitalWithoutAnswerShowsItsEmptyState() {
        // With the server stopped, the load fails, and the hospital screen shows its empty panel
        // with the no_hospital_yet text.
        rule.server.stop();
        Intent intent = new Intent(app, User_Hospital.class).putExtra("hospital_name", "City Hospital");
        User_Hospital hospital = Robolectric.buildActivity(User_Hospital.class, intent).setup().get();
        ServerRule.await(() -> hospital.emptyPanel.getVisibility() == View.VISIBLE);
        assertEquals(hospital.getString(R.string.no_hospital_yet), hospital.emptyMessageView.getText().toString());
    }

    @Test
    public void doctorsComeNearestFirstAreSearchedAndOpen() {
        // The list reads a doctor's coordinates from hospital_name (latitude) and hospital_location (longitude).
        Map<String, String> far = doctor("7", "24.90", "Dr Far");
        // From the position set below (23.80, 90.40), the near row is off by 0.01 in each
        // coordinate and the far row by 1.10 and 1.47. Nearest-first therefore puts the near row
        // on top, although it was added second.
        far.put("hospital_location", "91.87");
        Map<String, String> near = doctor("8", "23.81", "Dr Near");
        near.put("hospital_location", "90.41");
        // Only the near row carries the speciality. The lowercase query "skin" later matches
        // "Skin", which shows the search ignores case.
        near.put("expert", "Skin");
        rule.server.table("doctors").add(far);
        rule.server.table("doctors").add(near);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.80);
        here.setLongitude(90.40);
        // The list sorts by the last known GPS location, which is set before the screen starts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        Apartmentlist doctors = Robolectric.buildActivity(Apartmentlist.class).setup().get();
        ServerRule.await(() -> doctors.doctorList.getAdapter() != null);
        // In this list's rows, the name sits in the view with id phone.
        assertEquals(List.of("Dr Near", "Dr Far"), names(doctors.doctorList, R.id.phone));

        doctors.searchView.setQuery("skin", false);
        assertEquals(List.of("Dr Near"), names(doctors.doctorList, R.id.phone));
        // A query that matches nothing only shows a toast and leaves the previous result on
        // screen.
        doctors.searchView.setQuery("eyes", false);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Dr Near"), names(doctors.doctorList, R.id.phone));

        // The row's bg_post view opens BookList and stores the chosen name in BookList.doctorName.
        doctors.doctorList.getChildAt(0).findViewById(R.id.bg_post).performClick();
        assertEquals(BookList.class.getName(), shadowOf(doctors).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Dr Near", BookList.doctorName);
    }

    @Test
    public void doctorsKeepServerOrderWithoutFixAndShowErrorWithoutAnswer() {
        // No permission is granted and no position is set, so the rows keep the order the server
        // returned them in, far row first.
        rule.server.table("doctors").add(doctor("7", "24.90", "Dr Far"));
        rule.server.table("doctors").add(doctor("8", "23.81", "Dr Near"));
        Apartmentlist doctors = Robolectric.buildActivity(Apartmentlist.class).setup().get();
        ServerRule.await(() -> doctors.doctorList.getAdapter() != null);
        assertEquals(List.of("Dr Far", "Dr Near"), names(doctors.doctorList, R.id.phone));

        // This second screen starts after the server is stopped, so its load fails and it shows
        // errorLayout with the failed string.
        rule.server.stop();
        Apartmentlist offline = Robolectric.buildActivity(Apartmentlist.class).setup().get();
        ServerRule.await(() -> offline.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(offline.getString(R.string.failed), offline.statusText.getText().toString());
    }

    @Test
    public void doctorDetailsShowAndSaveAsFavourite() {
        rule.server.table("doctors").add(doctor("7", "City Hospital", "Dr Karim"));
        // The details screen receives only the doctor_id extra and loads that doctor from the
        // server itself.
        Intent intent = new Intent(app, FavoriteApartment.class).putExtra("doctor_id", "7");
        FavoriteApartment details = Robolectric.buildActivity(FavoriteApartment.class, intent).setup().get();
        ServerRule.await(() -> details.doctorRecycler.getChildCount() > 0);
        View row = details.doctorRecycler.getChildAt(0);
        assertEquals("Dr Karim", ((TextView) row.findViewById(R.id.txtsubTitle)).getText().toString());
        assertEquals("City Hospital", ((TextView) row.findViewById(R.id.txtTitle)).getText().toString());

        // Clicking the cover asks for confirmation. confirm() accepts it, and the doctor is then
        // written as JSON into the Favorites preferences.
        row.findViewById(R.id.cover).performClick();
        confirm();
        String saved = app.getSharedPreferences("Favorites", 0).getString("favoriteDoctors", "");
        // The check looks for key-value fragments instead of exact text, so key order and the
        // other columns do not matter.
        assertTrue(saved, saved.contains("\"doctor_id\":\"7\"") && saved.contains("\"doctor_name\":\"Dr Karim\""));
    }

    @Test
    public void unknownDoctorShowsTheEmptyState() {
        // No row has id 404, so the screen shows emptyLayout and hides contentLayout.
        Intent intent = new Intent(app, FavoriteApartment.class).putExtra("doctor_id", "404");
        FavoriteApartment details = Robolectric.buildActivity(FavoriteApartment.class, intent).setup().get();
        ServerRule.await(() -> details.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.contentLayout.getVisibility());
    }

    @Test
    public void favouritesAreListedOpenedAndRemoved() {
        // Stored as a Gson-serialized list of maps, the same shape the details screen saves.
        Map<String, String> saved = new HashMap<>(doctor("7", "City Hospital", "Dr Karim"));
        app.getSharedPreferences("Favorites", 0).edit().putString("favoriteDoctors", new com.google.gson.Gson().toJson(List.of(saved)))
                .commit();
        FavoriteDoctorList favourites = Robolectric.buildActivity(FavoriteDoctorList.class).setup().get();
        assertEquals(List.of("Dr Karim"), names(favourites.doctorRecycler, R.id.doctorName));

        // commentLayout opens the details screen and passes the saved doctor_id as its extra.
        favourites.doctorRecycler.getChildAt(0).findViewById(R.id.commentLayout).performClick();
        Intent details = shadowOf(favourites).getNextStartedActivity();
        assertEquals(FavoriteApartment.class.getName(), details.getComponent().getClassName());
        assertEquals("7", details.getStringExtra("doctor_id"));

        // useImgView removes the favourite after confirmation. It leaves an empty JSON array under
        // the key instead of removing the key.
        favourites.doctorRecycler.getChildAt(0).findViewById(R.id.useImgView).performClick();
        confirm();
        assertEquals("[]", app.getSharedPreferences("Favorites", 0).getString("favoriteDoctors", ""));
    }

    @Test
    public void noFavouritesShowTheEmptyState() {
        // Nothing is stored under favoriteDoctors, so the list opens straight into its empty
        // state.
        FavoriteDoctorList favourites = Robolectric.buildActivity(FavoriteDoctorList.class).setup().get();
        assertEquals(View.VISIBLE, favourites.emptyLayout.getVisibility());
        assertEquals(favourites.getString(R.string.history_empty_retry), favourites.emptyMessageView.getText().toString());
    }
}
