package com.sydenex.apartment;

import app.textinput.ClickHandler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Cw;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.RequestQueue;

import app.ui3.LoginClickListener;

/**
 * Login screen. It collects user name, mobile number and password, and wires the register link and
 * the login button.
 */
public class UserLogin extends AppCompatActivity {

    public static final int value = 0;

    public CircularProgressIndicator progressBar;
    public RequestQueue contactHelper;
    public TextInputLayout registerUserName, registerMobileNumber, textInputLayout;
    public TextInputEditText registerUserNameInput, registerMobileNumberInput, etPassword;
    public Button buttonLogin;

    public String usernameRequired;
    public String  passwordRequired, mobileRequired, loginFailed, loginSuccess;

    public TextView registerLink;

    public Cw contactListHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558461);

        registerUserName = findViewById(2131362301);
        textInputLayout = findViewById(2131362409);
        progressBar = findViewById(2131362202);
        // Hidden at start, so the indicator only appears once a login attempt shows it.
        progressBar.setVisibility(View.GONE);
        buttonLogin = findViewById(2131362254);
        registerLink = findViewById(2131362452);
        registerUserNameInput = findViewById(2131362062);
        etPassword = findViewById(2131362063);
        registerMobileNumber = findViewById(2131362640);
        registerMobileNumberInput = findViewById(2131362065);
        ImageView back = findViewById(2131362197);
        back.setOnClickListener(new ClickHandler(this,9));

        usernameRequired = getString(2131951714);
        passwordRequired = getString(2131951715);
        mobileRequired =getString(2131951669);
        loginFailed = getString(2131951673);
        loginSuccess = getString(2131951716);

        contactListHelper = new Cw(this,18);

        // value is 0, so the register link and the login button get LoginClickListener instances
        // that differ only in the second argument.
        registerLink.setOnClickListener(new LoginClickListener(this,value));
        buttonLogin.setOnClickListener(new LoginClickListener(this,1));
    }
}
