/*
 * Registration screen that applies the saved language, inflates its form, binds four text fields
 * with their input layouts, loads five message strings and attaches three click listeners. The
 * listeners are given this activity, so they can reach the public fields set in onCreate. The
 * string fields are loaded only after the locale is applied, so they come from the saved
 * language's resources.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import java.util.Locale;

import app.log.AppLog;

import app.ui3.RegisterClickListener;

public class hospitalRegister extends AppCompatActivity {
    public TextInputLayout emailLayout;
    public TextInputLayout passwordLayout;
    public TextInputLayout nameLayout;
    public TextInputLayout confirmLayout;

    public TextInputEditText emailInput;
    public TextInputEditText nameInput;
    public TextInputEditText passwordInput;
    public TextInputEditText confirmInput;

    public Button registerButton;
    public ImageView backButton;
    public CircularProgressIndicator loadingIndicator;


    public RequestQueue requestQueue;
    public TextView loginLink;
    public String emailRequired;
    public String nameRequired;
    public String passwordMismatch;
    public String registerSuccess;
    public String registerFailed;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Null means no language was chosen, and the device locale is kept.
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = prefs.getString("selected_language", null);

        AppLog.debug("Saved Language: ", savedLanguage, "LanguageChange");

        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);

            // Locale.setDefault changes the default for the whole process, not just this screen.
            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);

            // The new Configuration carries only the locale, and updateConfiguration applies it to
            // this activity's resources before any view or string is loaded.
            Configuration config = new Configuration();
            config.setLocale(locale);

            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Now set content view after applying locale
        setContentView(R.layout.activity_hospital_registration);



        //initialize variables
        loginLink = findViewById(R.id.title);


        // nameLayout is bound to the hospital_email ids and emailLayout to the hospital_name ids,
        // so each field follows these ids and not its name.
        nameLayout = findViewById(R.id.hospital_email_input_layout);
        emailLayout = findViewById(R.id.hospital_name);
        loadingIndicator =  findViewById(R.id.progressIndicator);
        // The indicator starts hidden and is not shown anywhere in this class.
        loadingIndicator.setVisibility(View.GONE);
        // The password field is found under the contact_name ids.
        passwordLayout =  findViewById(R.id.contact_name_input_layout);
        confirmLayout = findViewById(R.id.location_name_input_layout);
        registerButton = findViewById(R.id.save_button);

        // Each findViewById here searches only its layout's subtree, so the inner input id must
        // sit inside that layout.
        nameInput = nameLayout.findViewById(R.id.hospital_email_input);
        emailInput =  emailLayout.findViewById(R.id.hospital_name_input);
        passwordInput =  passwordLayout.findViewById(R.id.contact_name_input);
        confirmInput = confirmLayout.findViewById(R.id.location_name_input);



        backButton = findViewById(R.id.back_button);

        // As with the layouts, each message field takes the resource id shown, whatever the
        // field's name suggests.
        emailRequired = getString(R.string.doctor_info);
        nameRequired = getString(R.string.fill_all_details);
        passwordMismatch = getString(R.string.full_details_required);
        registerSuccess = getString(R.string.input_email_message);
        registerFailed = getString(R.string.input_phone_message);


        // The back button uses a ClickHandler and the two text controls use RegisterClickListener,
        // told apart only by the integer passed with this activity.
        backButton.setOnClickListener(new ClickHandler(this,11));
        loginLink.setOnClickListener(new RegisterClickListener(this, 0));
        registerButton.setOnClickListener(new RegisterClickListener(this, 1));




    }
}
