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

    public UserRegisterClickListener(UserRegister userRegister, int action) {
        this.action = action;
        this.register = userRegister;
    }

    @Override
    public final void onClick(View view) {
        UserRegister userRegister = this.register;
        int action = this.action;
        switch (action) {
            case 0:
                userRegister.startActivity(new Intent(userRegister.getBaseContext(), UserLogin.class));
                return;
            default:
                String userName = userRegister.registerUserNameInput.getText().toString();
                String mobile = userRegister.registerMobileNumberInput.getText().toString();
                String password = userRegister.etPassword.getText().toString();
                String confirmPassword = userRegister.etConfirmPassword.getText().toString();
                userRegister.registerUserNameInput.getText().toString();
                userRegister.registerUserNameInput.setText(userName);
                // Checks run in this order: mobile, name, password, then password against confirm
                // password. Only the first failure gets the error and the focus.
                if (mobile.isEmpty()) {
                    userRegister.registerMobileNumber.setError(userRegister.mobileNumberRequired);
                    userRegister.registerMobileNumber.requestFocus();
                } else if (userName.isEmpty()) {
                    userRegister.registerUserName.setError(userRegister.usernameRequired);
                    userRegister.registerUserName.requestFocus();
                    userRegister.registerUserName.getEditText().setText(userName);
                } else {
                    if (password.isEmpty()) {
                        userRegister.registerPassword.setError(userRegister.passwordRequired);
                        userRegister.registerPassword.requestFocus();
                    } else if (!password.equals(confirmPassword)) {
                        userRegister.registerConfirmPassword.setError(userRegister.passwordRequired);
                        userRegister.registerConfirmPassword.requestFocus();
                        return;
                    } else {
                        userRegister.progressIndicator.setVisibility(View.VISIBLE);
                        ChildHelper listener = new ChildHelper(userRegister, userName, mobile, 1);
                        ActionDispatcher errorListener = new ActionDispatcher(userRegister, 17);
                        // The request carries the name, mobile and password inputs. The confirm
                        // value is not sent because it equals the password at this point.
                        FormPostRequest request = new FormPostRequest(listener, errorListener, userName, mobile, password);
                        userRegister.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(userRegister);
                        userRegister.requestQueue.add(request);
                    }
                }
        }
    }
}
