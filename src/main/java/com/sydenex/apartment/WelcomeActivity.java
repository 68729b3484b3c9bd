/*
 * Shows the splash screen and, six seconds later, runs a WelcomeRedirectTask built from two login
 * flags read at startup. Before that it sets ApiClient.key, and before inflating the layout it
 * applies any saved language.
 */
package com.sydenex.apartment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import com.sydenex.apartment.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.ui3.WelcomeRedirectTask;

public class WelcomeActivity extends AppCompatActivity {

    public SharedPreferences loginPrefs;
    public TextView messageView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSharedPreferences("login_session", MODE_PRIVATE);

        getSharedPreferences("login_session", MODE_PRIVATE);

        // Both flags come from the default shared preferences, not from login_session, and each is
        // false when its key was never written.
        boolean isUserLoggedIn = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("isUserLoggedIn", false);

        boolean isLoggedIn = PreferenceManager.getDefaultSharedPreferences(this)
                    .getBoolean("isLoggedIn", false);

        // Any failure from configuredKey is rethrown unchecked, so it leaves onCreate and the
        // redirect below is never scheduled.
        try {
            ApiClient.key = ApiClient.configuredKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


        // The task gets the flag values as read above, so later preference changes are not seen;
        // the no-argument Handler posts it to this thread's looper after 6000 ms.
        new Handler().postDelayed( new WelcomeRedirectTask( this,  isUserLoggedIn,  isLoggedIn, 0), 6000);


        // Load and apply the saved language
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLang = prefs.getString("selected_language", null);

        if (savedLang != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLang);

            Locale locale = new Locale(savedLang);
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.setLocale(locale);

            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Inflated after the saved language is applied, so the splash shows in that language.
        setContentView(R.layout.activity_splash);

        messageView = findViewById(R.id.status_message);



    }
}
