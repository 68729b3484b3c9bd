package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.hospitalRegister;

import app.ui.RefreshListener;

/**
 * Action 0 validates the login form and posts it. Any other action opens hospitalRegister.
 */
public final class HospitalLoginClickListener implements View.OnClickListener {
    public final HospitalLogin login;
    public final int action;

    public HospitalLoginClickListener(HospitalLogin hospitalLogin, int action) {
        this.action = action;
        this.login = hospitalLogin;
    }

    @Override
    public final void onClick(View view) {
        HospitalLogin hospitalLogin = this.login;
        switch (this.action) {
            case 0:
                String username = hospitalLogin.usernameInput.getText().toString();
                String password = hospitalLogin.passwordInput.getText().toString();
                String confirmPassword = hospitalLogin.confirmInput.getText().toString();
                hospitalLogin.usernameInput.setText(username);
                hospitalLogin.passwordInput.setText(password);
                hospitalLogin.usernameInput.setText(username);
                // Checks run in this order: username, password, confirm password. Only the first
                // empty field gets the error and the focus, and nothing is sent.
                if (username.isEmpty()) {
                    hospitalLogin.usernameLayout.setError(hospitalLogin.titleText);
                    hospitalLogin.usernameLayout.requestFocus();
                    hospitalLogin.usernameLayout.getEditText().setText(username);
                    com.sydenex.apartment.CurrentHospital.name.getClass();
                    com.sydenex.apartment.CurrentHospital.name.getClass();
                } else if (password.isEmpty()) {
                    hospitalLogin.passwordLayout.setError(hospitalLogin.hintText);
                    hospitalLogin.passwordLayout.requestFocus();
                    hospitalLogin.passwordLayout.getEditText().setText(password);
                } else if (confirmPassword.isEmpty()) {
                    hospitalLogin.confirmLayout.setError(hospitalLogin.errorText);
                    hospitalLogin.confirmLayout.requestFocus();
                } else {
                    // The progress bar is shown before the request is queued. The queue is kept on
                    // the activity.
                    hospitalLogin.progressIndicator.setVisibility(0);
                    HospitalLoginCallback listener = new HospitalLoginCallback(hospitalLogin, username, password);
                    RefreshListener errorListener = new RefreshListener(hospitalLogin, 13);
                    // All three field values go into the form request, with the success and error
                    // listeners built just above.
                    FormPostRequest stringRequest = new FormPostRequest(listener, errorListener, username, password, confirmPassword);
                    hospitalLogin.formValidator = com.sydenex.apartment.ApiClient.requestQueue(hospitalLogin);
                    hospitalLogin.formValidator.add(stringRequest);
                }
                return;
            default:
                hospitalLogin.startActivity(new Intent(hospitalLogin.getBaseContext(), hospitalRegister.class));
                return;
        }
    }
}
