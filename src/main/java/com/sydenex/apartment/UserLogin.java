/*
 * Sets up the login form. It binds the name, mobile and password fields, hides the progress
 * indicator, and loads the validation and result messages. The register link and the login button
 * go to the same LoginClickListener type, distinguished by the codes 0 and 1, and both listeners
 * receive this activity instance.
 */
package com.sydenex.apartment;

import app.ui.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import app.ui3.LoginClickListener;

public class UserLogin extends AppCompatActivity {

    /**
     * Code passed to the register link's listener; the login button passes 1 instead.
     */
    public static final int value = 0;

    public CircularProgressIndicator progressBar;
    public RequestQueue requestQueue;
    public TextInputLayout registerUserName, registerMobileNumber, passwordLayout;
    public TextInputEditText registerUserNameInput, registerMobileNumberInput, etPassword;
    public Button buttonLogin;

    public String usernameRequired;
    public String  passwordRequired, mobileRequired, loginFailed, loginSuccess;

    public TextView registerLink;

    public ScreenCallbacks userSession;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);

        registerUserName = findViewById(R.id.hospital_text2);
        passwordLayout = findViewById(R.id.register_email);
        progressBar = findViewById(R.id.progress_indicator2);
        // Hidden at start, so it stays out of view until something sets it visible.
        progressBar.setVisibility(View.GONE);
        buttonLogin = findViewById(R.id.button_login);
        registerLink = findViewById(R.id.register_link);
        registerUserNameInput = findViewById(R.id.register_user_name_input);
        etPassword = findViewById(R.id.email);
        registerMobileNumber = findViewById(R.id.register_mobile_number);
        registerMobileNumberInput = findViewById(R.id.register_mobile_number_input);
        ImageView back = findViewById(R.id.back);
        // The back arrow uses the shared ClickHandler with code 9; the register screen passes 10.
        back.setOnClickListener(new ClickHandler(this,9));

        usernameRequired = getString(R.string.username_required);
        passwordRequired = getString(R.string.mobile_number_required);
        mobileRequired =getString(R.string.mobile_required);
        loginFailed = getString(R.string.login_failed);
        loginSuccess = getString(R.string.email_required);

        // Session callbacks are created with code 18, the same code UserHome uses.
        userSession = new ScreenCallbacks(this,18);

        // Listeners are attached only after all message strings above are loaded, so those strings
        // are set by the time either click is handled.
        registerLink.setOnClickListener(new LoginClickListener(this,value));
        buttonLogin.setOnClickListener(new LoginClickListener(this,1));
    }
}
