/*
 * Chooses the app language and moves on. onCreate reads selected_language from the MyPrefs store.
 * When a code is saved, it applies the code with setLocale and calls navigateToNextScreen, which
 * starts the next screen and finishes this one. Otherwise the layout's back, English and Swahili
 * buttons get HospitalNavListener instances with codes 0, 1 and 2. saveLanguage writes that same
 * key, and the destination on moving on and on Back depends only on whether the launching intent
 * carries a languagesU extra: UserHome with it, HospitalProfile without.
 */
package com.sydenex.apartment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.ui3.HospitalNavListener;

public class LanguagesHospital extends AppCompatActivity {
 public ImageView backButton;
/**
 * Applies the language code to the process default locale and to this activity's resource
 * configuration; the screen is left right after, and the next one inflates with the new strings.
 */
public final void setLocale(String languageCode) {
    Log.d("LanguageChange", "Setting locale to: " + languageCode);
    Locale locale = new Locale(languageCode);
    Locale.setDefault(locale);
    Configuration config = new Configuration();
    config.setLocale(locale);
    getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
}

    public final void navigateToNextScreen() {
        String languagesExtra = getIntent().getStringExtra("languagesU");
        // Only the extra's presence counts, not its value, so even an empty string leads to
        // UserHome.
        if (languagesExtra != null) {
            Intent intent = new Intent(LanguagesHospital.this, UserHome.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(LanguagesHospital.this, HospitalProfile.class);
            startActivity(intent);
        }

        // Finishing takes the chooser off the back stack, so Back from the next screen does not
        // come here.
        finish(); // Close the LanguageActivity
    }

    @Override
    public void onBackPressed() {
        String languagesExtra = getIntent().getStringExtra("languagesU");
        if (languagesExtra != null) {
            Intent intent = new Intent(LanguagesHospital.this, UserHome.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(LanguagesHospital.this, HospitalProfile.class);
            startActivity(intent);
        }

        // The default handling finishes this activity after the chosen screen has been started, so
        // that screen ends up on top.
        super.onBackPressed();

    }
    public static void saveLanguage(LanguagesHospital hospital, String languageCode) {
        Log.d("LanguageChange", "Saving locale: " + languageCode);
        SharedPreferences preferences = hospital.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("selected_language", languageCode);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a read right after already sees the new code.
        editor.apply();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_page);
   backButton = findViewById(R.id.icon_back2);
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = preferences.getString("selected_language", null);
        Log.d("LanguageChange", "Saved Language: " + savedLanguage);
        // A null read means no language has been stored yet, so the chooser stays open for a pick.
        if (savedLanguage != null) {
            setLocale(savedLanguage);
            navigateToNextScreen();
        }
        // These listeners are still attached when navigateToNextScreen ran above, because finish()
        // does not end onCreate early.
        backButton.setOnClickListener(new app.ui3.HospitalNavListener(this, 0));
        Button englishButton = findViewById(R.id.btn_english);
        Button swahiliButton = findViewById(R.id.btn_swahili);
        englishButton.setOnClickListener(new app.ui3.HospitalNavListener(this, 1));
        swahiliButton.setOnClickListener(new app.ui3.HospitalNavListener(this, 2));
    }
}
