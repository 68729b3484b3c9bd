/*
 * Handles clicks on the hospital registration screen. Action 0 opens the hospital login screen;
 * any other action validates and submits the form. Submission checks a non-empty name, a non-empty
 * email, a non-empty password and a matching confirmation, in that order, and stops at the first
 * failure with an error on that field. Only when all checks pass does it show the loading
 * indicator and post the form through the Volley queue.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dispatch.ActionDispatcher;

import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.hospitalRegister;

public final class RegisterClickListener implements View.OnClickListener {
    public final hospitalRegister register;

    public final int action;

    public RegisterClickListener(hospitalRegister register, int action) {
        this.action = action;
        this.register = register;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                Context baseContext = register.getBaseContext();
                // Starts the login screen on top of the registration screen; nothing here finishes
                // the registration activity.
                register.startActivity(new Intent(baseContext, HospitalLogin.class));
                return;
            default:
                String email = register.emailInput.getText().toString();
                String name = register.nameInput.getText().toString();
                String password = register.passwordInput.getText().toString();
                String confirmPassword = register.confirmInput.getText().toString();
                register.emailInput.setText(email);
                // The entered name is stored in CurrentHospital.name before validation runs, so it
                // is set even when the form is then rejected.
                com.sydenex.apartment.CurrentHospital.name = register.nameInput.getText().toString();
                register.nameInput.setText(name);
                // Only the first failing check reports an error; for example, an empty name and an
                // empty email together show just the name error.
                if (name.isEmpty()) {
                    register.nameLayout.setError(register.nameRequired);
                    register.nameLayout.requestFocus();
                    register.nameLayout.getEditText().setText(name);
                } else if (email.isEmpty()) {
                    register.emailLayout.setError(register.emailRequired);
                    register.emailLayout.requestFocus();
                    register.emailLayout.getEditText().setText(email);
                } else if (password.isEmpty()) {
                    register.passwordLayout.setError(register.passwordMismatch);
                    register.passwordLayout.requestFocus();
                } else if (!password.equals(confirmPassword)) {
                    register.confirmLayout.setError(register.passwordMismatch);
                    register.confirmLayout.requestFocus();
                } else {
                    hospitalRegister activity = register;
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    // On success the response goes to ChildHelper with the email, the name and
                    // action 2; on failure it goes to ActionDispatcher with action 18.
                    ChildHelper listener = new ChildHelper(activity, email, name, 2);
                    ActionDispatcher errorListener = new ActionDispatcher(activity, 18);
                    // Builds the form request from the email, name and password; the queue it is
                    // added to is also stored in the activity's requestQueue field.
                    FormPostRequest request = new FormPostRequest(
                            listener, errorListener, email, name, password, (byte) 0);
                    (register.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(activity)).add(request);
                }
                return;
        }
    }
}
