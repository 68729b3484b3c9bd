package com.sydenex.apartment;

import app.state.LoadState;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.apartment.ApiClient;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

import app.log.AppLog;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.HospitalListCallback;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.MixedRowAdapter;
import app.ui3.DelayedTaskRunnable;

/**
 * Shows the hospitals that match the name passed in the "hospital_name" extra. It also handles
 * connectivity callbacks through ConnectionListener.
 */
public class User_Hospital extends AppCompatActivity implements ConnectionListener {

    public String loadingMessage ;
    public String noInternetMessage;

    public LinearLayout emptyPanel;
    public LinearLayout contentPanel;
    public LinearLayout errorPanel;

    public TextView emptyMessageView;
    public TextView footerView;
    public TextView subtitleView;
    public TextView errorTitle;
    public TextView errorDetail;
    public TextView emptyTitleView;
    public TextView hospitalNameView;

    public ImageView backButton;

    public ArrayList hospitals;
    public RecyclerView recyclerView;


    public SwipeRefreshLayout swipeRefresh;

    public CircularProgressIndicator progressIndicator;

    public ConnectivityReceiver connectivityReceiver;

    public HashMap extras;


    /////////////////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls below, or every lookup returns
        // null.
        setContentView(R.layout.activity_user_hospital);


        //initialize variables
        swipeRefresh = findViewById(R.id.swipe_refresh);
        errorPanel =  findViewById(R.id.errorPanel);
        errorTitle =  findViewById(R.id.errorTitle);
        errorDetail = findViewById(R.id.errorDetail);
        progressIndicator =  findViewById(R.id.progressIndicator);
        progressIndicator.setVisibility(View.VISIBLE);
        hospitalNameView = findViewById(R.id.hospital_name);
        emptyPanel =  findViewById(R.id.emptyPanel);
        contentPanel = findViewById(R.id.contentPanel);
        emptyMessageView =  findViewById(R.id.emptyMessage);
        emptyTitleView = findViewById(R.id.emptyTitle);
        subtitleView =  findViewById(R.id.sub_title);
        footerView = findViewById(R.id.footer);
        noInternetMessage = getString(R.string.no_internet_message);
        loadingMessage = getString(R.string.connecting_to_internet);

        //initialize required components
        recyclerView =  findViewById(R.id.recycler_list);
        backButton =  findViewById(R.id.back_button);

        // Created once per activity, then registered in onResume and unregistered in onPause.
        connectivityReceiver = new ConnectivityReceiver();
       connectivityReceiver.setListener(this);


        // Set OnClickListener for Back Button
        backButton.setOnClickListener(v -> {
            onBackPressed();
        });


        //recycler view listeners
        recyclerView.setLayoutManager(new LinearLayoutManager(User_Hospital.this, LinearLayoutManager.VERTICAL,false));
        // The adapter keeps this same list instance, so loadHospitalList empties it in place
        // instead of replacing it.
        hospitals = new ArrayList<>();
        MixedRowAdapter adapter = new MixedRowAdapter(this, hospitals, 1);
        recyclerView.setAdapter(adapter);



        // Retrieve hospital name
        String hospitalName = getIntent().getStringExtra("hospital_name");
        // String concatenation turns a missing extra into the text "null". The branch below
        // rewrites it only for a non-empty name.
        hospitalNameView.setText("" + hospitalName);

            // SwipeRefreshLayout holds a single refresh listener. The listener set inside this
            // block is replaced by the one set after it, so pull-to-refresh always reloads with
            // hospitalName and re-checks the connection, which stops the spinner.
            if (hospitalName != null && !hospitalName.isEmpty()) {
                hospitalNameView.setText(hospitalName);



                // Load the hospital list
                loadHospitalList(hospitalName);


                // Set up pull-to-refresh functionality
                swipeRefresh.setOnRefreshListener(() -> {
                    // Re-check the connection when refreshing
                    refreshOnConnection();
                });
            }

        // Set up pull-to-refresh functionality
        swipeRefresh.setOnRefreshListener(() -> {

            // Load the hospital list
            loadHospitalList(hospitalName);
            refreshOnConnection();

        });



    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public final void onBackPressed() {
        // Navigate back to AllPost activity
        Intent intent = new Intent(User_Hospital.this, AllPost.class);
        // AllPost is started first, then super finishes this activity.
        startActivity(intent);
        super.onBackPressed();  // Call this to properly handle the back press
    }

    @Override
    public final void onResume() {
        // This registration must stay paired with unregisterReceiver in onPause. Unregistering a
        // receiver that is not registered throws IllegalArgumentException.
        super.onResume();

        // Register the BroadcastReceiver
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public final void onPause() {
        // Unregister the receiver to avoid memory leaks
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    public final void refreshOnConnection() {
        // When this check fails, both list views are hidden and no reload is scheduled.
        if (!NetworkState.isConnected(this)) {

            swipeRefresh.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        } else {
            // Views are shown, the spinner starts, and DelayedTaskRunnable is posted 2000 ms later
            // on the current thread's looper.
            swipeRefresh.setVisibility(View.VISIBLE);

            recyclerView.setVisibility(View.VISIBLE);






            // Set refreshing to true to show the progress spinner
            swipeRefresh.setRefreshing(true);

            // Simulate a delay to show the spinner for at least 2 seconds
            new Handler().postDelayed( new DelayedTaskRunnable(this,1), 2000);

        }

        // Optional: Customize the spinner colors
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }

    /**
     * Sets the shared LoadState.connected flag to false. It then shows the connecting title and the
     * no-internet detail loaded in onCreate.
     */
    @Override
    public final void onConnectionLost() {
        // Show error or empty view when the user is offline
        LoadState.connected = false;
        errorPanel.setVisibility(View.VISIBLE);
        errorTitle.setText(loadingMessage);
        errorDetail.setText(noInternetMessage);

        if (LoadState.connected) {
            errorPanel.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorDetail);
        }
    }

    /**
     * Sets LoadState.connected to true. The error panel stays visible only while
     * LoadState.pageLoadFailed is set, and then it shows LoadState.errorReason.
     */
    @Override
    public final void onConnectionRestored() {
        // Hide the error or empty view when the user is online
        LoadState.connected = true;

        if (!LoadState.pageLoadFailed ) {
            errorPanel.setVisibility(View.GONE);
        } else {
            errorPanel.setVisibility(View.VISIBLE);
            errorTitle.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorDetail);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public static void showEmptyState(User_Hospital activity) {
        // Swaps the content panel for the empty panel and shows the no-hospital message under the
        // app name.
        activity.contentPanel.setVisibility(View.GONE);
        activity.emptyPanel.setVisibility(View.VISIBLE);
        activity.emptyTitleView.setText(activity.getString(R.string.app_name));
        activity.emptyMessageView.setText(activity.getString(R.string.no_hospital_yet));
    }

    // Fetch the hospital list from the server
    public final void loadHospitalList(String hospitalName) {
        // The list is emptied before the request goes out and remains empty until a response is
        // handled. The name is URL-encoded so spaces and symbols survive in the query string.
        hospitals.clear();
        recyclerView.getAdapter().notifyDataSetChanged();


        // Create a GET request (method 0) for the hospital list
        JsonArrayRequest hospitalListRequest = new JsonArrayRequest(
                Request.Method.GET,
                AppLog.join(
                        "https://server.example/doctor-appointment/upload_image/hospital_list.php?hospital_name=",
                        Uri.encode(hospitalName)
                ),
                null,
                new HospitalListCallback(this),
                new HospitalListCallback(this)
        );

        // Queue the request
        ApiClient.requestQueue(this).add(hospitalListRequest);
    }

}
