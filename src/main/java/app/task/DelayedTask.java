package app.task;

import app.ui3.DoctorInfoFragment;
import app.ui3.HospitalFragment;
import app.ui3.HospitalDoctorsFragment;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.BookList;
import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.Live;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.Prescription_list;

/**
 * Posted 2 s after a screen started its refresh spinner; each mode stops the spinner of one
 * screen.
 */
public final class DelayedTask implements Runnable {

    public final int mode;
    public final Object target;

    public DelayedTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 14:
                ((AllPost) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 15:
                ((Apartmentlist) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 16:
                ((BookList) this.target).swipeRefreshLayout.setRefreshing(false);
                return;
            case 17:
                ((Doctor_Live) this.target).refreshLayout.setRefreshing(false);
                return;
            case 18:
                ((DoctorInfoFragment) this.target).swipeRefreshLayout.setRefreshing(false);
                return;
            case 19:
                ((Donation_List) this.target).refreshLayout.setRefreshing(false);
                return;
            case 20:
                ((HospitalFragment) this.target).refreshLayout.setRefreshing(false);
                return;
            case 21:
                ((FavoriteApartment) this.target).refreshLayout.setRefreshing(false);
                return;
            case 23:
                ((HashtagActivity) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 24:
                ((HospitalDoctorsFragment) this.target).swipeRefreshLayout.setRefreshing(false);
                return;
            case 25:
                ((HospitalProfile) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 27:
                ((Live) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 28:
                ((MainActivity) this.target).swipeRefresh.setRefreshing(false);
                return;
            case 29:
                ((Prescription_list) this.target).swipeRefresh.setRefreshing(false);
                return;
        }
    }
}
