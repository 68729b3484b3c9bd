/*
 * Drives the app's register, login, logout and account-deletion screens under Robolectric against
 * the server held by ServerRule, and checks both the stored table rows and what the screens show.
 * Each test fills form fields through type and clicks the real buttons. It then waits with
 * ServerRule.await for the asynchronous request to land before asserting. Hand-offs between
 * screens are followed by reading the next started intent and building the next activity from it,
 * so a test walks from register to login to home. Login flags live in the default shared
 * preferences, and profile data lives in named preference files that logout must empty.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5, jobs 4-6: user and hospital accounts are registered, logged in, logged out and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * JUnit builds a new test instance, and so a new rule, for each test; rule.server's named
     * tables are what the app's requests read and write. Tests seed rows by adding maps and stop
     * the server to make requests fail.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences hold the app's login flags: isUserLoggedIn for users and isLoggedIn
     * for hospitals and doctors.
     */
    private final SharedPreferences flags = PreferenceManager.getDefaultSharedPreferences(app);


    /**
     * Sets a field's text by view id, the text a user would type, without focus or key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Gives the class name of the next activity the given one started, or null if it started none;
     * each call consumes one started intent.
     */
    private static String opened(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Clicks a button of the most recent dialog, then runs the main looper so the click's posted
     * work and any toast happen before the test goes on.
     */
    private static void confirm(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The user form: the first field is sent as "mobile", the second as "username". */
    private static UserRegister userForm(String mobile, String name, String password, String confirm) {
        // Each form is a fully created and resumed activity, so its click listeners are live.
        UserRegister form = Robolectric.buildActivity(UserRegister.class).setup().get();
        // The values go to these ids in this order; the row stored in
        // userRegistersLogsInAndReachesHome shows the mobile reaching the mobile column and the
        // name reaching the username column.
        type(form, R.id.register_user_name_input, mobile);
        type(form, R.id.register_mobile_number_input, name);
        type(form, R.id.email, password);
        type(form, R.id.password2, confirm);
        return form;
    }

    private static hospitalRegister hospitalForm(String mail, String name, String password, String confirm) {
        hospitalRegister form = Robolectric.buildActivity(hospitalRegister.class).setup().get();
        // The values go to these ids in this order; hospitalRegistersLogsInAndHomeShowsItsName
        // shows the mail landing in hospital_mail, the name in hospital_name and the password in
        // password.
        type(form, R.id.hospital_name_input, mail);
        type(form, R.id.hospital_email_input, name);
        type(form, R.id.contact_name_input, password);
        type(form, R.id.location_name_input, confirm);
        return form;
    }

    @Test
    public void userRegistersLogsInAndReachesHome() {
        // The password and its confirmation match, so validation passes and the request is sent.
        UserRegister form = userForm("01700000001", "Rahim", "pw1", "pw1");
        form.buttonRegister.performClick();
        // Registration ends by finishing the form, so waiting for that covers the server round
        // trip.
        ServerRule.await(form::isFinishing);
        // A list with one map proves that a single row was stored, with user_id "1" and exactly
        // the three sent values.
        assertEquals(List.of(Map.of("user_id", "1", "mobile", "01700000001", "username", "Rahim", "password", "pw1")),
                rule.server.table("users"));
        Intent toLogin = shadowOf(form).getNextStartedActivity();
        assertEquals(UserLogin.class.getName(), toLogin.getComponent().getClassName());

        // Built from the intent that registration started, as the app would open it.
        UserLogin login = Robolectric.buildActivity(UserLogin.class, toLogin).setup().get();
        type(login, R.id.register_user_name_input, "01700000001");
        type(login, R.id.register_mobile_number_input, "Rahim");
        type(login, R.id.email, "pw1");
        login.buttonLogin.performClick();
        // A successful login finishes the screen, opens UserHome and shows the loginSuccess toast.
        ServerRule.await(login::isFinishing);
        assertEquals(UserHome.class.getName(), opened(login));
        assertEquals(login.loginSuccess, ShadowToast.getTextOfLatestToast());
        // Login records the session in two places: the flag in the default preferences, and the
        // mobile and name in AppPrefs.
        assertTrue(flags.getBoolean("isUserLoggedIn", false));
        SharedPreferences profile = app.getSharedPreferences("AppPrefs", 0);
        assertEquals("01700000001", profile.getString("UserMobile", ""));
        assertEquals("Rahim", profile.getString("username", ""));
    }

    @Test
    public void userFormsFlagEmptyOrUnmatchedFieldsAndSendNothing() {
        // Each case breaks one rule and checks that field's error: an empty mobile, an empty name,
        // then a confirmation that differs from the password.
        UserRegister form = userForm("", "Rahim", "pw1", "pw1");
        form.buttonRegister.performClick();
        assertEquals("Please enter your mobile number", form.registerUserName.getError());
        form = userForm("017", "", "pw1", "pw1");
        form.buttonRegister.performClick();
        assertEquals(form.mobileNumberRequired, form.registerMobileNumber.getError());
        form = userForm("017", "Rahim", "pw1", "pw2");
        form.buttonRegister.performClick();
        // A mismatch is reported on the confirmation field, with the passwordRequired text.
        assertEquals(form.passwordRequired, form.registerConfirmPassword.getError());

        // Login with the third field left empty is refused before any request is made.
        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        type(login, R.id.register_user_name_input, "017");
        type(login, R.id.register_mobile_number_input, "Rahim");
        login.buttonLogin.performClick();
        assertEquals(login.passwordRequired, login.passwordLayout.getError());

        // After ServerRule.settle, an empty users table and no toast show that validation stopped
        // every form before the network.
        ServerRule.settle();
        assertTrue(rule.server.table("users").isEmpty());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void userRefusalsAndFailuresShowTheAppsMessages() {
        // Seeds a user with mobile 017, so registering that mobile again under another name must
        // be refused.
        rule.server.table("users").add(Map.of("user_id", "1", "mobile", "017", "username", "Rahim", "password", "pw1"));
        UserRegister form = userForm("017", "Karim", "pw", "pw");
        form.buttonRegister.performClick();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This mobile number is already registered", ShadowToast.getTextOfLatestToast());
        // The table still holds one row, so the duplicate was not stored.
        assertEquals(1, rule.server.table("users").size());

        UserLogin login = Robolectric.buildActivity(UserLogin.class).setup().get();
        type(login, R.id.register_user_name_input, "017");
        type(login, R.id.register_mobile_number_input, "Rahim");
        type(login, R.id.email, "wrong");
        login.buttonLogin.performClick();
        // A refused login leaves the screen open, so the wait is on the progress bar going away
        // rather than on the screen finishing.
        ServerRule.await(() -> login.progressBar.getVisibility() == View.GONE);
        assertEquals("Wrong mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(flags.getBoolean("isUserLoggedIn", false));

        // With the server down, requests fail instead of being refused. Each wait matches the
        // exact failure text because an earlier toast is already the latest one, and the login
        // button is clicked again with the wrong credentials still in place.
        rule.server.stop();
        login.buttonLogin.performClick();
        ServerRule.await(() -> login.loginFailed.equals(ShadowToast.getTextOfLatestToast()));
        UserRegister offline = userForm("018", "Karim", "pw", "pw");
        offline.buttonRegister.performClick();
        ServerRule.await(() -> offline.registerFailed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void hospitalRegistersLogsInAndHomeShowsItsName() {
        // Arguments in order: mail, name, password, confirmation.
        hospitalRegister form = hospitalForm("city@hospital.bd", "City Hospital", "pw", "pw");
        form.registerButton.performClick();
        ServerRule.await(form::isFinishing);
        Map<String, String> row = rule.server.table("hospitals").get(0);
        assertEquals("city@hospital.bd", row.get("hospital_mail"));
        assertEquals("City Hospital", row.get("hospital_name"));
        assertEquals("pw", row.get("password"));
        Intent toLogin = shadowOf(form).getNextStartedActivity();
        assertEquals(HospitalLogin.class.getName(), toLogin.getComponent().getClassName());

        HospitalLogin login = Robolectric.buildActivity(HospitalLogin.class, toLogin).setup().get();
        // Login takes the mail, the hospital name and the password, in the fields with these ids.
        type(login, R.id.username, "city@hospital.bd");
        type(login, R.id.password, "City Hospital");
        type(login, R.id.phone, "pw");
        login.loginButton.performClick();
        ServerRule.await(login::isFinishing);
        Intent toHome = shadowOf(login).getNextStartedActivity();
        assertEquals(HospitalHome.class.getName(), toHome.getComponent().getClassName());
        // Hospital sessions use the isLoggedIn flag, not the user flag.
        assertTrue(flags.getBoolean("isLoggedIn", false));

        // Home is built from the intent that login started; it shows the hospital's name and does
        // not finish on start.
        HospitalHome home = Robolectric.buildActivity(HospitalHome.class, toHome).setup().get();
        assertEquals("City Hospital", home.welcomeText.getText().toString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void hospitalFormsFlagFieldsAndShowTheAppsMessages() {
        // First an empty name, reported on nameLayout, then a confirmation that differs from the
        // password, reported on confirmLayout.
        hospitalRegister form = hospitalForm("city@hospital.bd", "", "pw", "pw");
        form.registerButton.performClick();
        assertEquals(form.nameRequired, form.nameLayout.getError());
        form = hospitalForm("city@hospital.bd", "City Hospital", "pw", "other");
        form.registerButton.performClick();
        assertEquals(form.passwordMismatch, form.confirmLayout.getError());
        HospitalLogin login = Robolectric.buildActivity(HospitalLogin.class).setup().get();
        type(login, R.id.username, "city@hospital.bd");
        login.loginButton.performClick();
        // The login error sits on the TextInputLayout with id hospitalName, so it is looked up by
        // id.
        assertEquals(login.nameRequired, ((TextInputLayout) login.findViewById(R.id.hospitalName)).getError());
        ServerRule.settle();
        assertTrue(rule.server.table("hospitals").isEmpty());

        // No hospital is stored in this test, so a full set of credentials is refused with the
        // wrong-credentials toast, and no session flag is set.
        type(login, R.id.password, "City Hospital");
        type(login, R.id.phone, "wrong");
        login.loginButton.performClick();
        ServerRule.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong mail, hospital name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(flags.getBoolean("isLoggedIn", false));

        // With the server stopped, registration shows registerFailed instead.
        rule.server.stop();
        hospitalRegister offline = hospitalForm("city@hospital.bd", "City Hospital", "pw", "pw");
        offline.registerButton.performClick();
        ServerRule.await(() -> offline.registerFailed.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userDeletesAccountAndLogsOut() {
        // Seeds a logged-in user: the server row, the AppPrefs profile and the flag.
        rule.server.table("users").add(Map.of("user_id", "1", "mobile", "017", "username", "Rahim Uddin", "password", "pw"));
        app.getSharedPreferences("AppPrefs", 0).edit().putString("UserMobile", "017").putString("username", "Rahim Uddin").commit();
        flags.edit().putBoolean("isUserLoggedIn", true).commit();
        // UserHome is opened with no intent, as a returning logged-in user would see it.
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();

        // Menu items are triggered directly; deletion asks first, and the positive button sends
        // the request.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_delete_account, 0);
        confirm(DialogInterface.BUTTON_POSITIVE);
        ServerRule.await(() -> rule.server.table("users").isEmpty());

        // Logout is triggered on the same home screen after the deletion.
        home.navigationView.getMenu().performIdentifierAction(R.id.logout_view, 0);
        assertEquals(UserLogin.class.getName(), opened(home));
        assertTrue(home.isFinishing());
        // The default here is true, so the assertion passes only if logout stored false; merely
        // removing the key would fail it.
        assertFalse(flags.getBoolean("isUserLoggedIn", true));
        // Logout also empties every profile value in AppPrefs.
        assertTrue(app.getSharedPreferences("AppPrefs", 0).getAll().isEmpty());
    }

    @Test
    public void userWithAnInternationalMobileNumberDeletesAccount() {
        // A mobile starting with "+" must still match its row when the delete request is sent; the
        // steps repeat the previous test and end once the row is gone.
        rule.server.table("users").add(Map.of("user_id", "1", "mobile", "+8801700000001", "username", "Rahim Uddin", "password", "pw"));
        app.getSharedPreferences("AppPrefs", 0).edit().putString("UserMobile", "+8801700000001").putString("username", "Rahim Uddin")
                .commit();
        flags.edit().putBoolean("isUserLoggedIn", true).commit();
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();

        home.navigationView.getMenu().performIdentifierAction(R.id.nav_delete_account, 0);
        confirm(DialogInterface.BUTTON_POSITIVE);
        ServerRule.await(() -> rule.server.table("users").isEmpty());
    }

    @Test
    public void hospitalDeletesAccountAndLogsOut() {
        // Seeds a logged-in hospital: the server row, the mail and name in MyAppPrefs, and the
        // isLoggedIn flag.
        rule.server.table("hospitals").add(Map.of("doctor_id", "1", "hospital_mail", "m@h.bd", "hospital_name", "City Hospital",
                "password", "pw"));
        app.getSharedPreferences("MyAppPrefs", 0).edit().putString("HospitalMail", "m@h.bd").putString("hospitalName", "City Hospital")
                .commit();
        flags.edit().putBoolean("isLoggedIn", true).commit();
        // HospitalProfile carries the delete and logout menu items for hospitals.
        HospitalProfile profile = Robolectric.buildActivity(HospitalProfile.class).setup().get();

        profile.navigationView.getMenu().performIdentifierAction(R.id.nav_delete_account, 0);
        confirm(DialogInterface.BUTTON_POSITIVE);
        ServerRule.await(() -> rule.server.table("hospitals").isEmpty());

        profile.navigationView.getMenu().performIdentifierAction(R.id.logout_view, 0);
        Intent toLogin = shadowOf(profile).getNextStartedActivity();
        assertEquals(HospitalLogin.class.getName(), toLogin.getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // The login screen is set up before the flag is checked, so the check still holds after
        // login's own start-up.
        Robolectric.buildActivity(HospitalLogin.class, toLogin).setup();
        assertFalse(flags.getBoolean("isLoggedIn", true));
        assertTrue(app.getSharedPreferences("MyAppPrefs", 0).getAll().isEmpty());
    }

    @Test
    public void doctorLogsOutBackToTheHospital() {
        // Sets up a doctor session on top of a hospital session: the hospital name in MyAppPrefs,
        // the doctor's name and id in the file named by shared_prefs_name, and the shared
        // isLoggedIn flag.
        app.getSharedPreferences("MyAppPrefs", 0).edit().putString("hospitalName", "City Hospital").commit();
        app.getSharedPreferences(app.getString(R.string.shared_prefs_name), 0).edit().putString("doctorName", "Dr Karim")
                .putString("doctor_id", "7").commit();
        flags.edit().putBoolean("isLoggedIn", true).commit();
        DoctorHome doctor = Robolectric.buildActivity(DoctorHome.class).setup().get();

        // Opens the drawer first, as a user would, using UserHomeTest's helper.
        UserHomeTest.openDrawer(doctor, doctor.drawerLayout);
        doctor.navigationView.getMenu().performIdentifierAction(R.id.logout_view, 0);
        // Doctor logout asks for confirmation, and the positive button goes ahead.
        confirm(DialogInterface.BUTTON_POSITIVE);
        // A doctor's logout returns to HospitalHome rather than to a login screen.
        assertEquals(HospitalHome.class.getName(), opened(doctor));
        assertTrue(doctor.isFinishing());
        // Afterwards, the preference file named by the SessionKey string is empty.
        assertTrue(app.getSharedPreferences(app.getString(R.string.SessionKey), 0).getAll().isEmpty());
    }
}
