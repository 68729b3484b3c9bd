package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dispatch.ActionDispatcher;

import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.hospitalRegister;

public final class HospitalRegisterClickListener implements View.OnClickListener {
    public final hospitalRegister register;

    public final int action;

    public HospitalRegisterClickListener(hospitalRegister register, int action) {
        this.action = action;
        this.register = register;
    }

    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0:
                Context baseContext = register.getBaseContext();
                register.startActivity(new Intent(baseContext, HospitalLogin.class));
                return;
            default:
                String email = register.emailInput.getText().toString();
                String className = register.nameInput.getText().toString();
                String mobile = register.passwordInput.getText().toString();
                String location = register.confirmInput.getText().toString();
                register.emailInput.setText(email);
                com.sydenex.apartment.CurrentHospital.name = register.nameInput.getText().toString();
                register.nameInput.setText(className);
                if (className.isEmpty()) {
                    register.nameLayout.setError(register.nameRequired);
                    register.nameLayout.requestFocus();
                    register.nameLayout.getEditText().setText(className);
                } else if (email.isEmpty()) {
                    register.emailLayout.setError(register.emailRequired);
                    register.emailLayout.requestFocus();
                    register.emailLayout.getEditText().setText(email);
                } else if (mobile.isEmpty()) {
                    register.passwordLayout.setError(register.passwordMismatch);
                    register.passwordLayout.requestFocus();
                } else if (!mobile.equals(location)) {
                    register.confirmLayout.setError(register.passwordMismatch);
                    register.confirmLayout.requestFocus();
                } else {
                    hospitalRegister activity = register;
                    activity.loadingIndicator.setVisibility(View.VISIBLE);
                    ChildHelper childHelper = new ChildHelper(activity, email, className, 2);
                    ActionDispatcher textController = new ActionDispatcher(activity, 18);
                    FormPostRequest s = new FormPostRequest(
                            childHelper, textController, email, className, mobile, (byte) 0);
                    (register.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(activity)).add(s);
                }
                return;
        }
    }
}
