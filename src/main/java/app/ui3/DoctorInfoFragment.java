/*
 * Builds a doctor profile screen. onCreateView binds the views, reads the saved names, stores the
 * hospital name in CurrentHospital.name and sends GET requests whose JSON array replies go to
 * DoctorDetailsCallback. A ConnectivityReceiver is created in onCreateView, registered in onResume
 * and unregistered in onPause; its callbacks reach onConnectionLost and onConnectionRestored,
 * which switch the error layout using the shared LoadState flags. Swipe refresh, the retry button
 * and refreshConnectionState start loading again through helper callbacks chosen by an int code.
 */
package app.ui3;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.ProfileCallback;
import app.state.LoadState;
import app.task.DelayedTask;
import app.ui.RefreshListener;
import app.ui.ClickDispatcher;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Shows a doctor's profile loaded from listapi.php. The doctor name comes from this fragment's
 * preferences file and the hospital name from "MyAppPrefs". It also takes connectivity callbacks
 * through ConnectionListener.
 */
public class DoctorInfoFragment extends androidx.fragment.app.Fragment implements ConnectionListener {

    /**
     * Created once in onCreateView with this fragment as its listener. The same instance must be
     * passed to both registerReceiver in onResume and unregisterReceiver in onPause.
     */
    public ConnectivityReceiver connectivityReceiver;

    /**
     * Opened from the file named by R.string.preferences; onCreateView reads doctorName and
     * doctor_id from it.
     */
    public SharedPreferences preferences;

    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shown instead of the list when the connectivity check fails or a load failed.
     * refreshConnectionState keeps it opposite to swipeRefreshLayout.
     */
    public LinearLayout errorLayout;

    public CircularProgressIndicator progressIndicator;
    public TextView hospitalNameText;
    public TextView expertText;
    public TextView monAmText;
    /**
     * failedMessage and loadingMessage are read from resources in onCreateView, and
     * onConnectionLost puts them into the error layout.
     */
    public String failedMessage;
    public ImageView backImage;
    public CircleImageView profileImage;
    public TextView doctorNameText;
    public TextView wedPmText;
    public TextView monPmText;
    public TextView tueAmText;
    public TextView friPmText;
    public TextView degreeText;
    public String loadingMessage;
    public TextView wedAmText;
    public TextView addressText;
    public TextView thuAmText;
    public String refreshMessage;
    public TextView thuPmText;
    public TextView slotText1;
    public TextView slotText2;
    public TextView slotText10;
    public TextView slotText11;
    public TextView slotText12;
    public TextView slotText13;
    public TextView slotText14;
    public TextView slotText4;
    public TextView slotText5;
    public TextView slotText6;
    public TextView slotText7;
    public TextView slotText8;
    public TextView slotText9;
    public TextView sunPmText;
    public TextView roomText;
    public TextView doctorIdText;

    public TextView friAmText;
    public Button retryButton;
    public TextView slotText3;
    public TextView statusText;
    public TextView errorText;

    public TextView feesText;
    public TextView satAmText;
    public TextView satPmText;

    public TextView sunAmText;
    public TextView contactText;
    public ImageView clinicImage;
    public ImageView signatureImage;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.fragment_doctor_info, viewGroup, false);
        this.loadingMessage = getString(R.string.appNameHeading);
        this.failedMessage = getString(R.string.status);
        this.refreshMessage = getString(R.string.refreshing);
        // Field names and view ids do not always line up; for example, monAmText is bound to
        // R.id.degreeText. Check the id here before changing what a field shows.
        this.doctorIdText = view.findViewById(R.id.titleText);
        this.backImage = view.findViewById(R.id.backImage);
        this.hospitalNameText = view.findViewById(R.id.clinicText);
        this.degreeText = view.findViewById(R.id.locationText);
        this.expertText = view.findViewById(R.id.contactText);
        this.roomText = view.findViewById(R.id.timingText);
        this.contactText = view.findViewById(R.id.noteText);
        this.addressText = view.findViewById(R.id.priceText);
        this.feesText = view.findViewById(R.id.workingDaysText);
        this.satPmText = view.findViewById(R.id.endTimeText);
        this.satAmText = view.findViewById(R.id.startTimeText);
        this.sunAmText = view.findViewById(R.id.bookingText);
        this.sunPmText = view.findViewById(R.id.specialtyText);
        this.monAmText = view.findViewById(R.id.degreeText);
        this.monPmText = view.findViewById(R.id.experienceText);
        this.tueAmText = view.findViewById(R.id.feeText);
        this.tuePmText = view.findViewById(R.id.addressText);
        this.wedAmText = view.findViewById(R.id.phoneText);
        this.wedPmText = view.findViewById(R.id.emailText);
        this.thuAmText = view.findViewById(R.id.ratingText);
        this.thuPmText = view.findViewById(R.id.reviewCountText);
        this.friAmText = view.findViewById(R.id.ageText);
        this.friPmText = view.findViewById(R.id.genderText);
        this.retryButton = view.findViewById(R.id.retryButton);
        this.slotText1 = view.findViewById(R.id.slotText1);
        this.slotText2 = view.findViewById(R.id.slotText2);
        // slotText3 is the one slot field bound to an id outside the slotText series.
        this.slotText3 = view.findViewById(R.id.doctorNameView);
        this.slotText4 = view.findViewById(R.id.slotText4);
        this.slotText5 = view.findViewById(R.id.slotText5);
        this.slotText6 = view.findViewById(R.id.slotText6);
        this.slotText7 = view.findViewById(R.id.slotText7);
        this.slotText8 = view.findViewById(R.id.slotText8);
        this.slotText9 = view.findViewById(R.id.slotText9);
        this.slotText10 = view.findViewById(R.id.slotText10);
        this.slotText11 = view.findViewById(R.id.slotText11);
        this.slotText12 = view.findViewById(R.id.slotText12);
        this.slotText13 = view.findViewById(R.id.slotText13);
        this.slotText14 = view.findViewById(R.id.slotText14);
        this.clinicImage = view.findViewById(R.id.clinicImage);
        this.signatureImage = view.findViewById(R.id.signatureImage);
        this.profileImage = view.findViewById(R.id.profileImage);
        this.doctorNameText = view.findViewById(R.id.doctorNameText);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        this.progressIndicator = view.findViewById(R.id.progressIndicator);
        // The spinner shows from the start.
        this.progressIndicator.setVisibility(View.VISIBLE);
        this.errorLayout = view.findViewById(R.id.errorLayout);
        this.statusText = view.findViewById(R.id.statusText);
        this.errorText = view.findViewById(R.id.errorText);
        // The receiver is built and given its listener here, before onResume registers it, so it
        // never delivers to a null listener.
        this.connectivityReceiver = new ConnectivityReceiver();
        this.connectivityReceiver.setListener(this);
        // requireActivity throws IllegalStateException if the fragment is detached; during
        // onCreateView it is attached.
        this.preferences = requireActivity().getSharedPreferences(getString(R.string.preferences), Context.MODE_PRIVATE);
        // A missing key yields an empty string, so the requests below still go out, with empty
        // query values.
        String doctorName = this.preferences.getString("doctorName", "");
        String doctorId = this.preferences.getString("doctor_id", "");
        SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        String hospitalName = sharedPreferences.getString("hospitalName", "");
        // The static value outlives this fragment and is overwritten each time onCreateView runs.
        com.sydenex.apartment.CurrentHospital.name = hospitalName;
        this.swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this, 6));
        Log.d("doctor_nameData", doctorName + "doctor_id" + doctorId);
        if (doctorName != null) {
            this.doctorNameText.setText(doctorName);
            // Both calls send a GET to the same endpoint with the same parameters. Replies go to
            // DoctorDetailsCallback with codes 0 and 1 here and 2 and 3 in fetchDoctorInfo.
            loadDoctorName(doctorName, hospitalName);
            fetchDoctorInfo(doctorName, hospitalName);
            Log.d("doctor_nameData", doctorName + "doctor_id" + doctorId);
        }
        this.retryButton.setOnClickListener(new ClickDispatcher(this, 15));
        // The layout keeps a single refresh listener, so this ProfileCallback replaces the
        // RefreshListener set earlier. It carries the names read above, and a later swipe reuses
        // them even if the preferences change.
        this.swipeRefreshLayout.setOnRefreshListener(new ProfileCallback(this, doctorName, hospitalName, 23, false));
        return view;
    }

    @Override
    public final void onPause() {
        // Must pair with the registration in onResume; unregistering a receiver that was never registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered after super.onResume and removed in onPause, so connectivity callbacks arrive
        // only while the fragment is resumed.
        getActivity().registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    public final void refreshConnectionState() {
        // When the check passes, the list shows its refresh spinner and DelayedTask runs after
        // 2000 ms. Otherwise the error layout takes the place of the list.
        if (com.sydenex.apartment.util.network.NetworkState.isConnected(getActivity())) {
            this.swipeRefreshLayout.setVisibility(View.VISIBLE);
            this.swipeRefreshLayout.setRefreshing(true);
            this.errorLayout.setVisibility(View.GONE);
            // new Handler() with no argument uses the calling thread's Looper, so this method must
            // run on a thread that has one, normally the main thread.
            new Handler().postDelayed(new DelayedTask(this, 18), 2000L);
        } else {
            this.swipeRefreshLayout.setVisibility(View.GONE);
            this.errorLayout.setVisibility(View.VISIBLE);
        }
        // Applied in both branches, so the spinner cycles through these four colours whenever it
        // next shows.
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_dark), getResources().getColor(android.R.color.holo_orange_dark), getResources().getColor(android.R.color.holo_green_dark), getResources().getColor(android.R.color.holo_red_dark));
    }

    /**
     * Both names go through Uri.encode, so spaces and ampersands cannot break the query string.
     * For example, a space becomes %20.
     */
    public final void fetchDoctorInfo(String doctorName, String hospitalName) {
        // JsonArrayRequest takes the success listener before the error listener, so code 2 handles
        // the parsed array and code 3 handles the VolleyError.
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(new JsonArrayRequest(Request.Method.GET, "https://clinic-portal.example/doctor-appointment/upload_image/listapi.php?doctor_name=" + Uri.encode(doctorName) + "&hospital_name=" + Uri.encode(hospitalName), null, new DoctorDetailsCallback(this, 2), new DoctorDetailsCallback(this, 3)));
    }

    /**
     * Shows the name at once, then sends the same request as fetchDoctorInfo, but with callback
     * codes 0 for success and 1 for error.
     */
    public final void loadDoctorName(String doctorName, String hospitalName) {
        if (doctorName != null) {
            this.doctorNameText.setText(doctorName);
        }
        String url = "https://clinic-portal.example/doctor-appointment/upload_image/listapi.php?doctor_name=" + Uri.encode(doctorName) + "&hospital_name=" + Uri.encode(hospitalName);
        com.sydenex.apartment.ApiClient.requestQueue(getActivity()).add(new JsonArrayRequest(Request.Method.GET, url, null, new DoctorDetailsCallback(this, 0), new DoctorDetailsCallback(this, 1)));
    }

    @Override
    public final void onConnectionLost() {
        // connected is cleared just above the check, so the branch below does not run from this
        // call and the error layout shows the loading and failed messages.
        LoadState.connected = false;
        this.errorLayout.setVisibility(View.VISIBLE);
        this.statusText.setText(this.loadingMessage);
        this.errorText.setText(this.failedMessage);
        if (LoadState.connected) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.statusText.setText("Website Load Failed");
            this.errorText.setText("Error Reason:\n" + LoadState.errorReason);
        }
    }

    @Override
    public final void onConnectionRestored() {
        // The error layout stays visible only while pageLoadFailed is set; otherwise it is hidden.
        LoadState.connected = true;
        if (LoadState.pageLoadFailed) {
            this.errorLayout.setVisibility(View.VISIBLE);
            this.statusText.setText("Website Load Failed");
            this.errorText.setText("Error Reason:\n" + LoadState.errorReason);
            return;
        }
        this.errorLayout.setVisibility(View.GONE);
    }
    /**
     * Bound to R.id.addressText in onCreateView, like the other day fields declared above.
     */
    public TextView tuePmText;
}
