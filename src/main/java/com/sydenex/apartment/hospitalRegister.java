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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.util.Locale;

import app.log.AppLog;

import app.ui3.RegisterClickListener;

/**
 * Hospital registration form with name, email, phone and address fields.
 */
public class hospitalRegister extends AppCompatActivity {
    public static final int DEFAULT_MODE = 0;

    public TextInputLayout nameLayout;
    public TextInputLayout phoneLayout;
    public TextInputLayout emailLayout;
    public TextInputLayout addressLayout;

    public TextInputEditText nameInput;
    public TextInputEditText emailInput;
    public TextInputEditText phoneInput;
    public TextInputEditText addressInput;

    public Button registerButton;
    public ImageView backButton;
    public CircularProgressIndicator loadingIndicator;


    public RequestQueue adView;
    public TextView titleView;
    public String registerTitle;
    public String registerSubtitle;
    public String invalidNameMessage;
    public String invalidEmailMessage;
    public String invalidPhoneMessage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same "MyPrefs" and "selected_language" keys as WelcomeActivity. The locale has
        // to be applied before setContentView so the inflated layout uses its strings.
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = prefs.getString("selected_language", null);

        AppLog.debug("Saved Language: ", savedLanguage, "LanguageChange");

        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);

            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.setLocale(locale);

            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Now set content view after applying locale
        setContentView((int) R.layout.activity_hospital_registration);



        //initialize variables
        titleView = findViewById(R.id.title);


        emailLayout = findViewById(R.id.hospital_email_input_layout);
        nameLayout = findViewById(R.id.hospital_name);
        loadingIndicator =  findViewById(R.id.progressIndicator);
        loadingIndicator.setVisibility(View.GONE);
        // The phone field is found under the contact_name ids.
        phoneLayout =  findViewById(R.id.contact_name_input_layout);
        addressLayout = findViewById(R.id.location_name_input_layout);
        registerButton = findViewById(R.id.save_button);

        // Each input is looked up inside its own TextInputLayout, so the ids resolve within that
        // layout.
        emailInput = emailLayout.findViewById(R.id.hospital_email_input);
        nameInput =  nameLayout.findViewById(R.id.hospital_name_input);
        phoneInput =  phoneLayout.findViewById(R.id.contact_name_input);
        addressInput = addressLayout.findViewById(R.id.location_name_input);



        backButton = findViewById(R.id.back_button);

        // These strings are loaded after the locale change, so they follow the saved language.
        registerTitle = getString(R.string.doctor_info);
        registerSubtitle = getString(R.string.fill_all_details);
        invalidNameMessage = getString(R.string.full_details_required);
        invalidEmailMessage = getString(R.string.input_email_message);
        invalidPhoneMessage = getString(R.string.input_phone_message);


        backButton.setOnClickListener(new ClickHandler(this,11));
        titleView.setOnClickListener(new RegisterClickListener(this, 0));
        registerButton.setOnClickListener(new RegisterClickListener(this, 1));




    }
}
