/*
 * Runs the hospital and doctor administration screens end to end under Robolectric with native
 * graphics, against the server held by ServerRule. The areas covered are the home screens with
 * their navigation and drawers, profile editing, adding, editing and deleting doctors, posts,
 * bookings, permissions and GPS handling. seedHospital() stores one hospital row and signs in
 * through BookingTest, and most tests build on that. Images reach the forms through pick(), which
 * answers the screen's ACTION_GET_CONTENT request with a content URI backed by bytes from photo()
 * or largePhoto(). served() then fetches what the server stored, so tests can compare sizes before
 * and after the screens rotate and compress images.
 */
package com.sydenex.apartment;

import static com.sydenex.apartment.ServerRule.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Base64;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.ui3.DoctorHomeFragment;
import app.ui3.DoctorInfoFragment;
import app.ui3.HospitalFragment;
import app.ui3.HospitalDoctorsFragment;
import app.ui3.HospitalHomeCallbacks;

/**
 * NATIVE graphics mode gives real bitmap encoding and decoding, so JPEG compression, EXIF rotation
 * and pixel sizes behave as they would on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HospitalManagementTest {
    /**
     * A new rule object per test method. Tests seed its tables and read them back to see what the
     * screens sent.
     */
    @Rule
    public ServerRule rule = new ServerRule();


    /** The screen the activity started last. */
    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns from the shadow's record, so the
        // same start is never returned twice.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private void seedHospital() {
        // Only the columns the hospital screens read are set. images and coverimages hold old file
        // names, so a later upload shows up as a change.
        Map<String, String> hospital = new HashMap<>();
        hospital.put("doctor_id", "3");
        hospital.put("hospital_mail", "city@example.com");
        hospital.put("hospital_name", "City Hospital");
        hospital.put("images", "old1.jpg");
        hospital.put("coverimages", "old2.jpg");
        rule.server.table("hospitals").add(hospital);
        // Signs in under the same hospital name, so the screens look up this row.
        BookingTest.signIn("City Hospital");
    }

    private static void grantAll() {
        // Every permission the screens ask for is granted, so no request blocks the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static HospitalProfile openProfile() {
        grantAll();
        return Robolectric.buildActivity(HospitalProfile.class).setup().get();
    }

    /**
     * Incremented on each pick, so every answer gets its own content URI and a supplier registered
     * for an earlier pick is never reused.
     */
    private static int photos;

    /** A JPEG photo of width x height; turned, its EXIF says the camera was turned by 90 degrees. */
    static byte[] photo(int width, int height, boolean turned) throws IOException {
        // A solid colour gives every decoder the same pixels; the tests only check dimensions.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // Written to a temporary file, because this ExifInterface is built from a file path and
        // saveAttributes rewrites that file.
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (turned) {
            ExifInterface exif = new ExifInterface(file.getPath());
            // ROTATE_90 leaves the pixels at width x height. A screen that honours the tag shows
            // and sends the image with its sides swapped, so 40 x 30 becomes 30 wide and 40 high.
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
            exif.saveAttributes();
        }
        return Files.readAllBytes(file.toPath());
    }

    /** Answers the image picker the screen started with the photo. */
    static void pick(Activity activity, byte[] photo) {
        // Fails unless the screen's latest request for a result was a content picker.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri uri = Uri.parse("content://media/photo/" + ++photos);
        // The supplier opens a new stream on each read, so a screen may read the URI more than
        // once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** The image the stand-in serves from its folder. */
    private Bitmap served(String folder, String file) throws IOException {
        // Fetches the uploaded file over HTTP from the server's upload_image folder, as a client
        // loading the image would.
        try (InputStream in = new URL("http://127.0.0.1:" + rule.server.port() + "/upload_image/" + folder + "/" + file)
                .openStream()) {
            byte[] bytes = in.readAllBytes();
            // A JPEG file starts with byte 0xFF, and Base64 text never does, so this shows the
            // server stored decoded image bytes.
            assertEquals((byte) 0xFF, bytes[0]);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }

    private static Bitmap shown(ImageView view) {
        // The cast fails unless the view currently holds a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The doctor's info page, as the bottom navigation of his home opens it. */
    private DoctorInfoFragment openDoctorInfo() {
        // The doctor row must exist before the home screen opens, so the info page can load it.
        rule.server.table("doctors").add(BookingTest.doctorRow("Dr Rahman", "5", "0"));
        grantAll();
        DoctorHome home = BookingTest.openDoctorHome("City Hospital");
        // Changing the bottom navigation commits a fragment transaction. Idling the looper runs
        // it, so findFragmentById returns the new page.
        home.bottomNavigationView.setSelectedItemId(R.id.nav_doctor_info);
        shadowOf(Looper.getMainLooper()).idle();
        return (DoctorInfoFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
    }

    /** A booking and a post of the doctor, as the booking screen and his post sheet leave them. */
    private void seedDoctorWithBookingAndPost() {
        rule.server.table("doctors").add(BookingTest.doctorRow("Dr Rahman", "5", "1"));
        // The booking and the post share the doctor's hospital_name and doctor_name, so deleting
        // him has to reach all three tables.
        rule.server.table("appointments").add(Map.of("user_id", "20", "hospital_name", "City Hospital",
                "doctor_name", "Dr Rahman", "patient_name", "Karim Uddin", "mobile", "01712345678", "patient_new", "new"));
        rule.server.table("posts").add(Map.of("post_id", "30", "hospital_name", "City Hospital",
                "doctor_name", "Dr Rahman", "post_text", "Heart camp"));
    }

    @Test
    public void hospitalHomeShowsTheNoticeAsksForPermissionsAndNavigates() {
        // The notice appears only after its request answers, hence the await before visibility is
        // checked.
        rule.server.table("hospital_notices").add(Map.of("hospitalnotice", "Blood camp on Monday"));
        BookingTest.signIn("City Hospital");
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        await(() -> home.noticeText.getText().toString().contains("Blood camp on Monday"));
        assertEquals(View.VISIBLE, home.noticeText.getVisibility());
        // The home screen asks for a batch of permissions when it starts; camera and fine location
        // must be among them.
        List<String> asked = Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.CAMERA));
        assertTrue(asked.contains(Manifest.permission.ACCESS_FINE_LOCATION));

        // addDoctor and hospitalSettings start other activities, while nav_recent swaps a fragment
        // in place, which needs the looper idled.
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        assertEquals(AddDoctor.class.getName(), started(home));
        home.bottomNav.setSelectedItemId(R.id.hospitalSettings);
        assertEquals(HospitalProfile.class.getName(), started(home));
        home.bottomNav.setSelectedItemId(R.id.nav_recent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HospitalDoctorsFragment);
    }

    @Test
    public void hospitalProfileShowsTheHospitalAndPostsFromTheSheetWithTheGpsPlace() {
        seedHospital();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);

        HospitalProfile profile = openProfile();
        await(() -> profile.subtitleView.getText().toString().equals("3"));
        assertEquals("City Hospital", profile.nameView.getText().toString());

        // callView opens the post sheet. The GPS fix is delivered afterwards, so the sheet's place
        // field fills in from it.
        profile.callView.performClick();
        shadowOf(profile.locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's Geocoder names no place, so the fix gets the code's own fallback name.
        TextView location = profile.bottomSheet.findViewById(R.id.name_location);
        await(() -> "Unknown Location".equals(location.getText().toString()));
        ((EditText) profile.bottomSheet.findViewById(R.id.text_field)).setText("Free checkup #health");
        // Submitting sends the text with the place name. The await covers both the server row and
        // the screen reloading its posts list.
        profile.bottomSheet.findViewById(R.id.submit_button).performClick();
        List<Map<String, String>> posts = rule.server.table("posts");
        await(() -> !posts.isEmpty() && profile.posts.size() == 1);
        assertEquals("Free checkup #health", posts.get(0).get("post_text"));
        assertEquals("Unknown Location", posts.get(0).get("hospital_location"));
        assertEquals("City Hospital", posts.get(0).get("hospital_name"));

        // A comment on the post counts as a share.
        View row = BookingTest.row(profile.recyclerView, 0);
        // txtsub reveals the comment input on that row.
        row.findViewById(R.id.txtsub).performClick();
        ((EditText) row.findViewById(R.id.comment_input)).setText("When?");
        row.findViewById(R.id.sent).performClick();
        // Both the post's share_coun and the comments table must have changed before the comment
        // text is checked.
        await(() -> "1".equals(posts.get(0).get("share_coun")) && !rule.server.table("comments").isEmpty());
        assertEquals("When?", rule.server.table("comments").get(0).get("comment_text"));
    }

    @Test
    public void hospitalProfileDrawerOpensItsPagesAndLogsOut() {
        seedHospital();
        HospitalProfile profile = openProfile();
        Menu drawer = profile.navigationView.getMenu();
        // performIdentifierAction runs the drawer's item listener as a tap would.
        drawer.performIdentifierAction(R.id.language_page, 0);
        assertEquals(LanguagesHospital.class.getName(), started(profile));
        drawer.performIdentifierAction(R.id.privacy_page, 0);
        assertEquals(Privacy_Policy.class.getName(), started(profile));
        // Logging out clears the stored hospitalName, opens HospitalLogin and finishes the
        // profile.
        drawer.performIdentifierAction(R.id.logout_view, 0);
        assertEquals(HospitalLogin.class.getName(), started(profile));
        assertTrue(profile.isFinishing());
        assertEquals("", profile.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("hospitalName", ""));
    }

    @Test
    public void editHospitalSendsTheNameAndPickedImagesTurnedByTheirExif() throws IOException {
        seedHospital();
        HospitalProfile profile = openProfile();
        // The edit screen is built from the very intent the profile started, so any extras the
        // profile passes are present.
        profile.actionButton.performClick();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("City Hospital", edit.hospitalNameInput.getText().toString());
        edit.profileImageView.performClick();
        // The rotated 40 x 30 photo shows 30 wide, and the unrotated one keeps its width of 40.
        pick(edit, photo(40, 30, true));
        edit.receiptImageView.performClick();
        pick(edit, photo(40, 30, false));
        assertEquals(30, shown(edit.profileImageView).getWidth());
        assertEquals(40, shown(edit.receiptImageView).getWidth());

        edit.submitButton.performClick();
        Map<String, String> hospital = rule.server.table("hospitals").get(0);
        await(() -> !hospital.get("images").equals("old1.jpg") && !hospital.get("coverimages").equals("old2.jpg"));
        // The stored rotated profile image is 40 high, and the unrotated cover stays 30 high.
        assertEquals(40, served("Images", hospital.get("images")).getHeight());
        assertEquals(30, served("coverImage", hospital.get("coverimages")).getHeight());
        // peekNextStartedActivity looks at the queued start without removing it, so started() can
        // still take it afterwards.
        await(() -> shadowOf(edit).peekNextStartedActivity() != null && shadowOf(edit).peekNextStartedActivity().getComponent() != null);
        assertEquals(HospitalProfile.class.getName(), started(edit));
    }

    @Test
    public void anEditTheServerRefusesIsNotTakenAsSaved() throws IOException {
        seedHospital();
        grantAll();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class).setup().get();
        // The server holds no hospital under the typed name, so it answers success false.
        edit.hospitalNameInput.setText("City Hospital Ltd");
        edit.profileImageView.performClick();
        pick(edit, photo(40, 30, false));
        edit.submitButton.performClick();
        // Waits for the failure toast. ServerRule.settle then runs before the negative check, so a
        // late success toast would already have shown.
        await(() -> edit.saveFailedMessage.equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.settle();
        assertFalse(ShadowToast.showedToast(edit.updatedMessage));
        // Only the image picker was started, not the hospital's profile.
        for (Intent next; (next = shadowOf(edit).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_GET_CONTENT, next.getAction());
        }
        // The progress indicator must be hidden again after the refusal.
        assertEquals(View.GONE, edit.progressIndicator.getVisibility());
    }

    @Test
    public void onAndroid12ThePostSheetOpensOnceWhatThatReleaseGrantsIsGranted() {
        seedHospital();
        // Android 12 knows no POST_NOTIFICATIONS and grants an app that targets API 34 no
        // WRITE_EXTERNAL_STORAGE; the user allowed everything else.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CALENDAR, Manifest.permission.READ_CONTACTS);
        HospitalProfile profile = Robolectric.buildActivity(HospitalProfile.class).setup().get();
        // SDK_INT is set to Android 12L only around the click. The finally block restores it, so
        // the rest of the run sees the configured API level even if the click throws.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            profile.callView.performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        // The sheet must open even though the permissions that release cannot grant are absent.
        assertTrue(profile.bottomSheet != null && profile.bottomSheet.isShowing());
        assertTrue(profile.bottomSheet.findViewById(R.id.text_field) != null);
    }

    @Test
    public void addDoctorSendsTheFormImagesAndPlaceAndTheHospitalListsHim() throws IOException {
        seedHospital();
        grantAll();
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        AddDoctor add = Robolectric.buildActivity(AddDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        // The fix arrives before the form is filled, so the place field already holds its name
        // when submit reads it.
        shadowOf(add.locationManager).simulateLocation(fix);
        await(() -> "Unknown Location".equals(add.locationEditText.getText().toString()));

        add.doctorNameEditText.setText("Dr Nila Sen");
        add.expertEditText.setText("Eyes");
        add.degreeEditText.setText("FCPS");
        add.roomEditText.setText("204");
        add.regularFeesEditText.setText("800");
        add.doctorPhotoView.performClick();
        pick(add, photo(40, 30, true));
        add.certificateImageView.performClick();
        pick(add, photo(40, 30, false));
        add.englishHeaderImage.performClick();
        // A 1600 x 300 banner is accepted, and the stored file keeps its width of 1600.
        pick(add, photo(1600, 300, false));
        add.submitButton.performClick();
        List<Map<String, String>> doctors = rule.server.table("doctors");
        // The add screen finishes only after the server has answered, so both conditions are
        // awaited together.
        await(() -> !doctors.isEmpty() && add.isFinishing());
        Map<String, String> doctor = doctors.get(0);
        assertEquals("Dr Nila Sen", doctor.get("doctor_name"));
        assertEquals("City Hospital", doctor.get("hospital_name"));
        assertEquals("Unknown Location", doctor.get("hospital_location"));
        assertEquals("Eyes", doctor.get("expert"));
        assertEquals("800", doctor.get("regular_fees"));
        // Traced through the stored files: the rotated photo is 40 high, the unrotated certificate
        // 30 high, and the banner stays 1600 wide.
        assertEquals(40, served("Images", doctor.get("images")).getHeight());
        assertEquals(30, served("coverImage", doctor.get("coverimages")).getHeight());
        assertEquals(1600, served("signatureImage", doctor.get("signatureImage")).getWidth());

        home.bottomNav.setSelectedItemId(R.id.nav_recent);
        shadowOf(Looper.getMainLooper()).idle();
        HospitalDoctorsFragment list = (HospitalDoctorsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Once shown, the list fragment loads by itself and finds the doctor just added.
        await(() -> list.doctorListView.getAdapter().getItemCount() == 1);
        TextView name = BookingTest.row(list.doctorListView, 0).findViewById(R.id.doctorName);
        assertEquals("Dr Nila Sen", name.getText().toString());
        // A pull loads the list again and the spinner stops.
        doctors.add(BookingTest.doctorRow("Dr Rahman", "5", "0"));
        // The row added directly to the table appears only through this pull, and the spinner must
        // stop once the pull is done.
        BookingTest.pull(list.swipeRefreshLayout);
        await(() -> list.doctorListView.getAdapter().getItemCount() == 2 && !list.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aDoctorsPostsAndInfoLoadAndFollowTheServerOnRefresh() {
        seedHospital();
        List<Map<String, String>> doctors = rule.server.table("doctors");
        doctors.add(BookingTest.doctorRow("Dr Rahman", "5", "0"));
        grantAll();
        DoctorHome home = BookingTest.openDoctorHome("City Hospital");
        // Opening the posts page registers the fragment for GPS updates; leaving it later must
        // remove that registration.
        home.bottomNavigationView.setSelectedItemId(R.id.nav_doctor_posts);
        shadowOf(Looper.getMainLooper()).idle();
        HospitalFragment page = (HospitalFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        assertEquals("Dr Rahman", page.doctorNameView.getText().toString());
        assertTrue(shadowOf(page.locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(page));
        page.createPostButton.performClick();
        ((EditText) page.shareDialog.findViewById(R.id.hospital_caption2)).setText("Heart camp on Sunday");
        page.shareDialog.findViewById(R.id.submitBtn2).performClick();
        List<Map<String, String>> posts = rule.server.table("posts");
        await(() -> page.postList.getAdapter() != null && page.postList.getAdapter().getItemCount() == 1);
        assertEquals("Heart camp on Sunday", posts.get(0).get("post_text"));
        assertEquals("Dr Rahman", posts.get(0).get("doctor_name"));
        // The count changes only on the server, so a pull must fetch the new like_coun into the
        // page's posts.
        posts.get(0).put("like_coun", "5");
        BookingTest.pull(page.refreshLayout);
        await(() -> page.posts.size() == 1 && "5".equals(((Map<?, ?>) page.posts.get(0)).get("like_coun")));

        home.bottomNavigationView.setSelectedItemId(R.id.nav_doctor_info);
        shadowOf(Looper.getMainLooper()).idle();
        DoctorInfoFragment info = (DoctorInfoFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        // The posts page left: its location updates ended with it.
        assertFalse(shadowOf(page.locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).contains(page));
        await(() -> info.expertText.getText().toString().equals("Heart"));
        assertEquals("City Hospital", info.hospitalNameText.getText().toString());
        assertEquals("12", info.roomText.getText().toString());
        // The room changes from the seeded 12 to 30 only in the server row; the info page shows 30
        // only after a pull.
        doctors.get(0).put("room", "30");
        BookingTest.pull(info.swipeRefreshLayout);
        await(() -> info.roomText.getText().toString().equals("30"));
    }

    @Test
    public void editDoctorSendsTheChangedFieldsAndImages() throws IOException {
        seedHospital();
        DoctorInfoFragment info = openDoctorInfo();
        // retryButton starts the edit screen for a result, and the test builds that screen from
        // the requested intent.
        info.retryButton.performClick();
        Intent intent = shadowOf(info.getActivity()).getNextStartedActivityForResult().intent;
        Updated_Doctor_Info edit = Robolectric.buildActivity(Updated_Doctor_Info.class, intent).setup().get();
        assertEquals("Dr Rahman", edit.doctorNameInput.getText().toString());
        edit.expertInput.setText("Heart and lungs");
        edit.profileImage.performClick();
        pick(edit, photo(40, 30, true));
        edit.documentImage.performClick();
        pick(edit, photo(40, 30, false));
        assertEquals(30, shown(edit.profileImage).getWidth());
        edit.submitButton.performClick();
        Map<String, String> doctor = rule.server.table("doctors").get(0);
        await(() -> doctor.get("expert").equals("Heart and lungs") && edit.isFinishing());
        // Only expert and the two images were changed, so degree and room must come back as
        // seeded.
        assertEquals("MBBS", doctor.get("degree"));
        assertEquals("12", doctor.get("room"));
        assertEquals(40, served("Images", doctor.get("images")).getHeight());
        assertEquals(30, served("coverImage", doctor.get("coverimages")).getHeight());
        // After saving, the edit screen finishes and opens DoctorHome.
        assertEquals(DoctorHome.class.getName(), started(edit));
    }

    @Test
    public void deletingADoctorAsksFirstThenRemovesHimHisBookingsAndPosts() {
        seedHospital();
        seedDoctorWithBookingAndPost();
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        HospitalDoctorsFragment list = (HospitalDoctorsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        await(() -> list.doctorListView.getAdapter().getItemCount() == 1);
        // On the first pass the negative button is pressed and nothing may be deleted; the second
        // pass confirms.
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // A long press opens the row's popup menu, and its select item asks for confirmation
            // in an alert dialog.
            BookingTest.row(list.doctorListView, 0).findViewById(R.id.commentLayout).performLongClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.select));
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            // settle runs before the counts are checked, so any request sent after the negative
            // button would already have arrived.
            ServerRule.settle();
            if (button == AlertDialog.BUTTON_NEGATIVE) {
                assertEquals(1, rule.server.table("doctors").size());
                assertEquals(1, rule.server.table("appointments").size());
                assertEquals(1, rule.server.table("posts").size());
            }
        }
        await(() -> rule.server.table("doctors").isEmpty() && rule.server.table("appointments").isEmpty()
                && rule.server.table("posts").isEmpty());
        // The fragment also drops the doctor from its own list, and after a layout no view holder
        // exists at position 0.
        assertTrue(list.doctorList.isEmpty());
        list.doctorListView.layout(0, 0, 1000, 5000);
        assertNull(list.doctorListView.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void theDoctorClearsHisBookingsAfterConfirming() {
        seedHospital();
        seedDoctorWithBookingAndPost();
        DoctorHome home = BookingTest.openDoctorHome("City Hospital");
        DoctorHomeFragment page = (DoctorHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_main);
        ((TextView) page.limitDialog.findViewById(R.id.edText)).setText("5");
        page.limitDialog.findViewById(R.id.saveButton).performClick();
        // One booking and a current-patient count of 1 must be shown before the bookings are
        // cleared.
        await(() -> page.adapter != null && page.adapter.getItemCount() == 1 && page.currentPatientText.getText().toString().equals("1"));
        for (int button : new int[] {AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            // doctorPicture opens a popup menu whose nav_view1 item asks to clear the bookings.
            page.doctorPicture.performClick();
            PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.nav_view1));
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            ServerRule.settle();
            if (button == AlertDialog.BUTTON_NEGATIVE) {
                assertEquals(1, rule.server.table("appointments").size());
            }
        }
        await(() -> rule.server.table("appointments").isEmpty());
        assertEquals(1, rule.server.table("doctors").size());
        // The screen and the stand-in agree, after a pull too: no patients, count 0.
        assertEquals("0", rule.server.table("doctors").get(0).get("corren_pa"));
        assertEquals("0", page.currentPatientText.getText().toString());
        // After the pull, the empty container shows and the booking list is hidden, matching the
        // count of zero.
        BookingTest.pull(page.swipeRefresh);
        await(() -> page.clickcontaner2.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }

    @Test
    public void doctorHomeSwitchesScreensOpensTheDrawersPagesAndLogsOut() {
        seedHospital();
        rule.server.table("doctors").add(BookingTest.doctorRow("Dr Rahman", "5", "0"));
        DoctorHome home = BookingTest.openDoctorHome("City Hospital");
        assertEquals("Dr Rahman", home.doctorNameView.getText().toString());
        // Each bottom item is paired by index with the fragment class it must show in fl_main.
        int[] items = {R.id.nav_doctor_posts, R.id.nav_doctor_info, R.id.nav_appointments};
        Class<?>[] pages = {HospitalFragment.class, DoctorInfoFragment.class, DoctorHomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            home.bottomNavigationView.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], home.getSupportFragmentManager().findFragmentById(R.id.fl_main).getClass());
        }

        Menu drawer = home.navigationView.getMenu();
        drawer.performIdentifierAction(R.id.privacy_page, 0);
        assertEquals(Privacy_Policy.class.getName(), started(home));
        drawer.performIdentifierAction(R.id.shere_app, 0);
        // The chooser intent is only looked at here, not removed.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).peekNextStartedActivity().getAction());
        drawer.performIdentifierAction(R.id.logout_view, 0);
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        // The logout confirmation names the signed-in doctor.
        assertTrue(shadowOf(logout).getMessage().toString().contains("Dr Rahman"));
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HospitalHome.class.getName(), started(home));
        assertTrue(home.isFinishing());
        // Logging out clears doctorName and returns to HospitalHome.
        assertEquals("", home.sharedPreferences.getString("doctorName", ""));
    }

    @Test
    public void formsWithNothingToSendAreRefusedAndAWrongBannerIsNotTaken() throws IOException {
        seedHospital();
        grantAll();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class).setup().get();
        // Submitting with no image picked only shows noImageMessage.
        edit.submitButton.performClick();
        assertEquals(edit.noImageMessage, ShadowToast.getTextOfLatestToast());

        AddDoctor add = Robolectric.buildActivity(AddDoctor.class).setup().get();
        add.submitButton.performClick();
        assertEquals(add.emptyFormMessage, ShadowToast.getTextOfLatestToast());
        add.englishHeaderImage.performClick();
        // An 800 x 300 banner is refused with a toast, and bannerBase64 stays null.
        pick(add, photo(800, 300, false));
        assertEquals("Please upload an image with size 1600x300", ShadowToast.getTextOfLatestToast());
        assertNull(add.bannerBase64);

        Updated_Doctor_Info doctor = Robolectric.buildActivity(Updated_Doctor_Info.class).setup().get();
        doctor.submitButton.performClick();
        assertEquals(doctor.errorMessage, ShadowToast.getTextOfLatestToast());
        // settle, then confirm that no request changed the seeded hospital images or added a
        // doctor.
        ServerRule.settle();
        assertEquals("old1.jpg", rule.server.table("hospitals").get(0).get("images"));
        assertTrue(rule.server.table("doctors").isEmpty());
    }

    @Test
    public void failedRequestsShowTheScreensOwnMessages() throws IOException {
        seedHospital();
        grantAll();
        // Pointing api.base at port 1 on the local host makes the screens' requests fail to
        // connect.
        System.setProperty("api.base", "http://127.0.0.1:1");
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        // On failure, the home screen shows its welcome text and keeps the notice hidden.
        await(() -> home.welcomeText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.noticeText.getVisibility());

        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class).setup().get();
        edit.profileImageView.performClick();
        pick(edit, photo(40, 30, false));
        edit.submitButton.performClick();
        await(() -> edit.saveFailedMessage.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, edit.progressIndicator.getVisibility());

        AddDoctor add = Robolectric.buildActivity(AddDoctor.class).setup().get();
        add.doctorNameEditText.setText("Dr Nila Sen");
        add.submitButton.performClick();
        // AddDoctor shows its form again with not_a_user as the title, and submitted stays false.
        await(() -> add.formLayout.getVisibility() == View.VISIBLE);
        assertEquals(add.getString(R.string.not_a_user), add.titleView.getText().toString());
        assertFalse(add.submitted);

        Updated_Doctor_Info doctor = Robolectric.buildActivity(Updated_Doctor_Info.class).setup().get();
        doctor.expertInput.setText("Heart and lungs");
        doctor.submitButton.performClick();
        await(() -> doctor.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(doctor.getString(R.string.error_message), doctor.statusLabel.getText().toString());
        assertFalse(doctor.uploadInProgress);
    }

    @Test
    public void locationSettingsThatNeedAChangeAskTheUser() {
        BookingTest.signIn("City Hospital");
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        // From API 31 on, a PendingIntent must state its mutability, hence FLAG_IMMUTABLE.
        PendingIntent resolution = PendingIntent.getActivity(home, 0, new Intent("android.settings.LOCATION_SOURCE_SETTINGS"),
                PendingIntent.FLAG_IMMUTABLE);
        // A RESOLUTION_REQUIRED status makes onFailure start the resolution for a result, which
        // the test reads back by its request code of 1.
        new HospitalHomeCallbacks(home).onFailure(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location is off", resolution)));
        assertEquals(1, shadowOf(home).getLastIntentSenderRequest().requestCode);
    }

    @Test
    public void pickedFilesThatAreNoImagesLeaveTheFormsAsTheyWere() throws IOException {
        seedHospital();
        // These bytes decode to no bitmap, and every form must ignore them and keep its image
        // field null.
        byte[] video = "\0\0\0\30ftypmp42\0\0\0\0mp42isom\0\0\0\10free".getBytes();
        HospitalProfile profile = openProfile();
        profile.actionButton.performClick();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        edit.profileImageView.performClick();
        pick(edit, video);
        assertNull(edit.profileImageBase64);
        // A real photo still works after the refused file, so the refusal leaves the picker
        // usable.
        edit.profileImageView.performClick();
        pick(edit, photo(40, 30, false));
        assertEquals(40, shown(edit.profileImageView).getWidth());

        profile.callView.performClick();
        profile.bottomSheet.findViewById(R.id.image_view).performClick();
        // The post sheet's image button takes the same pick path, and encodedImage stays null.
        pick(profile, video);
        assertNull(profile.encodedImage);

        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        AddDoctor add = Robolectric.buildActivity(AddDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();
        add.doctorPhotoView.performClick();
        pick(add, video);
        add.englishHeaderImage.performClick();
        pick(add, video);
        assertNull(add.photoBase64);
        assertNull(add.bannerBase64);

        DoctorInfoFragment info = openDoctorInfo();
        info.retryButton.performClick();
        Updated_Doctor_Info doctor = Robolectric.buildActivity(Updated_Doctor_Info.class,
                shadowOf(info.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        doctor.profileImage.performClick();
        pick(doctor, video);
        doctor.bannerImage.performClick();
        pick(doctor, video);
        assertNull(doctor.profileBase64);
        assertNull(doctor.bannerBase64);
    }

    @Test
    public void aHospitalWithNoNameStoredIsOnlySentToItsLogin() {
        // Nothing is signed in, so the screen goes straight to HospitalLogin and finishes, without
        // asking for permissions, showing a dialog or loading the notice.
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        assertTrue(home.isFinishing());
        assertEquals(HospitalLogin.class.getName(), started(home));
        assertNull(shadowOf(home).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.GONE, home.noticeText.getVisibility());
    }

    @Test
    public void imagePickersNeedOnlyTheRightToReadMedia() throws IOException {
        seedHospital();
        DoctorInfoFragment info = openDoctorInfo();
        info.retryButton.performClick();
        Updated_Doctor_Info doctor = Robolectric.buildActivity(Updated_Doctor_Info.class,
                shadowOf(info.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        HospitalProfile profile = openProfile();
        profile.actionButton.performClick();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        AddDoctor add = Robolectric.buildActivity(AddDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();

        // Everything except the media-reading rights is denied, and picking must still work on all
        // three forms.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_MEDIA_AUDIO);
        edit.profileImageView.performClick();
        pick(edit, photo(40, 30, false));
        assertEquals(40, shown(edit.profileImageView).getWidth());
        add.doctorPhotoView.performClick();
        pick(add, photo(40, 30, false));
        assertEquals(40, shown(add.doctorPhotoView).getWidth());
        doctor.profileImage.performClick();
        pick(doctor, photo(40, 30, false));
        assertEquals(40, shown(doctor.profileImage).getWidth());

        // With the media rights denied too, each picker asks for them instead of opening. The
        // hospital form asks for images and video, the doctor forms for images only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);
        edit.receiptImageView.performClick();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO),
                Arrays.asList(shadowOf(edit).getLastRequestedPermission().requestedPermissions));
        add.certificateImageView.performClick();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES),
                Arrays.asList(shadowOf(add).getLastRequestedPermission().requestedPermissions));
        doctor.documentImage.performClick();
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES),
                Arrays.asList(shadowOf(doctor).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void gpsUpdatesEndWithTheScreensThatAskedForThem() {
        seedHospital();
        grantAll();
        // setup runs the profile to resumed, where it holds GPS requests; destroying it must leave
        // none.
        ActivityController<HospitalProfile> profile = Robolectric.buildActivity(HospitalProfile.class).setup();
        LocationManager locations = profile.get().locationManager;
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        profile.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());

        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        ActivityController<AddDoctor> add = Robolectric.buildActivity(AddDoctor.class,
                shadowOf(home).getNextStartedActivity()).setup();
        locations = add.get().locationManager;
        assertFalse(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
        add.pause().stop().destroy();
        assertTrue(shadowOf(locations).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    @Config(shadows = PostsTest.PlaceLookup.class)
    public void gpsFixesAreNamedAwayFromTheScreensThread() {
        PostsTest.PlaceLookup.askedOnUiThread = null;
        seedHospital();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.8);
        fix.setLongitude(90.4);
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        // Granted after the home screen is up but before AddDoctor is built, since AddDoctor is
        // the screen whose lookup is checked first.
        grantAll();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        AddDoctor add = Robolectric.buildActivity(AddDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();
        shadowOf(add.locationManager).simulateLocation(fix);
        await(() -> add.locationEditText.getText().toString().equals("Road 1, Dhaka"));
        assertFalse(PostsTest.PlaceLookup.askedOnUiThread);

        HospitalProfile profile = openProfile();
        profile.callView.performClick();
        // Reset again, so the add screen's earlier lookup cannot decide the profile's check.
        PostsTest.PlaceLookup.askedOnUiThread = null;
        shadowOf(profile.locationManager).simulateLocation(fix);
        TextView place = profile.bottomSheet.findViewById(R.id.name_location);
        await(() -> place.getText().toString().equals("Road 1, Dhaka"));
        assertFalse(PostsTest.PlaceLookup.askedOnUiThread);
    }

    /** A camera photo of 1080 x 720 whose detail makes it far larger than 100 KB at full quality. */
    private static byte[] largePhoto() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(1080, 720, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 720; y++) {
            for (int x = 0; x < 1080; x++) {
                // Each channel mixes x and y in its own way, so neighbouring pixels differ and
                // JPEG cannot shrink the image much. At quality 95 it stays above 300 KB, as the
                // test asserts.
                bitmap.setPixel(x, y, Color.rgb((x * 7 + y * 3) & 0xFF, (x ^ y) & 0xFF, (x * y / 64) & 0xFF));
            }
        }
        File file = File.createTempFile("large", ".jpg");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Files.readAllBytes(file.toPath());
    }

    /** The size in KB of a picture as the forms keep it for sending. */
    private static int kept(String base64) {
        // Integer division rounds down, so 102,399 bytes count as 99 KB and still pass a limit of
        // 100.
        return Base64.decode(base64, Base64.DEFAULT).length / 1024;
    }

    @Test
    public void largePhotosAreKeptWithinTheFormsSizeLimit() throws IOException {
        seedHospital();
        byte[] large = largePhoto();
        // The source must be well over the limit, or the checks below would pass without any
        // compression.
        assertTrue(large.length / 1024 > 300);
        HospitalProfile profile = openProfile();
        profile.actionButton.performClick();
        Edit_hospital_info edit = Robolectric.buildActivity(Edit_hospital_info.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        edit.profileImageView.performClick();
        pick(edit, large);
        edit.receiptImageView.performClick();
        pick(edit, large);
        // Every form must keep its Base64 copy at 100 KB or less, counted as kept() rounds.
        assertTrue(kept(edit.profileImageBase64) <= 100);
        assertTrue(kept(edit.receiptImageBase64) <= 100);

        profile.callView.performClick();
        profile.bottomSheet.findViewById(R.id.image_view).performClick();
        pick(profile, large);
        assertTrue(kept(profile.encodedImage) <= 100);

        HospitalHome home = Robolectric.buildActivity(HospitalHome.class).setup().get();
        home.bottomNav.setSelectedItemId(R.id.addDoctor);
        AddDoctor add = Robolectric.buildActivity(AddDoctor.class, shadowOf(home).getNextStartedActivity()).setup().get();
        add.doctorPhotoView.performClick();
        pick(add, large);
        add.certificateImageView.performClick();
        pick(add, large);
        assertTrue(kept(add.photoBase64) <= 100);
        assertTrue(kept(add.certificateBase64) <= 100);

        DoctorInfoFragment info = openDoctorInfo();
        info.retryButton.performClick();
        Updated_Doctor_Info doctor = Robolectric.buildActivity(Updated_Doctor_Info.class,
                shadowOf(info.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        doctor.profileImage.performClick();
        pick(doctor, large);
        doctor.documentImage.performClick();
        pick(doctor, large);
        assertTrue(kept(doctor.profileBase64) <= 100);
        assertTrue(kept(doctor.documentBase64) <= 100);
    }
}
