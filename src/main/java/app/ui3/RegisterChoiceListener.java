/*
 * Routes a click on the registration choice screen. Action 0 opens hospitalRegister and marks the
 * hospital session logged out; any other action opens UserRegister and stores isUserLoggedIn as
 * false. In both cases the activity is started first and the logged-out state is written right
 * after, within the same click.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.sydenex.apartment.QuesenActivity;
import com.sydenex.apartment.UserRegister;
import com.sydenex.apartment.hospitalRegister;

public final class RegisterChoiceListener implements View.OnClickListener {
    public final int action;
    public final QuesenActivity activity;

    public RegisterChoiceListener(QuesenActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                final Intent hospitalRegisterIntent = new Intent(activity, hospitalRegister.class);
                activity.startActivity(hospitalRegisterIntent);
                activity.hospitalSession.setLoggedIn(false);
                break;
            default:
                final Intent userRegisterIntent = new Intent(activity, UserRegister.class);
                activity.startActivity(userRegisterIntent);
                // The user branch writes the flag straight into the default preferences of the
                // session's context instead of calling a session method. The cast requires that
                // context field to hold a Context.
                final Context applicationContext = (Context) activity.userSession.context;
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                editor.putBoolean("isUserLoggedIn", false);
                editor.apply();
                break;
        }
    }
}
