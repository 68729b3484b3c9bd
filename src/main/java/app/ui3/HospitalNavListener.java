/*
 * Handles clicks on a hospital-side language screen. Mode 0 navigates back, picking the target
 * from the launching intent's extras. Mode 1 selects Bangla and any other mode selects English.
 * Each language choice applies the locale, persists it, and then moves on to the next screen.
 */
package app.ui3;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.LanguagesHospital;
import com.sydenex.apartment.UserHome;

public final class HospitalNavListener implements View.OnClickListener {
    public final LanguagesHospital activity;
    public final int mode;

    public HospitalNavListener(LanguagesHospital activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LanguagesHospital activity = this.activity;
        switch (mode) {
            case 0: {
                // The "languagesU" extra only needs to be present, not to hold a particular value;
                // without it the click goes to HospitalProfile.
                if (activity.getIntent().getStringExtra("languagesU") != null) {
                    activity.startActivity(new Intent(activity, UserHome.class));
                } else {
                    activity.startActivity(new Intent(activity, HospitalProfile.class));
                }
                return;
            }
            case 1: {
                Log.d("LanguageChange", "Bangla Button Clicked");
                // The locale is applied before it is saved and before navigating, so the next
                // screen opens after both have run.
                activity.setLocale("bn");
                LanguagesHospital.saveLanguage(activity, "bn");
                activity.navigateToNextScreen();
                return;
            }
            default: {
                Log.d("LanguageChange", "English Button Clicked");
                activity.setLocale("en");
                LanguagesHospital.saveLanguage(activity, "en");
                activity.navigateToNextScreen();
            }
        }
    }
}
