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

/**
 * Login form for a hospital account. The saved language is applied before the layout is inflated.
 */
public class HospitalLogin extends AppCompatActivity {

    public static final int DEFAULT_FLAG = 0;
    public TextInputLayout usernameLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout confirmLayout;
    public TextInputEditText usernameInput;
    public TextInputEditText passwordInput;
    public TextInputEditText confirmInput;
    public Button loginButton;
    public TextView linkText;
    public CircularProgressIndicator progressIndicator;
    public RefreshCallbacks loginHelper;
    public ImageView backButton;
    public String titleText;
    public String hintText;
    public String errorText;
    public RequestQueue formValidator;
    public String successText;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Load language preference
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String language = preferences.getString("selected_language", null);
        // Logs the saved language even when it is null, that is, when no language has been chosen.
        AppLog.logJoined("Saved Language: ", language, "LanguageChange");

        if (language != null) {
            Log.d("LanguageChange", "Setting locale to: " + language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.hospital_login);

        // Field names do not match the view ids: passwordLayout is R.id.hospitalName and
        // confirmInput sits under R.id.phone. The lookups follow the ids.
        usernameLayout = findViewById(R.id.editText1);
        confirmLayout = findViewById(R.id.editText0);
        loginButton = findViewById(R.id.submit);
        linkText = findViewById(R.id.FromLinkText0);
        passwordLayout = findViewById(R.id.hospitalName);
        progressIndicator = findViewById(R.id.loadingIndicator);

        // The progress indicator is hidden when the form first opens.
        progressIndicator.setVisibility(View.GONE);
        // Each input is looked up inside its own layout, so its id resolves only within that
        // layout.
        usernameInput = usernameLayout.findViewById(R.id.username);
        passwordInput = passwordLayout.findViewById(R.id.password);
        confirmInput = confirmLayout.findViewById(R.id.phone);

        loginHelper = new RefreshCallbacks(this, 19);

        backButton = findViewById(R.id.backButton);
        titleText = getString(R.string.titleText);
        hintText = getString(R.string.hintText);
        errorText = getString(R.string.errorText);
        successText = getString(R.string.titleText2);
        getString(R.string.hintText0);

        // Set back button listener
        backButton.setOnClickListener(new ClickHandler(this, 7));
        // Set login button listener
        loginButton.setOnClickListener(new HospitalLoginClickListener(this, 0));
        // Set link click listener
        linkText.setOnClickListener(new HospitalLoginClickListener(this, 1));
    }
}
