package app.ui3;

import android.content.Intent;
import android.content.Context;

import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.HospitalHome;
import com.sydenex.apartment.Languages;
import com.sydenex.apartment.R;
import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.WelcomeActivity;

import state.FlagHandler;

/**
 * Mode 0 routes away from WelcomeActivity. Any other mode hands both flags to a FlagHandler
 * target.
 */
public final class WelcomeRedirectTask implements Runnable {
    public final int mode;
    public final Object target;
    public final boolean isUser;
    public final boolean isDoctor;

    public WelcomeRedirectTask(Object target, boolean isUser, boolean isDoctor, int mode) {
        this.mode = mode;
        this.target = target;
        this.isUser = isUser;
        this.isDoctor = isDoctor;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                boolean user = isUser;
                WelcomeActivity activity = (WelcomeActivity) target;
                // `isUser` is checked first, so it wins when both flags are true.
                if (user) {
                    Intent intent = new Intent(activity, UserHome.class);
                    activity.startActivity(intent);
                } else if (isDoctor) {
                    activity.loginPrefs = activity.getSharedPreferences(activity.getString(R.string.SessionKey), Context.MODE_PRIVATE);
                    activity.loginPrefs.edit();

                    String key = "doctorName";
                    // A missing key returns "", which routes to HospitalHome. Any stored doctor
                    // name routes to DoctorHome.
                    String storedValue = activity.loginPrefs.getString(key, "");
                    activity.messageView.setText(storedValue);

                    if (storedValue == null || storedValue.isEmpty()) {
                        activity.startActivity(new Intent(activity, HospitalHome.class));
                    } else {
                        activity.startActivity(new Intent(activity, DoctorHome.class));
                    }
                } else {
                    activity.startActivity(new Intent(activity, Languages.class));
                }
                // The welcome screen is finished on every branch, so Back does not return to it.
                activity.finish();
                break;
            }

            default: {
                ((FlagHandler) target).handleFlags(isUser, isDoctor);
                break;
            }
        }
    }
}
