/*
 * Fetches the donation list from the server and shows a place name for the device's GPS position.
 * onCreate binds the views, starts a banner ad and a native ad, and POSTs the API key through
 * fetchDonations before starting GPS updates. Separate DonationListCallbacks instances receive the
 * server reply or error, swipe-to-refresh and search text. Each location fix, from
 * onLocationChanged or the last known fix at start, is turned into an address off the UI thread
 * and written to the donation_status view. A ConnectivityReceiver registered in onResume and
 * unregistered in onPause drives onConnectionLost and onConnectionRestored through the shared
 * LoadState.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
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

import com.sydenex.apartment.ApiClient;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.DonationListAdListener;
import app.ui3.DonationListCallbacks;

    /**
     * Implements LocationListener so the activity itself receives GPS updates, and
     * ConnectionListener so the network receiver can call back into it.
     */
    public class Donation_List extends AppCompatActivity implements ConnectionListener, LocationListener {

        /**
         * Replaced by a new empty list on every fetchDonations call.
         */
        public ArrayList<HashMap<String, String>> donationList;
        public TextView titleView,  messageView, labelOne, labelTwo, labelThree, labelFour;
        public final String tag = Donation_List.class.getSimpleName();
        public NativeAd nativeAd;
        public RecyclerView recyclerView;
        public NativeBannerAd bannerAd;
        public ArrayList<HashMap<String, String>> pendingDonations = new ArrayList<>();
        public HashMap<String, String> currentDonation;
        public SearchView searchView;
        public String offlineTitle, offlineMessage;
        public ConnectivityReceiver networkReceiver;
        public SwipeRefreshLayout refreshLayout;
        public LinearLayout offlineLayout, emptyLayout, loadingLayout;
        public ImageView closeButton;
        public CircularProgressIndicator progressIndicator;
        public LocationManager locationManager;
        public Location lastLocation;

        public Donation_List() {
        }

        /**
         * Unlike the live page, this leaves offlineLayout (the offline panel) alone. Only
         * onConnectionLost and onConnectionRestored set its visibility.
         */
        public final void updateConnectionState() {
            if (NetworkState.isConnected(this)) {
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                refreshLayout.setRefreshing(true);
                // setRefreshing(true) above starts the spinner and this method never stops it.
                // DelayedTask runs 2000 ms later on a Handler for the calling thread's looper.
                new Handler().postDelayed(new DelayedTask(this, 19), 2000);
            } else {
                refreshLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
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

            setContentView(R.layout.donation_list_page);

            offlineLayout = findViewById(R.id.offline_network);
            titleView = findViewById(R.id.headingText);
            messageView = findViewById(R.id.messageReason);

            refreshLayout = findViewById(R.id.swipeContainer);
            closeButton = findViewById(R.id.closeButton);
            searchView = findViewById(R.id.profileSearch);
            progressIndicator = findViewById(R.id.progress_indicator);
            // Initialize views
            emptyLayout = findViewById(R.id.emptyLayout);
            loadingLayout = findViewById(R.id.loadingLayout);
            labelOne = findViewById(R.id.labelOne);
            labelTwo = findViewById(R.id.labelTwo);
            labelThree = findViewById(R.id.labelThree);
            labelFour = findViewById(R.id.labelFour);
            recyclerView = findViewById(R.id.recyclerView);
            // This only fetches the system service; updates start later in startLocationTracking.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            closeButton.setOnClickListener(new ClickDispatcher(this, 16));
            networkReceiver = new ConnectivityReceiver();
            networkReceiver.setListener(this);

            offlineTitle = getString(R.string.alertmessagetext);
            offlineMessage = getString(R.string.alertShowText);
            progressIndicator.setVisibility(View.VISIBLE);
            // Replaced further down by a DonationListCallbacks, since SwipeRefreshLayout holds one
            // refresh listener at a time.
            refreshLayout.setOnRefreshListener(new RefreshListener(this, 7));
            // Instantiate an NativeBannerAd object.
            bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
            // Create ad listener.
            final com.facebook.ads.NativeAdListener bannerAdListener = new DonationListAdListener(this, 0);
            // Listener index 0 goes to the banner ad and index 1 to the full native ad.
            final com.facebook.ads.NativeAdListener nativeAdListener = new DonationListAdListener(this, 1);

            // load an ad.
            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()
                            .withAdListener(bannerAdListener)
                            .build());
            // The load config below uses MediaCacheFlag.ALL, asking the SDK to cache all of the
            // ad's media.
            nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");


            // Request an ad
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build());
            // The fetch is queued before GPS tracking starts, and neither waits on the other.
            fetchDonations();
            startLocationTracking();
            refreshLayout.setOnRefreshListener(new DonationListCallbacks(this));
            // A separate DonationListCallbacks instance handles search text, apart from the
            // refresh one.
            searchView.setOnQueryTextListener(new DonationListCallbacks(this));
        }

        public final void fetchDonations() {
            progressIndicator.setVisibility(View.VISIBLE);
            donationList = new ArrayList<>(); // Clear the list before fetching new data

            // The body is a one-element JSON array, [{"key": ApiClient.key}], sent with the POST.
            JSONArray postData = new JSONArray();
            JSONObject jsonObject;
            jsonObject = new JSONObject();
            try {
                // The key itself is not written to the log
                Log.d("submitDataToServer", "key attached");
                jsonObject.put("key", ApiClient.key);

            } catch (JSONException e) {
                // A JSONException is rethrown unchecked, so it ends the calling method instead of
                // skipping the request.
                throw new RuntimeException(e);
            }
            postData.put(jsonObject);

            // The reply and the error each go to a fresh DonationListCallbacks. The request runs
            // on the Volley queue, and this method returns before any reply.
            JsonArrayRequest donationListRequest = new JsonArrayRequest(Request.Method.POST,
                    "https://booking-server.example/upload_image/donation_list.php", postData, new DonationListCallbacks(this), new DonationListCallbacks(this));
            ApiClient.requestQueue(this)
                    .add(donationListRequest);

        }

        /**
         * Swaps the loading panel for the empty panel and fills its two labels with the offline
         * reason and the retry text. The method is static, so callers pass the activity in.
         */
        public static void showEmptyState(Donation_List list) {
            list.loadingLayout.setVisibility(View.GONE);
            list.emptyLayout.setVisibility(View.VISIBLE);
            list.labelTwo.setText(list.getString(R.string.offline_message_reason));
            list.labelOne.setText(list.getString(R.string.retry_button_text));
        }

        /**
         * Builds a Location from the latitude and longitude strings in a donation map. If either
         * key is missing, parsing is skipped and both coordinates stay 0.0. For latitude 12.5 with
         * longitude abc, latitude is stored as 12.5 and the longitude parse throws, so longitude
         * stays 0.0 and the exception is only printed.
         */
        public static Location parseLocation(Donation_List list, HashMap<String, String> extractedInfo) {
            Location location =  new Location("");
            String latitudeString = extractedInfo.get("latitude");
            String longitudeString = extractedInfo.get("longitude");
            if (latitudeString != null && longitudeString != null) {
                try {
                    double latitude = Double.parseDouble(latitudeString);
                    location.setLatitude(latitude);
                    double longitude = Double.parseDouble(longitudeString);
                    location.setLongitude(longitude);
                } catch (NumberFormatException e) {
                    e.printStackTrace();

                }
            }
            return location;
        }

        /**
         * Asks Geocoder for at most one address and joins its lines with commas, so lines A and B
         * give A, B. No result or an IOException returns Unknown Location. An address with no
         * lines returns an empty string, because getMaxAddressLineIndex is then -1 and the loop
         * never runs. The lookup can block, so both callers run it on a background thread.
         */
        public final String getAddressFromLocation(double latitude, double longitude) {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            String errorMessage = "Unknown Location";
            try {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    StringBuilder finalAddress = new StringBuilder();
                    for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                        finalAddress.append(addresses.get(0).getAddressLine(i));
                        if (i < addresses.get(0).getMaxAddressLineIndex()) {
                            finalAddress.append(", ");
                        }
                    }
                    return finalAddress.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return errorMessage;
        }

        @Override
        public final void onLocationChanged(Location location) {
            lastLocation = location;
            // The lookup may go to the network, so it runs off the UI thread and the name is
            // shown on the UI thread.
            new Thread(() -> {
            String locationName = getAddressFromLocation(location.getLatitude(), location.getLongitude());

            runOnUiThread(() -> {
            // The view is looked up on every update; if the current layout has no donation_status
            // view, the name is only logged as missing.
            TextView locationNameTextView = findViewById(R.id.donation_status);

            if (locationNameTextView != null) {
                locationNameTextView.setText(locationName);
                Log.d("LocationName", locationName);
            } else {
                Log.e("LocationName", "TextView is null");
            }
            });
            }).start();
        }

        /**
         * Provider switches are ignored; both overrides have empty bodies.
         */
        @Override
        public final void onProviderEnabled(String provider) {}

        @Override
        public final void onProviderDisabled(String provider) {}


        public final void startLocationTracking() {
            try {
                // Requests GPS updates at least 10 ms and 10 m apart, delivered to this activity's
                // onLocationChanged.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10, 10, this);
                // The last known fix can be null if GPS has never reported; then the place name
                // waits for the first update.
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (lastLocation != null) {
                    new Thread(() -> {
                    String locationName = getAddressFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude());

                    runOnUiThread(() -> {
                    TextView locationNameTextView = findViewById(R.id.donation_status);

                    if (locationNameTextView != null) {
                        locationNameTextView.setText(locationName);
                        Log.d("LocationName", locationName);
                    } else {
                        Log.e("LocationName", "TextView is null");
                    }
                    });
                    }).start();

                }
            } catch (SecurityException e) {
                // Without location permission these calls throw SecurityException. It is printed,
                // and the screen runs without a place name.
                e.printStackTrace();
            }
        }

        @Override
        public final void onPause() {
            // Pairs with the registration in onResume. Unregistering a receiver that is not
            // registered throws IllegalArgumentException.
            unregisterReceiver(networkReceiver);
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();

            // Register receiver
            registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        }

        @Override
        public final void onDestroy() {
            // Stops GPS callbacks so the destroyed activity gets no more onLocationChanged calls,
            // then releases both ads created in onCreate.
            locationManager.removeUpdates(this);
            nativeAd.destroy();
            bannerAd.destroy();
            super.onDestroy();
        }

        @Override
        public final void onConnectionLost() {
            // Marks the shared state as offline and shows the offline panel with the alert strings
            // loaded in onCreate.
            LoadState.connected = false;
            offlineLayout.setVisibility(View.VISIBLE);
            titleView.setText(offlineTitle);
            messageView.setText(offlineMessage);

            if (LoadState.connected) {
                offlineLayout.setVisibility(View.VISIBLE);
                titleView.setText("Website Load Failed");
                messageView.setText("Error Reason:\n" + LoadState.errorReason);
            }
        }

        @Override
        public final void onConnectionRestored() {
            // LoadState is static and shared across screens, so they see this flag change too.
            // Only pageLoadFailed decides whether the panel is hidden or shows the stored error
            // reason.
            LoadState.connected = true;

            if (!LoadState.pageLoadFailed) {
                offlineLayout.setVisibility(View.GONE);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                titleView.setText("Website Load Failed");
                messageView.setText("Error Reason:\n" + LoadState.errorReason);
            }
        }

        @Override
        public final void onBackPressed() {
            // Goes to UserHome before the default back handling finishes this screen.
            Intent intent = new Intent(Donation_List.this, UserHome.class);
            startActivity(intent);
            super.onBackPressed();
        }
    }
