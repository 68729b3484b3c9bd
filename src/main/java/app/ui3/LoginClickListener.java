/*
 * Click handler of the UserLogin screen: kind 0 opens the UserRegister activity, and any other
 * kind validates the three input fields. If all three are filled, it posts the credentials through
 * a ParamsRequest whose outcome is handled by ChildHelper and ActionDispatcher.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dispatch.ActionDispatcher;

import com.sydenex.apartment.UserLogin;
import com.sydenex.apartment.UserRegister;

public final class LoginClickListener implements View.OnClickListener
{
    public final UserLogin login;
    public final int kind;

    public LoginClickListener(UserLogin login, int kind)
    {
        this.kind = kind;
        this.login = login;
      
    }

    @Override
    public final void onClick(View view)
    {

        // default comes first in the source, but case 0 is still matched for kind 0; the placement
        // of default does not affect how a Java switch selects.
        switch (kind)
        {

            default:
                UserLogin login = this.login;

                String mobile = login.registerUserNameInput.getText().toString();
                String password = login.etPassword.getText().toString();
                String username = login.registerMobileNumberInput.getText().toString();

                login.registerUserNameInput.setText(mobile);

                // Fields are checked in a fixed order, and only the first empty one gets an error
                // and focus; with every field empty, only registerMobileNumber is marked.
                if (username.isEmpty())
                {
                    //Show error if user didn't enter a user name
                    login.registerMobileNumber.setError(login.mobileRequired);
                    login.registerMobileNumber.requestFocus();
                }
                else if (mobile.isEmpty())
                {
                    //Show error if user didn't enter a mobile number
                    login.registerUserName.setError(login.usernameRequired);
                    login.registerUserName.requestFocus();
                    login.registerUserName.getEditText().setText(mobile);

                }
                else if (password.isEmpty())
                {
                    //Show error if user didn't enter a password
                    login.passwordLayout.setError(login.passwordRequired);
                    login.passwordLayout.requestFocus();
                }
                else
                {
                //Send the entered credentials to the server
                login.progressBar.setVisibility(View.VISIBLE);
                ParamsRequest request = new ParamsRequest(
                new ChildHelper(login, mobile, username, 0),
                new ActionDispatcher(login, 16),
                mobile, password);
                (login.requestQueue = com.sydenex.apartment.ApiClient.requestQueue(login)).add(request);
                }
            break;

            case 0://Button that switches to user registration page

                Context context = this.login.getBaseContext();
                this.login.startActivity(new Intent(context, UserRegister.class));

            break;

        }
    }

}
