/*
 * Drives the doctor booking flow and the screens around it against ServerRule's server. It covers
 * opening a doctor's booking screen from the doctor list, checking and sending a booking, the
 * patient limit, the device's saved bookings in Live, the live queue in Doctor_Live, and the
 * doctor's own home reached through a hospital sign-in. Doctor rows are seeded with doctorRow, and
 * each screen is reached through the clicks a user makes. Results are read back from the
 * appointments table, the views and the latest dialog. BookList keeps saved bookings, and the
 * queue's doctor and hospital, in static fields, so the saved list is emptied before every test.
 */
package com.sydenex.apartment;

import static com.sydenex.apartment.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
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
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui3.DoctorHomeFragment;
import app.ui3.HospitalDoctorsFragment;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * JUnit makes a new instance, and so a new rule, per test; rule.server holds the doctors,
     * appointments and doctor_notices tables the tests seed and read.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void start() {
        // savedItems is static and outlives a test, so bookings made in an earlier test would
        // otherwise appear in Live's list.
        BookList.savedItems.clear();
    }

    /** The columns of a doctor row that upload_doctor_info makes, besides those set below. */
    static final String COLUMNS = "hospital_location contact registerno satam satpm sunam sunpm monam monpm tueam"
            + " tuepm wedam wedpm thuam thupm friam fripm address regular_fees images coverimages signatureImage"
            + " ampm1 ampm2 ampm3 ampm4 ampm5 ampm6 ampm7 ampm8 ampm9 ampm10 ampm11 ampm12 ampm13 ampm14";

    /**
     * Seeds a doctor under the default name that openBooking() looks for.
     */
    private void seedDoctor(String limit, String current) {
        seedDoctor("Dr Rahman", limit, current);
    }

    private void seedDoctor(String name, String limit, String current) {
        rule.server.table("doctors").add(doctorRow(name, limit, current));
    }

    /**
     * Every column in COLUMNS starts as an empty string so the row has each key a screen reads,
     * then the fixed fields are set. All rows share doctor_id 7, and limit and current go into
     * patient_limit and corren_pa as strings.
     */
    static Map<String, String> doctorRow(String name, String limit, String current) {
        Map<String, String> doctor = new HashMap<>();
        for (String column : COLUMNS.split(" ")) {
            doctor.put(column, "");
        }
        doctor.put("doctor_id", "7");
        doctor.put("hospital_name", "City Hospital");
        doctor.put("doctor_name", name);
        doctor.put("degree", "MBBS");
        doctor.put("expert", "Heart");
        doctor.put("room", "12");
        doctor.put("patient_limit", limit);
        doctor.put("corren_pa", current);
        return doctor;
    }

    /** Opens the booking screen as the user does: the doctor's row in the doctor list. */
    private BookList openBooking() {
        return openBooking("Dr Rahman");
    }

    /**
     * Finds the row whose phone view shows the doctor's name and clicks its bg_post view. The loop
     * has no bound: once it passes the laid-out rows, row() throws a NullPointerException, so a
     * name that is not listed fails the test instead of looping forever.
     */
    private BookList openBooking(String doctor) {
        Apartmentlist list = Robolectric.buildActivity(Apartmentlist.class).setup().get();
        await(() -> list.doctorList.getAdapter() != null && list.doctorList.getAdapter().getItemCount() > 0);
        for (int i = 0; ; i++) {
            View row = row(list.doctorList, i);
            TextView name = row.findViewById(R.id.phone);
            if (name != null && name.getText().toString().equals(doctor)) {
                row.findViewById(R.id.bg_post).performClick();
                break;
            }
        }
        // The click only records the intent, so the booking screen is built from it here.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(BookList.class, intent).setup().get();
    }

    /**
     * Fills every field the form checks with valid values and taps submit, leaving name and mobile
     * to the caller; patientNewView is set to new because the screen leaves it empty.
     */
    private static void fillAndSubmit(BookList book, String patient, String mobile) {
        book.patientNewView.setText("new");
        book.patientNameEdit.setText(patient);
        book.mobileView.setText(mobile);
        book.weightEdit.setText("60");
        book.ageEdit.setText("34");
        book.submitButton.performClick();
    }

    /**
     * measure() gets raw sizes with no mode bits, so they act as UNSPECIFIED specs of 1000 and
     * 5000, and layout binds the rows that fit. findViewHolderForAdapterPosition gives null for a
     * position not laid out, and itemView then throws.
     */
    static View row(RecyclerView recycler, int position) {
        recycler.measure(1000, 5000);
        recycler.layout(0, 0, 1000, 5000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A pull on the list: the listener the screen set runs, as SwipeRefreshLayout runs it. */
    static void pull(SwipeRefreshLayout layout) {
        // Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh()
        // directly, skipping the gesture. A failed field lookup becomes an AssertionError carrying
        // the cause, and a layout with no listener set fails with a NullPointerException.
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The hospital is signed in: its name stands in MyAppPrefs, as the hospital login leaves it. */
    static void signIn(String hospital) {
        // commit() writes synchronously, so the hospital name is stored before HospitalHome is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit()
                .putString("hospitalName", hospital).commit();
    }

    /** The hospital's home lists its doctors; a doctor's button opens his home. */
    static DoctorHome openDoctorHome(String hospital) {
        signIn(hospital);
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        // The doctors fragment sits in the home's fragmentContainer and its list fills after a
        // server reply, so the first row's button is clicked only once the list has items.
        HospitalDoctorsFragment doctors = (HospitalDoctorsFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer);
        await(() -> doctors.doctorListView.getAdapter().getItemCount() > 0);
        row(doctors.doctorListView, 0).findViewById(R.id.commentButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(DoctorHome.class, intent).setup().get();
    }

    @Test
    public void booksTheDoctorShownFromTheList() {
        seedDoctor("5", "2");
        BookList book = openBooking();
        assertEquals("Dr Rahman", book.doctorNameView.getText().toString());
        assertEquals("Heart", book.expertView.getText().toString());
        assertEquals("MBBS", book.degreeView.getText().toString());
        assertEquals("", book.patientNewView.getText().toString()); // new or old: the user says
        // The current serial comes from the server's corren_pa, so it is awaited before the limit
        // is checked.
        await(() -> book.currentSerialEdit.getText().toString().equals("2"));
        assertEquals("5", book.patientLimitEdit.getText().toString());

        fillAndSubmit(book, "Karim Uddin", "01712345678");
        List<Map<String, String>> booked = rule.server.table("appointments");
        await(() -> !booked.isEmpty() && ShadowAlertDialog.getLatestAlertDialog() != null);
        Map<String, String> row = booked.get(0);
        assertEquals("Dr Rahman", row.get("doctor_name"));
        assertEquals("City Hospital", row.get("hospital_name"));
        assertEquals("Karim Uddin", row.get("patient_name"));
        assertEquals("01712345678", row.get("mobile"));
        // The booking takes the next serial: current 2 plus one gives 3, stored on the appointment
        // and written back to the doctor's corren_pa.
        assertEquals("3", row.get("corren"));
        assertEquals("3", rule.server.table("doctors").get(0).get("corren_pa"));
        // The confirmation dialog names the doctor in its Doctormsg view.
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Doctormsg);
        assertEquals("Dr Rahman", message.getText().toString());

        // One booking per visit: a second tap sends nothing.
        book.submitButton.performClick();
        // settle() runs before the count so that a second request, had one been sent, would
        // already be in the table.
        ServerRule.settle();
        assertEquals(1, booked.size());
    }

    @Test
    public void refusesEmptyAndShortFieldsAndSendsNothing() {
        seedDoctor("5", "2");
        BookList book = openBooking();
        // An empty patient name is marked with noDataMessage.
        fillAndSubmit(book, "", "01712345678");
        assertEquals(book.noDataMessage, book.patientNameEdit.getError().toString());
        // A seven-digit mobile is too short and is marked with cancelMessage.
        fillAndSubmit(book, "Karim Uddin", "0171234");
        assertEquals(book.cancelMessage, book.mobileView.getError().toString());
        // An empty age is marked with a bare asterisk.
        book.ageEdit.setText("");
        book.mobileView.setText("01712345678");
        book.submitButton.performClick();
        assertEquals("*", book.ageEdit.getError().toString());
        // After pending requests settle, none of the three attempts has added an appointment.
        ServerRule.settle();
        assertTrue(rule.server.table("appointments").isEmpty());
    }

    @Test
    public void aFullDoctorTakesNoBooking() {
        // Current equals the limit, 3 of 3, so the booking is refused with oopsMessage in a dialog
        // and no appointment is stored.
        seedDoctor("3", "3");
        BookList book = openBooking();
        fillAndSubmit(book, "Karim Uddin", "01712345678");
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_message);
        assertEquals(book.oopsMessage, message.getText().toString());
        ServerRule.settle();
        assertTrue(rule.server.table("appointments").isEmpty());
    }

    @Test
    public void aFailedBookingShowsTheLoadFailure() {
        seedDoctor("5", "2");
        BookList book = openBooking();
        // api.base is pointed at an unreachable local port only after the screen opened, so the
        // doctor has loaded and just the booking request fails. The screen then shows its no-data
        // panel with failed_load and hides the progress indicator.
        System.setProperty("api.base", "http://127.0.0.1:1");
        fillAndSubmit(book, "Karim Uddin", "01712345678");
        await(() -> book.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(book.getString(R.string.failed_load), book.errorText.getText().toString());
        assertEquals(View.GONE, book.progressIndicator.getVisibility());
    }

    @Test
    public void myBookingsListsTheDoctorsBookedOnThisDevice() {
        seedDoctor("Dr Rahman", "5", "0");
        seedDoctor("Dr Nila", "5", "0");
        fillAndSubmit(openBooking("Dr Rahman"), "Karim Uddin", "01712345678");
        // Each booking is awaited before the next, so the device's saved bookings are added in
        // this order.
        await(() -> rule.server.table("appointments").size() == 1);
        fillAndSubmit(openBooking("Dr Nila"), "Karim Uddin", "01712345678");
        await(() -> rule.server.table("appointments").size() == 2);
        // A third booking puts an ad row before it; the rows show though no ad loaded.
        seedDoctor("Dr Tania", "5", "0");
        fillAndSubmit(openBooking("Dr Tania"), "Karim Uddin", "01712345678");
        await(() -> rule.server.table("appointments").size() == 3);

        Live live = Robolectric.buildActivity(Live.class).setup().get();
        // Three bookings plus the ad row make four items, and the ad row sits at position 2, so
        // the third booking is read at position 3.
        assertEquals(4, live.recyclerView.getAdapter().getItemCount());
        TextView first = row(live.recyclerView, 0).findViewById(R.id.appoint);
        TextView second = row(live.recyclerView, 1).findViewById(R.id.appoint);
        TextView third = row(live.recyclerView, 3).findViewById(R.id.appoint);
        assertEquals("Dr Rahman", first.getText().toString());
        assertEquals("Dr Nila", second.getText().toString());
        assertEquals("Dr Tania", third.getText().toString());
    }

    @Test
    public void myBookingsWithNoneSavedShowsTheEmptyPanel() {
        // With savedItems emptied by start(), Live shows its empty panel with no_posts_available.
        Live live = Robolectric.buildActivity(Live.class).setup().get();
        assertEquals(View.VISIBLE, live.emptyLayout.getVisibility());
        assertEquals(live.getString(R.string.no_posts_available), live.emptyTitleView.getText().toString());
    }

    @Test
    public void theLiveQueueListsTodaysPatientsAndFollowsTheServer() {
        seedDoctor("5", "0");
        fillAndSubmit(openBooking(), "Karim Uddin", "01712345678");
        List<Map<String, String>> booked = rule.server.table("appointments");
        await(() -> booked.size() == 1);
        Live live = Robolectric.buildActivity(Live.class).setup().get();
        // The saved row's taskAction view opens that doctor's live queue.
        row(live.recyclerView, 0).findViewById(R.id.taskAction).performClick();
        Intent intent = shadowOf(live).getNextStartedActivity();
        Doctor_Live queue = Robolectric.buildActivity(Doctor_Live.class, intent).setup().get();
        assertEquals("Dr Rahman", queue.doctorNameView.getText().toString());
        await(() -> queue.recyclerView.getAdapter() != null && queue.recyclerView.getAdapter().getItemCount() == 1);
        TextView patient = row(queue.recyclerView, 0).findViewById(2131362416);
        assertEquals("Karim Uddin", patient.getText().toString());

        // Another patient books from elsewhere; a pull on the list shows both.
        Map<String, String> other = new HashMap<>(booked.get(0));
        // A new user_id makes the copy a separate booking for the same doctor. It is added
        // straight to the server table, so only the pull can show it.
        other.put("user_id", "99");
        other.put("patient_name", "Rina Akter");
        booked.add(other);
        pull(queue.refreshLayout);
        await(() -> queue.recyclerView.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, queue.emptyLayout.getVisibility());
    }

    @Test
    public void theLiveQueueOfAHospitalWithAnAmpersandInItsNameListsItsPatients() {
        Map<String, String> doctor = doctorRow("Dr Rahman", "5", "0");
        // The hospital name contains an ampersand, and the queue must still find the one booking
        // made under that name.
        doctor.put("hospital_name", "Care & Cure Hospital");
        rule.server.table("doctors").add(doctor);
        fillAndSubmit(openBooking(), "Karim Uddin", "01712345678");
        await(() -> rule.server.table("appointments").size() == 1);
        Live live = Robolectric.buildActivity(Live.class).setup().get();
        row(live.recyclerView, 0).findViewById(R.id.taskAction).performClick();
        Doctor_Live queue = Robolectric.buildActivity(Doctor_Live.class, shadowOf(live).getNextStartedActivity()).setup().get();
        assertEquals("Care & Cure Hospital", queue.hospitalNameView.getText().toString());
        await(() -> queue.recyclerView.getAdapter() != null && queue.recyclerView.getAdapter().getItemCount() == 1);
        assertEquals("Karim Uddin", ((TextView) row(queue.recyclerView, 0).findViewById(2131362416)).getText().toString());
    }

    @Test
    public void theDoctorSeesTheAppointmentsBookedWithHimAndHisNotice() {
        seedDoctor("5", "0");
        fillAndSubmit(openBooking(), "Karim Uddin", "01712345678");
        await(() -> rule.server.table("appointments").size() == 1);
        // A notice row for the doctor's home to show.
        rule.server.table("doctor_notices").add(Map.of("hospitalnotice", "No visits on Friday"));

        DoctorHome home = openDoctorHome("City Hospital");
        // The doctor's page is the fragment in fl_main.
        DoctorHomeFragment page = (DoctorHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertEquals("Dr Rahman", page.doctorName.getText().toString());
        // No limit is set yet: the limit dialog asks for one.
        ((TextView) page.limitDialog.findViewById(R.id.edText)).setText("10");
        page.limitDialog.findViewById(R.id.saveButton).performClick();
        // Saving the limit lets the page load its appointments; the page's adapter may still be
        // null until then, so both are awaited.
        await(() -> page.adapter != null && page.adapter.getItemCount() == 1);
        TextView patient = row(page.recyclerView, 0).findViewById(R.id.patient_name);
        assertEquals("Karim Uddin", patient.getText().toString());
        await(() -> page.noticeText.getText().toString().contains("No visits on Friday"));
        // Saving also wrote 10 to the doctor's patient_limit on the server.
        assertEquals("10", rule.server.table("doctors").get(0).get("patient_limit"));
    }

    @Test
    public void failedListRequestsShowTheScreensPanels() {
        seedDoctor("5", "0");
        DoctorHome home = openDoctorHome("City Hospital");
        DoctorHomeFragment page = (DoctorHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // api.base is broken after the home opened, so the appointment request started by saving
        // the limit fails and the page shows its empty panel with empty_profsessional.
        System.setProperty("api.base", "http://127.0.0.1:1");
        ((TextView) page.limitDialog.findViewById(R.id.edText)).setText("10");
        page.limitDialog.findViewById(R.id.saveButton).performClick();
        await(() -> page.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.empty_profsessional), page.emptyTitle.getText().toString());

        // The live queue, as a row of My bookings opens it.
        BookList.doctorName = "Dr Rahman";
        BookList.hospitalName = "City Hospital";
        Doctor_Live queue = Robolectric.buildActivity(Doctor_Live.class).setup().get();
        await(() -> queue.emptyLayout.getVisibility() == View.VISIBLE);
        // On failure the queue also hides its progress indicator.
        assertEquals(View.GONE, queue.progressIndicator.getVisibility());
    }
}
