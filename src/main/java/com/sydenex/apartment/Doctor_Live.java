/*
 * Requests the live appointment data for one doctor, hospital and date, and hosts the screen that
 * shows it along with a native banner ad and an offline panel. onCreate binds the views and copies
 * the patient mobile, doctor and hospital from the AppPrefs store into the static PatientSession
 * fields. It then calls loadAppointments with today's date, which queues a GET request whose
 * ResponseListener instances handle the reply. A ConnectivityReceiver is registered in onResume
 * and unregistered in onPause, and it calls onConnectionLost and onConnectionRestored, which
 * toggle the offline panel and share their flag through the static LoadState.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import session.PatientSession;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.sydenex.apartment.ApiClient;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import app.ui3.AdEventLogger;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.LiveListAdapter;
import app.ui3.ResponseListener;

/**
 * Implements ConnectionListener so the ConnectivityReceiver created in onCreate can report network
 * changes back to this activity.
 */
public class Doctor_Live extends AppCompatActivity implements ConnectionListener {

    public RecyclerView recyclerView;
    public final String tag = Doctor_Live.class.getSimpleName();
    // Native Ad
    public NativeBannerAd bannerAd;
    public ImageView closeButton;
    public TextView dateView, doctorNameView, hospitalNameView,dateText,detailView,titleView;
    public CircularProgressIndicator progressIndicator;
    public LinearLayout emptyLayout;
    public LinearLayout loadingLayout;
    public TextView labelOne, labelTwo, labelThree, labelFour;
    public ConnectivityReceiver networkReceiver;
    public SwipeRefreshLayout refreshLayout;
    public static LiveListAdapter liveAdapter;
    public LinearLayout offlineLayout;
    /**
     * These three are read from PatientSession when the activity object is constructed, before
     * onCreate runs. onCreate writes them back and then overwrites the same PatientSession fields
     * with the AppPrefs values.
     */
    public final String SAVED_PATIENT_MOBILE = PatientSession.patientMobile;
    public final String SAVED_DOCTOR = PatientSession.doctorName;
    public final String SAVED_HOSPITAL = PatientSession.hospitalName;
    public HashMap extras;
    public String offlineTitle;
    public String offlineMessage;
    public ArrayList items, history;
    public SharedPreferences prefs;

    /**
     * Checks the network once. When connected, it shows the list, starts the refresh spinner,
     * hides the offline panel and posts a DelayedTask to run 2000 ms later on a Handler for the
     * calling thread's looper. When offline, it hides the list and shows the offline panel. The
     * spinner colors are set in both cases.
     */
    public final void updateConnectionState() {
        if (NetworkState.isConnected(this)) {
            refreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(true);
            offlineLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new DelayedTask(this, 17), 2000);
        } else {
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            offlineLayout.setVisibility(View.VISIBLE);
        }
        refreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doctor_live_page);

        // Initialize RecyclerView and other views
        recyclerView = findViewById(R.id.recyclerView);
        closeButton = findViewById(R.id.closeButton);
        doctorNameView = findViewById(R.id.doctor_name_view);
        dateView = findViewById(R.id.appointment_date);
        dateText = findViewById(R.id.dateText);
        hospitalNameView = findViewById(R.id.hospital_name_view);
        progressIndicator =  findViewById(R.id.progress_indicator);
        emptyLayout = findViewById(R.id.emptyLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        labelOne = findViewById(R.id.labelOne);
        labelTwo = findViewById(R.id.labelTwo);
        labelThree = findViewById(R.id.labelThree);
        labelFour = findViewById(R.id.labelFour);

        // Restores the construction-time values; the AppPrefs reads further down replace them
        // again.
        PatientSession.patientMobile = SAVED_PATIENT_MOBILE;
        PatientSession.doctorName = SAVED_DOCTOR;
        PatientSession.hospitalName = SAVED_HOSPITAL;
        refreshLayout = findViewById(R.id.swipeContainer);
        offlineLayout = findViewById(R.id.offline_network);
        titleView = findViewById(R.id.headingText);
        detailView = findViewById(R.id.messageReason);

        networkReceiver = new ConnectivityReceiver();
        networkReceiver.setListener(this);
        // Setup OnRefreshListener for manual swipe-to-refresh
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 5));

        offlineTitle = getString(R.string.alertmessagetext);
        offlineMessage = getString(R.string.alertShowText);
        items = new ArrayList<>();
        // Day, month and four-digit year joined by dashes, with a trailing space. The same string
        // is shown in dateText, passed to RefreshCallbacks, and sent as the date query parameter,
        // where Uri.encode turns the space into %20.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy ").format(new Date());
        prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);

        // Each missing key comes back as an empty string.
        String   patientMobile = prefs.getString("PatientMobile", "");
        String doctorName = prefs.getString("doctorName", "");
        String hospitalName = prefs.getString("hospitalName", "");
        String dateTime = prefs.getString("DateTime", "");
        PatientSession.doctorName = doctorName;
        PatientSession.patientMobile = patientMobile;
        PatientSession.hospitalName = hospitalName;
        // The header shows BookList's static names, not the doctorName and hospitalName just read
        // from prefs; loadAppointments builds its query from the BookList values too.
        doctorNameView.setText("" + BookList.doctorName);
        hospitalNameView.setText("" + BookList.hospitalName);
        dateView.setText(dateTime);
        dateText.setText(currentDate);
        // Load and display appointments initially
        loadAppointments(currentDate);

        // Instantiate an NativeBannerAd object.
        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        // Create ad listener.
        NativeAdListener nativeAdListener = new AdEventLogger(this, 0);

        // load an ad.
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        getSharedPreferences("DropDown", MODE_PRIVATE).edit();
        String prefName = getString(R.string.image_prefs);
        SharedPreferences imagePrefs = getSharedPreferences(
                prefName, MODE_PRIVATE
        );

        // SwipeRefreshLayout keeps one refresh listener. This RefreshCallbacks, carrying the prefs
        // names and today's date, replaces the RefreshListener set earlier and handles every
        // swipe.
        refreshLayout.setOnRefreshListener(new RefreshCallbacks(this, doctorName, hospitalName, currentDate));

        closeButton.setOnClickListener(new ClickDispatcher(this, 14));
       }



    /**
     * Shows the spinner and sends one request per call, with the names and the date encoded into
     * the query string. Each callback slot gets its own ResponseListener instance.
     */
    public final void loadAppointments(String date) {
        // This class never hides the indicator again once it is shown here.
        progressIndicator.setVisibility(View.VISIBLE);
        dateText.setText(date);


        // Uri.encode escapes each value so spaces or ampersands cannot split the query; a hospital
        // named A & B is sent as A%20%26%20B.
        String apartmentLiveURL = "https://booking-server.example/upload_image/patient_live.php?doctor_name=" + Uri.encode(BookList.doctorName) + "&hospital_name=" + Uri.encode(BookList.hospitalName) + "&date=" + Uri.encode(date);
        JsonArrayRequest apartmentLiveRequest = new JsonArrayRequest(Request.Method.GET,
                apartmentLiveURL, null, new ResponseListener(this), new ResponseListener(this));

        // The Volley queue runs the request asynchronously, so this method returns before any
        // reply arrives.
        ApiClient.requestQueue(this)
                .add(apartmentLiveRequest);

    }

    @Override
    public final void onPause() {
        // Pairs with the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay in step.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    public final void onBackPressed() {
        // Opens the Live screen before the default back handling finishes this one.
        Intent intent = new Intent(Doctor_Live.this, Live.class);
        startActivity(intent);
        super.onBackPressed();
        String imgBack="imgBack";
        Log.d(imgBack, "onPageFinished - URL: ");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Register receiver
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public final void onDestroy() {
        // bannerAd is created in onCreate, so it exists by the time the activity is destroyed.
        bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public final void onConnectionLost() {
        // Marks the shared state as offline and shows the offline panel with the two alert strings
        // loaded in onCreate.
        LoadState.connected = false;
        offlineLayout.setVisibility(View.VISIBLE);
        titleView.setText(offlineTitle);
        detailView.setText(offlineMessage);

        if (LoadState.connected) {
            offlineLayout.setVisibility(View.VISIBLE);
            titleView.setText("Website Load Failed");
            detailView.setText("Error Reason:\n" + LoadState.errorReason);
        }
    }

    @Override
    public final void onConnectionRestored() {
        // LoadState is static and shared with other screens, so they see this flag change too.
        // Only pageLoadFailed decides whether the offline panel is hidden or shows the stored
        // error reason.
        LoadState.connected = true;

        if (!LoadState.pageLoadFailed) {
            offlineLayout.setVisibility(View.GONE);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            titleView.setText("Website Load Failed");
            detailView.setText("Error Reason:\n" + LoadState.errorReason);
        }
    }

}
