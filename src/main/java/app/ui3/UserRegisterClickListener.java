package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.UserLogin;
import com.sydenex.apartment.UserRegister;

import app.dispatch.ActionDispatcher;

/**
 * Action 0 opens UserLogin. Any other action validates the registration form and posts it.
 */
public final class UserRegisterClickListener implements View.OnClickListener {
    public final UserRegister register;
    public final int action;

    public UserRegisterClickListener(UserRegister hospitalRegister, int action) {
        this.action = action;
        this.register = hospitalRegister;
    }

    @Override
    public final void onClick(View view) {
        UserRegister hospitalRegister = this.register;
        int i = this.action;
        switch (i) {
            case 0:
                hospitalRegister.startActivity(new Intent(hospitalRegister.getBaseContext(), UserLogin.class));
                return;
            default:
                String onePattern = hospitalRegister.registerUserNameInput.getText().toString();
                String voiceRecognition = hospitalRegister.registerMobileNumberInput.getText().toString();
                String selectedTextPattern = hospitalRegister.etPassword.getText().toString();
                String textPattern = hospitalRegister.etConfirmPassword.getText().toString();
                hospitalRegister.registerUserNameInput.getText().toString();
                hospitalRegister.registerUserNameInput.setText(onePattern);
                // Checks run in this order: mobile, name, password, then password against confirm
                // password. Only the first failure gets the error and the focus.
                if (voiceRecognition.isEmpty()) {
                    hospitalRegister.registerMobileNumber.setError(hospitalRegister.mobileNumberRequired);
                    hospitalRegister.registerMobileNumber.requestFocus();
                } else if (onePattern.isEmpty()) {
                    hospitalRegister.registerUserName.setError(hospitalRegister.usernameRequired);
                    hospitalRegister.registerUserName.requestFocus();
                    hospitalRegister.registerUserName.getEditText().setText(onePattern);
                } else {
                    if (selectedTextPattern.isEmpty()) {
                        hospitalRegister.registerPassword.setError(hospitalRegister.passwordRequired);
                        hospitalRegister.registerPassword.requestFocus();
                    } else if (!selectedTextPattern.equals(textPattern)) {
                        hospitalRegister.registerConfirmPassword.setError(hospitalRegister.passwordRequired);
                        hospitalRegister.registerConfirmPassword.requestFocus();
                        return;
                    } else {
                        hospitalRegister.progressIndicator.setVisibility(View.VISIBLE);
                        ChildHelper listener = new ChildHelper(hospitalRegister, onePattern, voiceRecognition, 1);
                        ActionDispatcher errorListener = new ActionDispatcher(hospitalRegister, 17);
                        // The request carries the name, mobile and password inputs. The confirm
                        // value is not sent because it equals the password at this point.
                        FormPostRequest valueOf = new FormPostRequest(listener, errorListener, onePattern, voiceRecognition, selectedTextPattern);
                        hospitalRegister.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(hospitalRegister);
                        hospitalRegister.requestQueue.add(valueOf);
                    }
                }
        }
    }
}
