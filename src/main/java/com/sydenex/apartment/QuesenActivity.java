/*
 * Applies the language saved under "selected_language" in "MyPrefs", then shows a two-button
 * choice screen. The buttons get RegisterChoiceListener instances with tags 0 and 1. The activity
 * also keeps a RefreshCallbacks with tag 19 and a ScreenCallbacks with tag 18 in fields.
 */
package com.sydenex.apartment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;

import java.util.Locale;

import app.log.AppLog;

import app.ui3.RegisterChoiceListener;

public class QuesenActivity extends AppCompatActivity {
    public Button hospitalButton, userButton;
    public RefreshCallbacks hospitalSession;
    public ScreenCallbacks userSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retrieve the saved language from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = sharedPreferences.getString("selected_language", null);
        AppLog.debug("Saved Language: ", savedLanguage, "LanguageChange");

        // If a saved language is found, set it as the app's current language
        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage); // Use saved language
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_quesen);
        hospitalSession = new RefreshCallbacks(this, 19);
        userSession = new ScreenCallbacks(this, 18);

        // Initialize views
        hospitalButton = findViewById(R.id.first_button);
        userButton = findViewById(R.id.second_button);

        // Set OnClickListeners
        hospitalButton.setOnClickListener(new RegisterChoiceListener(this, 0));
        userButton.setOnClickListener(new RegisterChoiceListener(this, 1));
    }
}
