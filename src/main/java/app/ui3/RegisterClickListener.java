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
                register.startActivity(new Intent(baseContext, HospitalLogin.class));
                return;
            default:
                String email = register.nameInput.getText().toString();
                String className = register.emailInput.getText().toString();
                String mobile = register.phoneInput.getText().toString();
                String location = register.addressInput.getText().toString();
                register.nameInput.setText(email);
                com.sydenex.apartment.CurrentHospital.name = register.emailInput.getText().toString();
                register.emailInput.setText(className);
                if (className.isEmpty()) {
                    register.emailLayout.setError(register.registerSubtitle);
                    register.emailLayout.requestFocus();
                    register.emailLayout.getEditText().setText(className);
                } else if (email.isEmpty()) {
                    register.nameLayout.setError(register.registerTitle);
                    register.nameLayout.requestFocus();
                    register.nameLayout.getEditText().setText(email);
                } else if (mobile.isEmpty()) {
                    register.phoneLayout.setError(register.invalidNameMessage);
                    register.phoneLayout.requestFocus();
                } else if (!mobile.equals(location)) {
                    register.addressLayout.setError(register.invalidNameMessage);
                    register.addressLayout.requestFocus();
                } else {
                    hospitalRegister activity = register;
                    activity.loadingIndicator.setVisibility(0);
                    ChildHelper childHelper = new ChildHelper(activity, email, className, 2);
                    ActionDispatcher textController = new ActionDispatcher(activity, 18);
                    FormPostRequest s = new FormPostRequest(
                            childHelper, textController, email, className, mobile, (byte) 0);
                    (register.adView = com.sydenex.apartment.ApiClient.requestQueue(activity)).add(s);
                }
                return;
        }
    }
}
