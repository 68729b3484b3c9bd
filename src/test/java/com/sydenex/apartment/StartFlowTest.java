/*
 * Tests the start screens against the stub server. WelcomeActivity routes by the login flags in
 * the default preferences and by a doctor opened from the hospital's list. The language pickers
 * save a code in MyPrefs and are skipped once a choice exists. QuesenActivity clears the matching
 * flag before opening a registration screen. welcomeRoute rebuilds WelcomeActivity each time, so
 * each call sees the preferences as the test last committed them.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 5, jobs 1-3: the start screens route by the saved session, the language is picked, the account kind chosen. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    @Rule
    public ServerRule rule = new ServerRule();

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The default preferences hold the isUserLoggedIn and isLoggedIn flags that WelcomeActivity
     * routes by.
     */
    private final SharedPreferences flags = PreferenceManager.getDefaultSharedPreferences(app);

    /** WelcomeActivity as SplashScreen opens it; the class of the screen it routes to after its delay. */
    private static String welcomeRoute() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Six seconds of looper time is enough to cover Welcome's delay before it routes; the
        // screen must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void welcomeRoutesNewUserSavedUserHospitalAndDoctor() {
        // With neither flag set, a new user is sent to pick a language.
        assertEquals(Languages.class.getName(), welcomeRoute());

        // commit() writes synchronously, so the next WelcomeActivity reads the new flag.
        flags.edit().putBoolean("isUserLoggedIn", true).commit();
        assertEquals(UserHome.class.getName(), welcomeRoute());

        // The user flag is cleared so that only the hospital flag decides the route.
        flags.edit().putBoolean("isUserLoggedIn", false).putBoolean("isLoggedIn", true).commit();
        assertEquals(HospitalHome.class.getName(), welcomeRoute());

        // The hospital opens one of its doctors: that doctor's screen is what the next start shows.
        rule.server.table("doctors").add(DoctorsTest.doctor("7", "City Hospital", "Dr Karim"));
        // The saved hospital name matches the doctor row's hospital, the list HospitalHome shows.
        app.getSharedPreferences("MyAppPrefs", 0).edit().putString("hospitalName", "City Hospital").commit();
        HospitalHome hospital = Robolectric.buildActivity(HospitalHome.class).setup().get();
        RecyclerView doctors = hospital.findViewById(R.id.doctor_list_view);
        // The list fills only after the server answers on another thread, so the test waits for a
        // first row.
        ServerRule.await(() -> doctors.getChildCount() > 0);
        doctors.getChildAt(0).findViewById(R.id.commentButton).performClick();
        assertEquals(DoctorHome.class.getName(), shadowOf(hospital).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DoctorHome.class.getName(), welcomeRoute());
    }

    @Test
    public void pickedLanguageIsSavedAppliedAndSkippedNextTime() {
        Languages picker = Robolectric.buildActivity(Languages.class).setup().get();
        picker.findViewById(R.id.english).performClick(); // the first button is Bangla
        // The saved code is "bn" although the button's id says english.
        assertEquals("bn", app.getSharedPreferences("MyPrefs", 0).getString("selected_language", null));
        assertTrue(picker.isFinishing());
        Intent next = shadowOf(picker).getNextStartedActivity();
        // The picker's own intent opens QuesenActivity, whose Bangla button label shows the choice
        // was applied.
        QuesenActivity quesen = Robolectric.buildActivity(QuesenActivity.class, next).setup().get();
        assertEquals("হাসপাতাল নিবন্ধন করুন", quesen.hospitalButton.getText().toString());

        // A saved choice makes the picker finish at once and go straight on to QuesenActivity.
        Languages again = Robolectric.buildActivity(Languages.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(QuesenActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userAndHospitalDrawersPickTheLanguageAgain() {
        // A choice is already saved, which the drawer's language item must drop, or the picker
        // would pass straight through.
        app.getSharedPreferences("MyPrefs", 0).edit().putString("selected_language", "bn").commit();
        UserHome home = Robolectric.buildActivity(UserHome.class).setup().get();
        // performIdentifierAction runs the item's handler without the drawer being opened.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_language, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        LanguagesHospital picker = Robolectric.buildActivity(LanguagesHospital.class, intent).setup().get();
        assertFalse(picker.isFinishing()); // the saved choice was dropped, so the picker waits
        // The btn_swahili button saves "en".
        picker.findViewById(R.id.btn_swahili).performClick(); // English
        assertEquals("en", app.getSharedPreferences("MyPrefs", 0).getString("selected_language", null));
        // Each picker returns to the screen that opened it, UserHome here and HospitalProfile
        // below.
        assertEquals(UserHome.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());

        BookingTest.signIn("City Hospital");
        HospitalHome hospital = Robolectric.buildActivity(HospitalHome.class).setup().get();
        // Selecting the bottom bar's settings item starts HospitalProfile.
        hospital.bottomNav.setSelectedItemId(R.id.hospitalSettings);
        intent = shadowOf(hospital).getNextStartedActivity();
        HospitalProfile profile = Robolectric.buildActivity(HospitalProfile.class, intent).setup().get();
        profile.navigationView.getMenu().performIdentifierAction(R.id.language_page, 0);
        intent = shadowOf(profile).getNextStartedActivity();
        LanguagesHospital hospitalPicker = Robolectric.buildActivity(LanguagesHospital.class, intent).setup().get();
        assertFalse(hospitalPicker.isFinishing());
        // The btn_english button saves "bn".
        hospitalPicker.findViewById(R.id.btn_english).performClick(); // Bangla
        assertEquals("bn", app.getSharedPreferences("MyPrefs", 0).getString("selected_language", null));
        assertEquals(HospitalProfile.class.getName(), shadowOf(hospitalPicker).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachAccountKindOpensItsRegistration() {
        // Both flags start true, so each button's clearing of its own flag can be seen.
        flags.edit().putBoolean("isUserLoggedIn", true).putBoolean("isLoggedIn", true).commit();
        QuesenActivity quesen = Robolectric.buildActivity(QuesenActivity.class).setup().get();

        quesen.hospitalButton.performClick();
        assertEquals(hospitalRegister.class.getName(), shadowOf(quesen).getNextStartedActivity().getComponent().getClassName());
        // The default of true means the assertion passes only if false was actually stored.
        assertFalse(flags.getBoolean("isLoggedIn", true));

        quesen.userButton.performClick();
        assertEquals(UserRegister.class.getName(), shadowOf(quesen).getNextStartedActivity().getComponent().getClassName());
        assertFalse(flags.getBoolean("isUserLoggedIn", true));
    }
}
