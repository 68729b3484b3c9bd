/*
 * Lets the user pick the app language and skips the picker once one is saved. The choice is stored
 * as selected_language in MyPrefs, the same entry HospitalProfile reads at start-up, and
 * applyLocale sets the default locale and the resources' configuration. With a saved value,
 * onCreate applies it and moves on to QuesenActivity at once. Otherwise each of the two buttons
 * gets a LanguageButtonListener.
 */
package com.sydenex.apartment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.log.AppLog;

import app.ui3.LanguageButtonListener;

public class Languages extends AppCompatActivity {
    /**
     * apply() writes in the background. The value is read back in onCreate here and in
     * HospitalProfile.
     */
    public static void saveLanguage(Languages languages, String lang) {
        Log.d("LanguageChange", "Saving locale: " + lang);
        SharedPreferences sharedpreferences = languages.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("selected_language", lang);
        editor.apply();
    }

    /**
     * updateConfiguration alone does not redraw views already inflated; the picker is left right
     * after, and the next screen inflates in this locale.
     */
    public final void applyLocale(String lang) {
        Log.d("LanguageChange", "Setting locale to: " + lang);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.setLocale(locale);
        getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * finish() takes the picker off the back stack, so Back from the next screen does not return
     * here.
     */
    public final void openQuesenScreen() {
        Intent intent = new Intent(Languages.this, QuesenActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_language);

        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String savedLanguage = sharedpreferences.getString("selected_language", null);
        AppLog.debug("Saved Language: ", savedLanguage, "LanguageChange");

        if (savedLanguage != null) {
            applyLocale(savedLanguage);
            openQuesenScreen();
        }

        Button english = findViewById(R.id.english);
        Button indonesia = findViewById(R.id.indonesia);
        english.setOnClickListener(new LanguageButtonListener(this,0));
        indonesia.setOnClickListener(new LanguageButtonListener(this,1));

    }
}
