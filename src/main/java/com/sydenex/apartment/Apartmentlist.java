/*
 * Shows a list of doctor entries fetched from a backend, with a banner ad and a native ad loaded
 * alongside, a no-internet panel and a location label. onCreate binds the views, loads string
 * resources, clears the stored favorites on the first launch after installation, loads both ads,
 * restores favoriteDoctors and then calls fetchDoctors. The request's response and error, swipe
 * refresh and search are all handled by ApartmentListCallbacks instances. Network changes arrive
 * through ConnectivityReceiver and update the static LoadState flags that AllPost also uses. The
 * receiver is registered in onResume and unregistered in onPause.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import com.google.gson.Gson;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import app.ui3.ApartmentListAdListener;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.ApartmentListCallbacks;
import app.ui3.StringMapListType;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import com.sydenex.apartment.util.network.NetworkState;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.apartment.ApiClient;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Apartmentlist extends AppCompatActivity  implements ConnectionListener, LocationListener  {
    public NativeBannerAd bannerAd;
    public NativeAd nativeAd;
    public LocationManager locationManager;
    public RecyclerView doctorList;
    public LinearLayout noInternetLayout,errorLayout;
    public SearchView searchView;
    public ImageView backButton;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText,subtitleText;
    public String confirmTitle,confirmMessage,titleMessage,subtitleMessage,confirmYes,confirmNo;
    /**
     * Replaced by a new empty list each time fetchDoctors runs.
     */
    public ArrayList doctorData;
    public HashMap<String, String> currentItem;
    /**
     * Starts empty; no code in this class reads or fills it.
     */
    public ArrayList cachedItems = new ArrayList<>();
    public ArrayList favoriteDoctors = new ArrayList<>();
    public CircularProgressIndicator progressIndicator;
    /**
     * Tag of the ad listeners' log lines: this activity's class name.
     */
    public final String logTag = Apartmentlist.class.getSimpleName();
    public ConnectivityReceiver connectivityReceiver;
    public LinearLayout loadingLayout;
    public TextView errorDetail,emptyText,statusText,emptyMessageText;
    /**
     * Offline, it hides the list and the refresh layout but leaves the no-internet panel to the
     * connection callbacks. Online, it starts the spinner and schedules DelayedTask mode 15 after
     * 2000 ms on the calling thread's looper.
     */
    public final void refreshConnectionState() {
        // Check if network is available
        if (!NetworkState.isConnected(Apartmentlist.this)) {
            swipeRefresh.setVisibility(View.GONE);
            doctorList.setVisibility(View.GONE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            doctorList.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true); // <-- start spinner

            new Handler().postDelayed(
                    new DelayedTask(Apartmentlist.this, 15), 2000);
        }
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }
    public final void fetchDoctors() {
        // The spinner is shown before the request is sent.
        progressIndicator.setVisibility(View.VISIBLE); // Show loading spinner

        // The request body is the one-element array [{"key": ApiClient.key}], and the key is
        // logged only in debug builds.
        doctorData = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        JSONObject keyObject = new JSONObject();
        try {
            if (BuildConfig.DEBUG) {
                Log.d("ApiRes", ApiClient.key);
            }

            keyObject.put("key", ApiClient.key);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        jsonArray.put(keyObject);

        // Both the success and the error listener are new ApartmentListCallbacks bound to this
        // activity.
        JsonArrayRequest doctorListRequest = new JsonArrayRequest(Request.Method.POST, "https://backend.example/app-api/upload_image/doctor_list.php", jsonArray, new ApartmentListCallbacks(Apartmentlist.this), new ApartmentListCallbacks(Apartmentlist.this));

        ApiClient.requestQueue(this).add(doctorListRequest);
    }
    @Override
    public final void onConnectionLost() {
        // Clears the shared flag, then shows the panel with the generic error title and subtitle
        // loaded in onCreate.
        LoadState.connected = false;
        noInternetLayout.setVisibility(View.VISIBLE);
        titleText.setText(titleMessage);
        subtitleText.setText(subtitleMessage);
        // UI for disconnection
        if (LoadState.connected){
            noInternetLayout.setVisibility(View.VISIBLE);
            titleText.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, subtitleText);
        }

    }
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // After reconnecting, the panel stays up with the stored error reason while
        // LoadState.pageLoadFailed is true.
        if (!LoadState.pageLoadFailed) {
            noInternetLayout.setVisibility(View.GONE);
        } else {
            noInternetLayout.setVisibility(View.VISIBLE);
            titleText.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, subtitleText);
        }
    }
    @Override
    public final void onBackPressed() {
        // Every back press opens UserHome and then finishes this screen; there is no double-press
        // check here.
        startActivity(new Intent(this, UserHome.class));
        super.onBackPressed();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_list);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        backButton = findViewById(R.id.back_menu_icon1);
        searchView = findViewById(R.id.searchView);
        progressIndicator = findViewById(R.id.loadIndicationssr);
        errorLayout = findViewById(R.id.one);
        loadingLayout = findViewById(R.id.two);
        errorDetail = findViewById(R.id.tvDetails);
        statusText = findViewById(R.id.status_text);
        emptyText = findViewById(R.id.tvEmptyText);
        emptyMessageText = findViewById(R.id.tvEmptyMessage);
        doctorList = findViewById(R.id.list_pro);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        noInternetLayout = findViewById(R.id.no_internet_layout);
        titleText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSubtitle);
        // The back icon is handled by ClickDispatcher mode 11.
        backButton.setOnClickListener(new ClickDispatcher(this,11));
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setListener(this);
         confirmTitle = getString(R.string.loadind_doctor);
         confirmMessage = getString(R.string.no_doctor);
         titleMessage = getString(R.string.error);
         subtitleMessage = getString(R.string.coulnt);
         confirmYes = getString(R.string.search_hint);
         confirmNo = getString(R.string.load_more_successful);
        // SwipeRefreshLayout keeps a single listener, so the one set near the end of onCreate
        // replaces this.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this,4));
        SharedPreferences prefs = getSharedPreferences("AppInstalled", MODE_PRIVATE);
        // The flag reads false until it is first written, so the favorites are cleared once, on
        // the first launch. This happens before they are read below, so that first launch starts
        // with an empty list.
        boolean isAppInstalled = prefs.getBoolean("isAppInstalled", false);
        if (!isAppInstalled) {
            // First launch after installation
            getSharedPreferences("Favorites", MODE_PRIVATE).edit().clear().apply();
            prefs.edit().putBoolean("isAppInstalled", true).apply();
        }

        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(new ApartmentListAdListener(this,0))

                        .build());
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new ApartmentListAdListener(this,1))
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());


        SharedPreferences favoritesPrefs = getSharedPreferences("Favorites", MODE_PRIVATE);
        String favoritesJson = favoritesPrefs.getString("favoriteDoctors", "");

        Gson converter = new Gson();
        // Parse favorites
        Type type = new StringMapListType().getType();
        // An empty stored string makes Gson return null, which the check below turns into an empty
        // list.
        favoriteDoctors = converter.fromJson(favoritesJson, type);

        // If no data found, initialize empty list
        if (favoriteDoctors == null) {
            favoriteDoctors = new ArrayList<>();
        }

            // Called after the favorites are restored, so they are already in place when the list
            // request is sent.
            fetchDoctors();


        swipeRefresh.setOnRefreshListener( new ApartmentListCallbacks(Apartmentlist.this));
        searchView.setOnQueryTextListener(new ApartmentListCallbacks(Apartmentlist.this));
    }
    @Override
    public final void onLocationChanged(@NonNull Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Reverse geocoding to get address
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // The lookup may go to the network, so it runs off the UI thread and the name is shown
        // on the UI thread.
        new Thread(() -> {
        String locationName = "Unknown Location";

        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i <= addresses.get(0).getMaxAddressLineIndex(); i++) {
                    sb.append(addresses.get(0).getAddressLine(i));
                    if (i < addresses.get(0).getMaxAddressLineIndex()) {
                        sb.append(", ");
                    }
                }
                locationName = sb.toString();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String shownName = locationName;
        runOnUiThread(() -> {
        // Update TextView with location name
        TextView textView = findViewById(R.id.location);
        if (textView != null) {
            textView.setText(shownName);
            Log.d("LocationName", shownName);
        } else {
            Log.e("LocationName", "TextView is null");
        }
        });
        }).start();
    }
    @Override
    public final void onPause() {
        // Paired with the registration in onResume; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
    @Override
    public final void onDestroy() {
        // Removes this activity as a location listener and releases both ads.
        locationManager.removeUpdates(this);
        nativeAd.destroy();
        bannerAd.destroy();
        super.onDestroy();
    }
    // Reads the coordinates stored under the "hospital_name" and "hospital_location" keys
    public static Location buildLocation(Apartmentlist activity, HashMap item) {
        // Both values are parsed before either is set, so a missing key or a bad number in either
        // field leaves latitude and longitude at 0.0.
        Location location = new Location("");
        String latText = (String) item.get("hospital_name");
        String lngText = (String) item.get("hospital_location");
        if (latText != null && lngText != null) {
            try {
                double lat = Double.parseDouble(latText);
                double lng = Double.parseDouble(lngText);
                location.setLatitude(lat);
                location.setLongitude(lng);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return location;
    }
    /**
     * In this screen the error panel is errorLayout (R.id.one). It is shown while the loading
     * panel is hidden.
     */
    public static void showErrorState(Apartmentlist activity) {
        // Show error state
        activity.loadingLayout.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
        // R.string.failed is the status line and R.string.failed_message is the detail text under
        // it.
        activity.statusText.setText(activity.getString(R.string.failed));
        activity.errorDetail.setText(activity.getString(R.string.failed_message));
    }
}
