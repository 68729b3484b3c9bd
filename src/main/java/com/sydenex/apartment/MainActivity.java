/*
 * Shows the stored user's donation profile. The username, donation id and mobile saved under
 * AppPrefs fill the text views, and the same username and mobile are sent as a GET request whose
 * JSON array reply goes to DonationResponseHandler. A remember checkbox mirrors the boolean
 * checkBoxState kept in the app's preference file and is read again on each resume. A connectivity
 * receiver, registered in onResume and unregistered in onPause, toggles the offline panel and
 * reads the shared LoadState fields. checkConnectionAndRefresh shows or hides the refresh layout
 * according to the current network state.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.ClickHandler;
import app.ui.RefreshListener;

import app.callback.ProfileCallback;

import app.state.LoadState;

import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.DonationResponseHandler;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.ListItemClickListener;
import app.ui3.ButtonClickListener;

public class MainActivity extends AppCompatActivity implements app.ui3.ConnectionListener {
    public com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    public SwipeRefreshLayout swipeRefresh;
 public ImageView backButton;
    public CircleImageView profileImage;

    /**
     * Several of these are bound in onCreate to views whose ids differ from the field names, for
     * example ageView to recovery_code_label and bloodGroupView to donate_label.
     */
    public TextView usernameView, mobileView, donationIdView, locationView, bloodGroupView, donationMobileView, ageView, addressView;

    public Button actionButton;

     public LinearLayout offlineLayout;
     public TextView offlineTitleView;
     public TextView offlineMessageView;
     public ConnectivityReceiver connectivityReceiver;
     public CheckBox rememberCheckBox;
    public ImageView logoImage;
    public String connectingText, offlineMessage, offlineTitle;

    public SharedPreferences prefs;
    public SharedPreferences settingsPrefs;
     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
logoImage = findViewById(R.id.app_img);
        // Initialize views
        profileImage = findViewById(R.id.profile_image);
        donationIdView = findViewById(R.id.donation_id);
        locationView = findViewById(R.id.title);
        usernameView = findViewById(R.id.username);
        ageView = findViewById(R.id.recovery_code_label);
        mobileView = findViewById(R.id.mobile);
        donationMobileView = findViewById(R.id.footer);
        bloodGroupView = findViewById(R.id.donate_label);
        addressView = findViewById(R.id.extra);
        rememberCheckBox = findViewById(R.id.rememberCheckBox);
        backButton = findViewById(R.id.icon_back2);
        actionButton = findViewById(R.id.download_button);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        progressIndicator = findViewById(R.id.progress);
         progressIndicator.setVisibility(View.VISIBLE);
         offlineLayout = findViewById(R.id.offlineLayoutPrayagraj);
         offlineTitleView = findViewById(R.id.offlineTitle);
         offlineMessageView = findViewById(R.id.offlineMessage);
         // This listener is replaced further down by the ProfileCallback, so pull-to-refresh ends
         // up with ProfileCallback.
         swipeRefresh.setOnRefreshListener(new app.ui.RefreshListener(this, 17));
         connectivityReceiver = new ConnectivityReceiver();
         connectivityReceiver.setListener(this);
         connectingText = getString(R.string.connecting);
         offlineMessage = getString(R.string.please_check);
         offlineTitle = getString(R.string.no_internet_title);

        backButton.setOnClickListener(new app.ui.ClickHandler(this, 8));
        prefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // Missing keys read as empty strings, so these values are not null and the checks below
        // come down to the empty case.
        String savedUsername = prefs.getString("username", "");
        String savedDonationId = prefs.getString("donation_id", "");
        String savedMobile = prefs.getString("UserMobile", "");

        // This request goes out even when both values are empty, with empty query parameters.
        fetchDonationData(savedUsername, savedMobile);
        // Either value being non-empty is enough to fill the views, send a request with the same
        // parameters and set the shared CurrentUser.name.
        if ((savedUsername != null && !savedUsername.isEmpty()) || (savedMobile != null && !savedMobile.isEmpty())) {
            usernameView.setText(savedUsername);
            mobileView.setText(savedMobile);
            donationIdView.setText(savedDonationId);
            fetchDonationData(savedUsername, savedMobile);
com.sydenex.apartment.CurrentUser.name = savedUsername;
        }
        swipeRefresh.setOnRefreshListener(new ProfileCallback(this, savedUsername, savedMobile, 29, false));
        // The donation id read at creation is captured by the listener, so a later change in
        // AppPrefs is only seen after the activity is created again.
        actionButton.setOnClickListener(new ButtonClickListener(this, 9, savedDonationId));
        // A different file from AppPrefs, named by the preference_file_key string resource, the
        // same resource Live reads.
        settingsPrefs = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);

        // Get the current checkbox state from SharedPreferences
        boolean checkBoxState = settingsPrefs.getBoolean("checkBoxState", false);
        rememberCheckBox.setChecked(checkBoxState);

        // The listener keeps the username and mobile read at creation, together with code 9.
        rememberCheckBox.setOnClickListener(new ListItemClickListener(this, savedUsername, savedMobile, 9));
    }
    public final void checkConnectionAndRefresh() {
        // Offline, only the refresh layout is hidden and the offline panel is left as it is.
        // Online, the layout is shown with the spinner running, and DelayedTask code 28 runs 2000
        // ms later on the calling thread's looper.
        boolean connected = NetworkState.isConnected(this);
        if (!connected) {

            swipeRefresh.setVisibility(View.GONE);


        } else {

            swipeRefresh.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true);
            new Handler().postDelayed(new DelayedTask(this, 28), 2000);
        }

        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );

    }
    public final void fetchDonationData(String username, String mobile) {
        // Uri.encode keeps spaces and characters such as & and + from breaking the query, so a
        // username a b&c is sent as a%20b%26c.
        String url = "https://app.example/upload_image/donation_api.php?username=" + Uri.encode(username)
                + "&mobile=" + Uri.encode(mobile);

        // Success and error replies both go to DonationResponseHandler, as two separate instances
        // bound to this activity.
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                Request.Method.GET, url, null,
                new app.ui3.DonationResponseHandler(this), new app.ui3.DonationResponseHandler(this));

        // The request joins the queue returned by ApiClient.requestQueue, and Volley delivers the
        // reply on the main thread.
        com.sydenex.apartment.ApiClient.requestQueue(this).add(jsonArrayRequest);
    }

     @Override
     public void onConnectionLost() {
         // The offline panel is shown with the no-internet texts; the refresh layout is left as it
         // was.
         LoadState.connected = false;
         offlineLayout.setVisibility(View.VISIBLE);
         offlineTitleView.setText(offlineTitle);
         offlineMessageView.setText(offlineMessage);
         if (LoadState.connected){
             offlineLayout.setVisibility(View.VISIBLE);
             offlineTitleView.setText("Website Load Failed");
             offlineMessageView.setText("Error Reason:\n" + LoadState.errorReason);
         }

     }

     @Override
     public void onConnectionRestored() {
         LoadState.connected = true;

         // With a failed load recorded, the panel stays visible with a fixed English title and a
         // message made of Error Reason: and LoadState.errorReason on the next line.
         if (!LoadState.pageLoadFailed) {
             offlineLayout.setVisibility(View.GONE);
         } else {
             offlineLayout.setVisibility(View.VISIBLE);
             offlineTitleView.setText("Website Load Failed");
             offlineMessageView.setText("Error Reason:\n" + LoadState.errorReason);
         }
     }

     @Override
     public void onResume() {
         super.onResume();
         // Re-read on every resume, so a checkBoxState changed while this screen was in the
         // background shows up on return.
         boolean checkBoxState = settingsPrefs.getBoolean("checkBoxState", false);
         rememberCheckBox.setChecked(checkBoxState);
         registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
     }

     @Override
     public void onPause() {
         // Paired with the registration in onResume, so connectivity callbacks only arrive while
         // this screen is in the foreground.
         unregisterReceiver(connectivityReceiver);
         super.onPause();
     }

}
