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
                final QuesenActivity quesenActivity = this.activity;
                final Intent intent = new Intent(quesenActivity, hospitalRegister.class);
                quesenActivity.startActivity(intent);
                quesenActivity.hospitalSession.setLoggedIn(false);
                break;
            default:
                final QuesenActivity quesenActivity1 = this.activity;
                final Intent intent1 = new Intent(quesenActivity1, UserRegister.class);
                quesenActivity1.startActivity(intent1);
                final Context applicationContext = (Context) quesenActivity1.userSession.context;
                final SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
                final SharedPreferences.Editor editor = defaultSharedPreferences.edit();
                editor.putBoolean("isUserLoggedIn", false);
                editor.apply();
                break;
        }
    }
}
