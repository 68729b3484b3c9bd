/*
 * Handles clicks on the hospital login screen. Action 0 checks the email, name and password inputs
 * and, when all are filled, posts them with a FormPostRequest on the shared request queue.
 * HospitalLoginCallback receives the success reply and RefreshListener with code 13 receives
 * errors. Any other action opens hospital registration.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.hospitalRegister;

import app.ui.RefreshListener;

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
                // Each input is read once as text. The checks and the request below use these
                // copies.
                String hospitalMail = hospitalLogin.emailInput.getText().toString();
                String hospitalName = hospitalLogin.nameInput.getText().toString();
                String password = hospitalLogin.passwordInput.getText().toString();
                hospitalLogin.emailInput.setText(hospitalMail);
                hospitalLogin.nameInput.setText(hospitalName);
                hospitalLogin.emailInput.setText(hospitalMail);
                // Fields are checked in the order email, name, password. Only the first empty one
                // gets its error and the focus, and no request is sent.
                if (hospitalMail.isEmpty()) {
                    hospitalLogin.emailLayout.setError(hospitalLogin.emailRequired);
                    hospitalLogin.emailLayout.requestFocus();
                    hospitalLogin.emailLayout.getEditText().setText(hospitalMail);
                    // These calls only throw NullPointerException when CurrentHospital.name is
                    // null, so that field must be set before an empty email is handled.
                    com.sydenex.apartment.CurrentHospital.name.getClass();
                    com.sydenex.apartment.CurrentHospital.name.getClass();
                } else if (hospitalName.isEmpty()) {
                    hospitalLogin.nameLayout.setError(hospitalLogin.nameRequired);
                    hospitalLogin.nameLayout.requestFocus();
                    hospitalLogin.nameLayout.getEditText().setText(hospitalName);
                } else if (password.isEmpty()) {
                    hospitalLogin.passwordLayout.setError(hospitalLogin.passwordRequired);
                    hospitalLogin.passwordLayout.requestFocus();
                } else {
                    // The progress indicator is shown before queuing. Hiding it again is left to
                    // the callbacks passed to the request.
                    hospitalLogin.progressIndicator.setVisibility(View.VISIBLE);
                    // The success callback gets the email and name but not the password.
                    HospitalLoginCallback listener = new HospitalLoginCallback(hospitalLogin, hospitalMail, hospitalName);
                    RefreshListener errorListener = new RefreshListener(hospitalLogin, 13);
                    FormPostRequest stringRequest = new FormPostRequest(listener, errorListener, hospitalMail, hospitalName, password);
                    // The queue is stored on the activity, so later code on that screen can reach
                    // the same queue.
                    hospitalLogin.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(hospitalLogin);
                    hospitalLogin.requestQueue.add(stringRequest);
                }
                return;
            default:
                // The registration screen is started from the base context rather than from the
                // activity.
                hospitalLogin.startActivity(new Intent(hospitalLogin.getBaseContext(), hospitalRegister.class));
                return;
        }
    }
}
