/*
 * Click handler for Update_Blood views. Every tap stores the tapped view in the screen's
 * sourceView and then calls Update_Blood.requestPermissions with that screen. Both switch branches
 * do the same thing, so the type given to the constructor does not change the behaviour.
 */
package app.ui3;

import android.view.View;

import com.sydenex.apartment.Update_Blood;

public final class BloodClickListener implements View.OnClickListener {

    public final int type;
    public final Update_Blood bloodScreen;

    public BloodClickListener(Update_Blood bloodScreen, int type) {
        this.type = type;
        this.bloodScreen = bloodScreen;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        Update_Blood bloodScreen = this.bloodScreen;
        switch (i) {
            case 0:
                // sourceView is assigned before the request, so it is already set when
                // requestPermissions runs with this screen.
                bloodScreen.sourceView = view;
                Update_Blood.requestPermissions(bloodScreen);
                return;
            default:
                bloodScreen.sourceView = view;
                Update_Blood.requestPermissions(bloodScreen);
                return;
        }
    }

}
