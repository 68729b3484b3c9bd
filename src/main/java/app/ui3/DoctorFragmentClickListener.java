/*
 * Click handler for HospitalDoctorsFragment views, with type choosing the action. Type 0 retries
 * loading: it hides errorLayout, shows swipeRefreshLayout and calls loadHospital with the
 * savedHospitalName kept by the fragment. Any other type opens the AddDoctor screen, building the
 * Intent from the fragment's activity.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sydenex.apartment.AddDoctor;

public final class DoctorFragmentClickListener implements View.OnClickListener {

    public final int type;
    public final HospitalDoctorsFragment fragment;

    public DoctorFragmentClickListener(HospitalDoctorsFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                HospitalDoctorsFragment fragment = this.fragment;
                // The error view is swapped for the refresh layout before loadHospital is called
                // with the stored name.
                fragment.errorLayout.setVisibility(View.GONE);
                fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                fragment.loadHospital(fragment.savedHospitalName);
                return;
            default:
                // The fragment itself starts AddDoctor, using its activity only as the Intent's
                // context.
                Fragment host = this.fragment;
                FragmentActivity activity = host.getActivity();
                host.startActivity(new Intent(activity, AddDoctor.class));
                return;
        }
    }

}
