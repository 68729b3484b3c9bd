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

    public CircularProgressIndicator loadingIndicator;
    public RequestQueue adHelper;
    public TextInputLayout usernameLayout, mobileLayout, passwordLayout;
    public TextInputEditText usernameInput, mobileInput, passwordInput;
    public Button buttonLogin;

    public String usernameError;
    public String  passwordError, mobileError, loginFailedMessage, loginSuccessMessage;

    public TextView registerLink;

    public Cw adHelperOwner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558461);

        usernameLayout = findViewById(2131362301);
        passwordLayout = findViewById(2131362409);
        loadingIndicator = findViewById(2131362202);
        // Hidden at start, so the indicator only appears once a login attempt shows it.
        loadingIndicator.setVisibility(View.GONE);
        buttonLogin = findViewById(2131362254);
        registerLink = findViewById(2131362452);
        usernameInput = findViewById(2131362062);
        passwordInput = findViewById(2131362063);
        mobileLayout = findViewById(2131362640);
        mobileInput = findViewById(2131362065);
        ImageView back = findViewById(2131362197);
        back.setOnClickListener(new ClickHandler(this,9));

        usernameError = getString(2131951714);
        passwordError = getString(2131951715);
        mobileError =getString(2131951669);
        loginFailedMessage = getString(2131951673);
        loginSuccessMessage = getString(2131951716);

        adHelperOwner = new Cw(this,18);

        // value is 0, so the register link and the login button get LoginClickListener instances
        // that differ only in the second argument.
        registerLink.setOnClickListener(new LoginClickListener(this,value));
        buttonLogin.setOnClickListener(new LoginClickListener(this,1));
    }
}
