/*
 * Lists prescriptions for the mobile number stored under "UserMobile" in the "AppPrefs"
 * preferences. When that number is present, onCreate starts a Volley GET whose JSON array reply
 * and errors both go to PrescriptionListCallback, then loads a native banner ad and a native ad. A
 * ConnectivityReceiver is registered in onResume and removed in onPause. It reports through the
 * ConnectionListener methods, which update the static LoadState.connected flag and the offline
 * banner. Pull-to-refresh and search are wired to further callback objects that receive this
 * activity.
 */
package com.sydenex.apartment;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.RefreshListener;

import app.ui.ClickDispatcher;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.util.ArrayList;
import java.util.HashMap;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.state.LoadState;

import app.task.DelayedTask;

import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.PrescriptionAdListener;
import app.ui3.PrescriptionAdapter;
import app.ui3.PrescriptionListCallback;

public class Prescription_list extends AppCompatActivity implements ConnectionListener {
    public final String TAG = Prescription_list.class.getSimpleName();

    public HashMap prescriptionMap;
    /**
     * Starts empty and is the list given to PrescriptionAdapter in onCreate.
     */
    public ArrayList<HashMap> items = new ArrayList<>();

    /**
     * Replaced by a new empty list on each loadPrescriptions call.
     */
    public ArrayList prescriptionList;
    public RecyclerView recyclerView;
    public ConnectivityReceiver connectivityReceiver;
    public SwipeRefreshLayout swipeRefresh;

    public ImageView backButton;
    public LinearLayout offlineLayout;

    public TextView titleText, subtitleText;
    public String offlineTitle, offlineMessage, confirmTitle, confirmYes, confirmNo, confirmMessage;

    public TextView emptyTitle, emptyMessage, headerText, footerText, userMobileText;
    public LinearLayout emptyLayout, loadingLayout;

    public NativeAd nativeAd;
    public NativeBannerAd bannerAd;

    public SearchView searchView;
    public CircularProgressIndicator progressIndicator;

    public PrescriptionAdapter prescriptionAdapter;

    // Shows the empty state in place of the loading layout
    public static void showEmptyState(Prescription_list activity) {
        activity.loadingLayout.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        activity.emptyMessage.setText(activity.getString(R.string.online_title));
        activity.emptyTitle.setText(activity.getString(R.string.online_message));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_prescription_list);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        backButton = findViewById(R.id.backButton);
        searchView = findViewById(R.id.searchView);
        progressIndicator = findViewById(R.id.progressIndicator);
        recyclerView = this.findViewById(R.id.recyclerView);
        offlineLayout = findViewById(R.id.header);

        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        emptyLayout = findViewById(R.id.emptyLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        emptyTitle = findViewById(R.id.emptyTitle);
        emptyMessage = findViewById(R.id.emptyMessage);
        headerText = findViewById(R.id.headerText);
        footerText = findViewById(R.id.footerText);
        userMobileText = findViewById(R.id.userMobileText);

        prescriptionAdapter = new PrescriptionAdapter(this, items);

        backButton.setOnClickListener(new ClickDispatcher(this, 26));

        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setListener(this);

        // This listener does not stay in place. A SwipeRefreshLayout keeps a single refresh
        // listener, so the LoadCallbacks set at the end of onCreate replaces it.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this, 19));

        // The offline strings are read once here and reused by both connectivity callbacks.
        offlineTitle = getString(R.string.failed_message2);
        offlineMessage = getString(R.string.no_connection);
        confirmTitle = getString(R.string.delete_title);
        confirmYes = getString(R.string.empty_title_string);
        confirmNo = getString(R.string.save_alert);
        confirmMessage = getString(R.string.retry_string);
        SharedPreferences sharedPreferences = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        String userMobile = sharedPreferences.getString("UserMobile", "");
        // Without a saved number the list is never requested and the spinner is never shown; only
        // an error is logged.
        if (userMobile == null || userMobile.isEmpty()) {
            Log.e("BookList", "EditText is null");
        } else {
            userMobileText.setText(userMobile);
            loadPrescriptions(userMobile);
            // Banner ad results go to PrescriptionAdListener with tag 1, while loadNativeAd uses
            // tag 0 for the native ad.
            bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
            bannerAd.loadAd(bannerAd.buildLoadAdConfig().withAdListener(new PrescriptionAdListener(this, 1)).build());
            loadNativeAd();
        }

        // Receives userMobile even when it is empty. Because it is set last, this is the listener
        // that handles every swipe.
        swipeRefresh.setOnRefreshListener(new LoadCallbacks(this, userMobile, 18, false));
        // Query text changes go to a PrescriptionListCallback, the same class that handles the
        // network response.
        searchView.setOnQueryTextListener(new PrescriptionListCallback(this));
    }

    @Override
    public final void onPause() {
        // Paired with the register call in onResume, so the receiver is registered only while the
        // activity is in the foreground. Unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        unregisterReceiver(this.connectivityReceiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerReceiver(this.connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public final void onDestroy() {
        // The ads are made only when a number is saved.
        if (nativeAd != null) nativeAd.destroy();
        if (bannerAd != null) bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public final void onConnectionLost() {
        // Clears the shared static flag, then shows the banner with the offline title and message
        // read in onCreate.
        LoadState.connected = false;
        offlineLayout.setVisibility(View.VISIBLE);
        titleText.setText(offlineTitle);
        subtitleText.setText(offlineMessage);
        if (LoadState.connected) {
            offlineLayout.setVisibility(View.VISIBLE);
            titleText.setText(offlineTitle);
            subtitleText.setText(offlineMessage);
        }
    }

    @Override
    public final void onConnectionRestored() {
        // The banner hides only when LoadState.pageLoadFailed is false. Otherwise it stays up with the
        // title and subtitle strings.
        LoadState.connected = true;
        if (!LoadState.pageLoadFailed) {
            offlineLayout.setVisibility(View.GONE);
            return;
        }
        offlineLayout.setVisibility(View.VISIBLE);
        titleText.setText(offlineTitle);
        subtitleText.setText(offlineMessage);
    }

    /**
     * When NetworkState.isConnected(this) is false, the list and the refresh view are hidden and no refresh starts.
     * Otherwise the task is posted 2000 ms later while the spinner shows.
     */
    public final void refreshContent() {
        // Handle refresh
        if (!NetworkState.isConnected(this)) {
            swipeRefresh.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            // DelayedTask with tag 29 runs after 2000 ms. A no-argument Handler uses the calling
            // thread's looper, which here is the UI thread.
            new Handler().postDelayed(new DelayedTask(this, 29), 2000);
        }
        // The four colours are set on every call, connected or not, and the refresh spinner cycles
        // through them.
        swipeRefresh.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_dark), getResources().getColor(android.R.color.holo_orange_dark), getResources().getColor(android.R.color.holo_green_dark), getResources().getColor(android.R.color.holo_red_dark));
    }

    public final void loadPrescriptions(String usermobile) {
        // The spinner is shown here, and nothing in this method hides it again.
        progressIndicator.setVisibility(View.VISIBLE);
        // Build the URL with the user's mobile number
        String url = "https://clinic.example/api/prescription_details.php?usermobile=" + Uri.encode(usermobile);

        // Initialize the ArrayList to store prescriptions
        prescriptionList = new ArrayList<>();

        // Create the request
        JsonArrayRequest prescriptionsRequest;

        // Uri.encode percent-encodes the number, so "+1 555" becomes "%2B1%20555" in the query.
        // Two separate PrescriptionListCallback instances act as the success and error listeners,
        // and Volley calls one of them per request. The request runs on the queue that
        // ApiClient.requestQueue returns for this context.
        prescriptionsRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null, // No request body
                new PrescriptionListCallback(this),
                new PrescriptionListCallback(this)
        );

        // Add the request to the request queue
        com.sydenex.apartment.ApiClient.requestQueue(this).add(prescriptionsRequest);
    }

    public final void loadNativeAd() {
        // Each call creates a new NativeAd and overwrites the field, so onDestroy only destroys
        // the latest instance. MediaCacheFlag.ALL asks for all of the ad's media to be cached.
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new PrescriptionAdListener(this, 0)).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
    }
}
