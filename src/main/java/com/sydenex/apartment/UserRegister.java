/*
 * Sets up the registration form. It applies any language saved in MyPrefs before inflating the
 * layout, then binds the name, mobile, password and confirm-password fields and hides the progress
 * indicator. Next it loads the validation and result messages and routes the login link and the
 * register button to UserRegisterClickListener with codes 0 and 1. Both listeners receive this
 * activity instance.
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

import app.ui3.UserRegisterClickListener;

public class UserRegister extends AppCompatActivity {

    /**
     * Code passed to the login link's listener; the register button passes 1 instead.
     */
    public static final int value = 0;
    public TextView  loginLink;
    public Button buttonRegister;
    public TextInputLayout registerUserName, registerMobileNumber, registerPassword, registerConfirmPassword;
    public TextInputEditText registerUserNameInput, registerMobileNumberInput, etPassword, etConfirmPassword;
    public String usernameRequired, mobileNumberRequired, registerSuccess, passwordRequired, registerFailed;
    public RequestQueue requestQueue;
    public CircularProgressIndicator progressIndicator;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = prefs.getString("selected_language", null);

        Log.d("LanguageChange", "Saved Language: " + savedLanguage);

        // The locale is updated before setContentView, so the inflated texts and the getString
        // calls below use the saved language. With no saved value, the device locale is kept.
        // UserHome runs the same steps with the same store and key, so both screens read the same
        // choice.
        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_user_register);

        loginLink = findViewById(R.id.text_view21);
        registerUserName = findViewById(R.id.hospital_text2);
        registerMobileNumber = findViewById(R.id.register_mobile_number);
        registerPassword = findViewById(R.id.register_email);
        registerConfirmPassword = findViewById(R.id.register_password);
        progressIndicator = findViewById(R.id.progress_indicator2);
        // Hidden at start, so it stays out of view until something sets it visible.
        progressIndicator.setVisibility(View.GONE);
        registerUserNameInput = findViewById(R.id.register_user_name_input);
        registerMobileNumberInput = findViewById(R.id.register_mobile_number_input);
        etPassword = findViewById(R.id.email);
        etConfirmPassword = findViewById(R.id.password2);
        buttonRegister = findViewById(R.id.button_register);
        ImageView back = findViewById(R.id.back);
        // The back arrow uses the shared ClickHandler with code 10; the login screen passes 9.
        back.setOnClickListener(new ClickHandler(this,10));

        usernameRequired = getString(R.string.username_required);
        mobileNumberRequired = getString(R.string.mobile_number_required);
        registerSuccess = getString(R.string.email_required);
        passwordRequired = getString(R.string.password_required);
        registerFailed = getString(R.string.register_failed);

        // Listeners are attached only after all message strings above are loaded, so those strings
        // are set by the time either click is handled.
        loginLink.setOnClickListener(new UserRegisterClickListener(this,value));
        buttonRegister.setOnClickListener(new UserRegisterClickListener(this,1));

    }
}
