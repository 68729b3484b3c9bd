/*
 * Dispatches three kinds of callback to whichever screen object it was built with. The refresh
 * callback branches on mode, casts target to the class tied to that mode and calls one of its
 * refresh methods. The Volley error callback and the permission-result callback ignore mode and
 * always cast target to one fixed activity class each. mode and target are set once in the
 * constructor and never change, so an instance must get a target whose class matches every
 * callback it will receive, or the cast throws ClassCastException.
 */
package app.ui;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.DoctorInfoFragment;
import app.ui3.HospitalFragment;
import app.ui3.HospitalDoctorsFragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.LinkInWebView;
import com.sydenex.apartment.Live;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.PrescriptionDetailActivity;
import com.sydenex.apartment.Prescription_list;

import java.util.Map;

/**
 * Pull-to-refresh listener of many screens (each refresh mode checks the connection again and
 * shows the list or the offline panel), the error listener of the hospital login request (13)
 * and the permission result of the prescription screen (18).
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener, Response.ErrorListener, ActivityResultCallback {

    /**
     * Selects the cast and call that onRefresh makes; a value with no case, such as 13 or 18,
     * makes onRefresh return without doing anything.
     */
    public final int mode;
    /**
     * Held as Object and cast at each use, so its runtime class decides which modes and callbacks
     * can work with it.
     */
    public final Object target;

    public RefreshListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Each case makes one call and returns; there is no default branch, so an unmatched mode
        // simply falls out of the switch.
        switch (this.mode) {
            case 3:
                ((AllPost) this.target).refreshConnectionState();
                return;
            case 4:
                ((Apartmentlist) this.target).refreshConnectionState();
                return;
            case 5:
                ((Doctor_Live) this.target).updateConnectionState();
                return;
            case 6:
                ((DoctorInfoFragment) this.target).refreshConnectionState();
                return;
            case 7:
                ((Donation_List) this.target).updateConnectionState();
                return;
            case 8:
                ((HospitalFragment) this.target).updateConnectionState();
                return;
            case 9:
                ((FavoriteApartment) this.target).refreshContent();
                return;
            case 11:
                ((HashtagActivity) this.target).refreshConnectionState();
                return;
            case 12:
                // The doctors of the hospital whose name onCreateView keeps in CurrentHospital.name are loaded again.
                ((HospitalDoctorsFragment) this.target).loadHospital(com.sydenex.apartment.CurrentHospital.name);
                ((HospitalDoctorsFragment) this.target).refreshConnectionState();
                // loadHospital is called before refreshConnectionState, so the reload has already
                // been issued when the connection state is refreshed.
                return;
            case 14:
                ((HospitalProfile) this.target).setupRefresh();
                return;
            case 15: {
                // The page is loaded again; the spinner goes away at once.
                LinkInWebView linkInWebView = (LinkInWebView) this.target;
                // reload() re-requests the page already loaded in the WebView rather than any new
                // address.
                linkInWebView.webView.reload();
                linkInWebView.swipeRefresh.setRefreshing(false);
                return;
            }
            case 16:
                ((Live) this.target).updateConnectionState();
                return;
            case 17:
                ((MainActivity) this.target).checkConnectionAndRefresh();
                return;
            case 19:
                ((Prescription_list) this.target).refreshContent();
                return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 13: the hospital login request failed.
        HospitalLogin hospitalLogin = (HospitalLogin) this.target;
        // The message is replaced with fixed text when getMessage() returns null, so a null is
        // never passed to Log.e.
        Log.e("serverError", error.getMessage() != null ? error.getMessage() : "Unknown error occurred.");
        // The progress indicator is hidden first so it does not keep showing after the failure;
        // the toast then shows passwordRequired whatever the cause of the error.
        hospitalLogin.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(hospitalLogin, hospitalLogin.passwordRequired, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onActivityResult(Object result) {
        // Mode 18: the storage permissions asked for before printing. The prescription is printed
        // only when every one was granted.
        PrescriptionDetailActivity activity = (PrescriptionDetailActivity) this.target;
        // result is read as a raw Map of permission to Boolean; a null value would throw on
        // unboxing. An empty map skips the loop entirely, so printPrescription still runs.
        for (Object granted : ((Map) result).values()) {
            if (!(Boolean) granted) {
                Log.d("PermissionDebug", "Permission denied");
                // The first false value ends the method: with two permissions where the second is
                // denied, the first passes, the second logs and returns, and printing never
                // starts.
                return;
            }
        }
        activity.printPrescription();
    }
}
