/*
 * Tests the prescription list (Prescription_list) and its detail screen
 * (PrescriptionDetailActivity) against the server's prescriptions table, with the user chosen by
 * the UserMobile entry in AppPrefs. Before each test, seed() writes two rows for 01711 and one for
 * 01999, and clears the jobs recorded by the PrintService shadow, which the class Config applies
 * to every test. Helpers open the list for a given mobile, lay out and read list tiles, pull to
 * refresh, and deliver permission answers through the Activity's own dispatch route.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Nothing in the app writes prescriptions (the server keeps them): the tests seed the stand-in's table. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrescriptionsTest.PrintService.class)
public class PrescriptionsTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The system's print service, which the host lacks: records each job handed to it. */
    @Implements(PrintManager.class)
    public static class PrintService {
        /**
         * Static, so it is shared across tests; seed() clears it before each one. Each entry is
         * the job name and the media size id, joined by ", ".
         */
        static final List<String> jobs = new ArrayList<>();

        /**
         * Records the job and returns null in place of a PrintJob. The document adapter is never
         * driven.
         */
        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            jobs.add(name + ", " + attributes.getMediaSize().getId());
            return null;
        }
    }

    /**
     * Rows 1 and 2 belong to mobile 01711 and row 3 to 01999, so the list for 01711 holds exactly
     * Karim and Rahim.
     */
    @Before
    public void seed() {
        PrintService.jobs.clear();
        rule.server.table("prescriptions").add(row("1", "Karim", "01711"));
        rule.server.table("prescriptions").add(row("2", "Rahim", "01711"));
        rule.server.table("prescriptions").add(row("3", "Other", "01999"));
    }

    /**
     * The row's mobile is 017000000 followed by the id, and filePath is rx<id>.html, which the
     * detail screen appends to its upload path.
     */
    private static Map<String, String> row(String id, String patient, String userMobile) {
        return Map.of("id", id, "hospital_name", "City Hospital", "doctor_name", "Dr " + patient, "patient_name", patient,
                "mobile", "017000000" + id, "usermobile", userMobile, "filePath", "rx" + id + ".html");
    }

    /**
     * The mobile is committed before the activity is built, because the list reads it during
     * setup.
     */
    private static Prescription_list open(String mobile) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("AppPrefs", 0).edit().putString("UserMobile", mobile).commit();
        return Robolectric.buildActivity(Prescription_list.class, new Intent(app, Prescription_list.class)).setup().get();
    }

    private static Prescription_list listed() {
        Prescription_list list = open("01711");
        ServerRule.await(() -> list.recyclerView.getAdapter() != null);
        return list;
    }

    /**
     * Lays the list out at 1000x4000 so the view holder at that adapter position exists before it
     * is looked up.
     */
    private static View tile(RecyclerView recycler, int position) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1000, 4000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String patient(RecyclerView recycler, int position) {
        return ((TextView) tile(recycler, position)
                .findViewById(R.id.medium_four_thr_cir_roundDiv_lef_lab_one_line_simp_left_simp_text)).getText().toString();
    }

    /**
     * The pull gesture's listener is read from the private mListener field and called directly,
     * since setting the refreshing state alone would not run it.
     */
    private static void pull(SwipeRefreshLayout swipeRefresh) {
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipeRefresh, "mListener");
        listener.onRefresh();
    }

    /** The user's answer to the permission request, handed back as the system does. */
    private static void answer(Activity activity, int... results) {
        // Reuses the request code and permission names from the last request, so the answer
        // matches what the activity asked for.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Goes through Activity's non-public dispatchRequestPermissionsResult with the platform's
        // extra names, so the answer arrives the way a system reply would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, asked.requestCode), ClassParameter.from(Intent.class, answer));
    }

    @Test
    public void myPrescriptionsAreListedSearchedAndRefreshed() {
        Prescription_list list = listed();
        assertEquals("01711", list.userMobileText.getText().toString());
        // The two rows of this mobile, with the ad placeholder the list puts before the second.
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        // The placeholder sits at position 1, so Rahim is at position 2.
        assertEquals("Karim", patient(list.recyclerView, 0));
        assertEquals("Rahim", patient(list.recyclerView, 2));
        assertEquals(View.GONE, list.progressIndicator.getVisibility());

        // The search is not case-sensitive: "rahim" leaves Rahim's row only, now at position 0.
        list.searchView.setQuery("rahim", false);
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Rahim", patient(list.recyclerView, 0));

        rule.server.table("prescriptions").add(row("4", "Nadia", "01711"));
        // A pull sets refreshing at once. The new Nadia row makes four items: three rows plus the
        // placeholder, with Nadia last.
        pull(list.swipeRefresh);
        assertTrue(list.swipeRefresh.isRefreshing());
        ServerRule.await(() -> list.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("Nadia", patient(list.recyclerView, 3));
        // Refreshing stops only after a delay on the main looper, so two seconds are run before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void anOpenedPrescriptionShowsItsFileAndPrints() {
        Prescription_list list = listed();
        tile(list.recyclerView, 0).findViewById(R.id.medium_eleven_text_four_text_shape_card_view_in_circ_tex_fou_secondary)
                .performClick();
        // Clicking the tile's secondary text starts the detail screen. The intent it carries is
        // used to build that screen.
        Intent intent = shadowOf(list).getNextStartedActivity();
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class, intent).setup().get();
        String file = "https://clinic-portal.example/doctor-appointment/upload_image/uploadshtml/rx1.html";
        // The loaded URL ends with the first row's rx1.html. The web view stays hidden until
        // onPageFinished is called.
        assertEquals(file, shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals(View.GONE, detail.webView.getVisibility());
        shadowOf(detail.webView).getWebViewClient().onPageFinished(detail.webView, file);
        assertEquals(View.VISIBLE, detail.webView.getVisibility());
        assertEquals(View.GONE, detail.progressIndicator.getVisibility());

        // Printing needs the three media-read permissions. With all of them granted, it runs
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        detail.printButton.performClick();
        // The job name is the preferences string followed by " Document", printed on ISO_A4 paper.
        assertEquals(List.of(detail.getString(R.string.preferences) + " Document, ISO_A4"), PrintService.jobs);
        assertEquals("Prescription is being downloaded...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrescriptionIsDeletedAfterItsConfirmation() {
        Prescription_list list = listed();
        // Tile 2 is Rahim, since the placeholder sits at position 1. Clicking image_banner asks
        // for confirmation with the list's confirmMessage.
        tile(list.recyclerView, 2).findViewById(R.id.image_banner).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(list.confirmMessage, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The list loses the item at once, going from 3 to 2. The server deletes row 2 in the
        // background.
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());
        assertEquals("Deleted successfully", ShadowToast.getTextOfLatestToast());
        List<Map<String, String>> rows = rule.server.table("prescriptions");
        ServerRule.await(() -> rows.size() == 2);
        assertTrue(rows.stream().noneMatch(r -> r.get("id").equals("2")));
    }

    @Test
    public void aRowFoundBySearchIsTheOneDeleted() {
        Prescription_list list = listed();
        list.searchView.setQuery("rahim", false);
        // After the search, position 0 is Rahim. The delete has to reach row id 2 on the server,
        // not the row at position 0 of the full list.
        tile(list.recyclerView, 0).findViewById(R.id.image_banner).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.recyclerView.getAdapter().getItemCount());
        List<Map<String, String>> rows = rule.server.table("prescriptions");
        ServerRule.await(() -> rows.size() == 2);
        assertTrue(rows.stream().noneMatch(r -> r.get("id").equals("2")));
    }

    @Test
    public void aCancelledDeleteSendsNothing() {
        Prescription_list list = listed();
        tile(list.recyclerView, 0).findViewById(R.id.image_banner).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A cancelled delete leaves all three items and all three server rows.
        ServerRule.settle();
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());
        assertEquals(3, rule.server.table("prescriptions").size());
    }

    @Test
    public void withoutASavedMobileNothingIsFetched() {
        // With an empty mobile no request is sent, so the adapter stays null and the mobile text
        // stays empty.
        Prescription_list list = open("");
        ServerRule.settle();
        assertNull(list.recyclerView.getAdapter());
        assertEquals("", list.userMobileText.getText().toString());
    }

    @Test
    public void noRowsAndAFailedRequestShowTheirMessages() {
        // Mobile 01555 has no rows, so the list shows loadingLayout with the failedmessage text.
        Prescription_list none = open("01555");
        ServerRule.await(() -> none.loadingLayout.getVisibility() == View.VISIBLE);
        assertEquals(none.getString(R.string.failedmessage), none.footerText.getText().toString());

        // The api.base property is pointed elsewhere so that the next list's request fails: the
        // progress bar hides and the empty panel shows.
        System.setProperty("api.base", "http://127.0.0.1:1");
        Prescription_list failed = open("01711");
        ServerRule.await(() -> failed.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.progressIndicator.getVisibility());
        assertEquals(failed.getString(2131952037), failed.emptyTitle.getText().toString());
    }

    @Test
    public void aSearchWithoutMatchKeepsTheListAndOfflineHidesIt() {
        Prescription_list list = listed();
        // A search with no match raises the "No Data Found" toast and keeps all three items.
        list.searchView.setQuery("nobody", false);
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast());
        assertEquals(3, list.recyclerView.getAdapter().getItemCount());

        // Clearing the active network and broadcasting the connectivity change shows the offline
        // panel. A pull then hides the list and ends refreshing at once.
        shadowOf((ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.offlineLayout.getVisibility());
        assertEquals(list.offlineTitle, list.titleText.getText().toString());
        pull(list.swipeRefresh);
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertFalse(list.swipeRefresh.isRefreshing());
    }

    @Test
    public void printWaitsForEveryMediaPermission() {
        // An empty filePath raises a toast, no URL is loaded, and the progress bar stays visible.
        PrescriptionDetailActivity detail = Robolectric.buildActivity(PrescriptionDetailActivity.class,
                new Intent().putExtra("filePath", "").putExtra("doctor_name", "Dr Karim")).setup().get();
        assertEquals("File path is invalid", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, detail.progressIndicator.getVisibility());

        // Without the permissions, print asks for all three media permissions together.
        detail.printButton.performClick();
        assertEquals(3, shadowOf(detail).getLastRequestedPermission().requestedPermissions.length);
        int granted = PackageManager.PERMISSION_GRANTED;
        // If any one of the three is denied, no job is sent. Only when all three are granted does
        // exactly one job reach the print service.
        answer(detail, granted, PackageManager.PERMISSION_DENIED, granted);
        assertTrue(PrintService.jobs.isEmpty());

        detail.printButton.performClick();
        answer(detail, granted, granted, granted);
        assertEquals(1, PrintService.jobs.size());
    }
}
