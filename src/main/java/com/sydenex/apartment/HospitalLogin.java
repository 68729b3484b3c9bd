/*
 * Builds the hospital login screen: applies the saved language, inflates the layout, binds each
 * input from inside its TextInputLayout, loads the message strings, and attaches click listeners
 * for back, login and the register link. The fields are public and hold the views and strings that
 * the listeners and RefreshCallbacks can reach through the activity reference they are given.
 */
package com.sydenex.apartment;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickHandler;

import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.util.Locale;

import app.log.AppLog;

import app.ui3.HospitalLoginClickListener;

public class HospitalLogin extends AppCompatActivity {

    public TextInputLayout emailLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout passwordLayout;
    public TextInputEditText emailInput;
    public TextInputEditText nameInput;
    public TextInputEditText passwordInput;
    public Button loginButton;
    public TextView registerLink;
    public CircularProgressIndicator progressIndicator;
    public RefreshCallbacks hospitalSession;
    public ImageView backButton;
    public String emailRequired;
    public String nameRequired;
    public String passwordRequired;
    public RequestQueue requestQueue;
    public String loginSuccess;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Load language preference
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String language = preferences.getString("selected_language", null);
        // Logs the saved language before checking it, so a null value is logged too.
        AppLog.logJoined("Saved Language: ", language, "LanguageChange");

        if (language != null) {
            Log.d("LanguageChange", "Setting locale to: " + language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // The locale is applied before inflation so the layout's strings use it.
        setContentView(R.layout.hospital_login);

        // Some view ids do not match the fields: nameInput sits under R.id.password and
        // passwordInput under R.id.phone. The lookups follow the ids.
        emailLayout = findViewById(R.id.editText1);
        passwordLayout = findViewById(R.id.editText0);
        loginButton = findViewById(R.id.submit);
        registerLink = findViewById(R.id.FromLinkText0);
        nameLayout = findViewById(R.id.hospitalName);
        progressIndicator = findViewById(R.id.loadingIndicator);

        // The progress indicator starts hidden.
        progressIndicator.setVisibility(View.GONE);
        // Each input is looked up inside its own layout, so findViewById searches only that
        // layout's subtree.
        emailInput = emailLayout.findViewById(R.id.username);
        nameInput = nameLayout.findViewById(R.id.password);
        passwordInput = passwordLayout.findViewById(R.id.phone);

        // RefreshCallbacks gets this activity and stays in the public hospitalSession field.
        hospitalSession = new RefreshCallbacks(this, 19);

        backButton = findViewById(R.id.backButton);
        // The field names differ from the resource names: emailRequired holds titleText,
        // nameRequired holds hintText, passwordRequired holds errorText and loginSuccess holds
        // titleText2.
        emailRequired = getString(R.string.titleText);
        nameRequired = getString(R.string.hintText);
        passwordRequired = getString(R.string.errorText);
        loginSuccess = getString(R.string.titleText2);

        // Set back button listener
        backButton.setOnClickListener(new ClickHandler(this, 7));
        // Set login button listener
        loginButton.setOnClickListener(new HospitalLoginClickListener(this, 0));
        // Set link click listener
        registerLink.setOnClickListener(new HospitalLoginClickListener(this, 1));
    }
}
