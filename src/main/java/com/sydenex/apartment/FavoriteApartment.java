/*
 * Looks up a doctor by id on a backend and keeps favorites in SharedPreferences, with
 * swipe-to-refresh, a connectivity error panel and a native ad. onCreate wires the views, clears
 * the "Favorites" store on first launch, loads saved favorites from JSON and, when the launching
 * intent carries a "doctor_id", fills the search box and calls fetchDoctor. fetchDoctor empties
 * doctors and queues a Volley request whose success goes to RefreshCallbacks and whose errors go
 * to FavoriteSearchListener. rebuildDoctorList turns doctors into displayItems.
 * ConnectivityReceiver is registered in onResume and removed in onPause, and it reports changes
 * through onConnectionLost and onConnectionRestored, which share flags through LoadState.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import com.google.gson.Gson;

import app.state.LoadState;

import app.ui.ClickDispatcher;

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

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.sydenex.apartment.ui.callbacks.LoadCallbacks;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.NativeAdEventLogger;
import app.ui3.FavoriteSearchListener;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.StringMapListType;

public class FavoriteApartment extends AppCompatActivity implements ConnectionListener , LocationListener {
    
    public RecyclerView doctorRecycler;
    public LinearLayout contentLayout, errorLayout,emptyLayout;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Raw rows for the looked-up doctor. fetchDoctor replaces this with an empty list before each
     * request, and rebuildDoctorList reads it, so it must not be null when rebuilding.
     */
    public ArrayList<HashMap<String,String>> doctors ;
    /**
     * The list rebuildDoctorList produces: every entry of doctors in order, plus a marker map
     * inserted after the first one.
     */
    public ArrayList<HashMap<String,String>> displayItems = new ArrayList<>();
    public TextView subtitleText;
    public TextView footerTitleView ,emptyTitleView;
    public TextView footerMessageView;
    public TextView errorTitleView;
    public TextView errorMessageView;
    public SwipeRefreshLayout refreshLayout;
    
    public SearchView searchView;
    public CircularProgressIndicator loadingIndicator;

    /**
     * Favorites read from the "favoriteDoctors" JSON in the "Favorites" preferences; onCreate
     * replaces it with an empty list when nothing is stored.
     */
    public ArrayList<HashMap<String, String>> favoriteDoctors = new ArrayList<>();
    /**
     * Scratch slot for rebuildDoctorList; once a rebuild finishes it holds the last doctor added.
     */
    public HashMap<String,String> selectedDoctor;
    public ImageView backButton;
    public LocationManager locationManager;
    public String confirmTitle,confirmYes,errorTitleText,confirmMessage,confirmNo;
    public String errorMessageText;
    public NativeAd nativeAd;

    /**
     * Because this is 0, rebuildDoctorList puts its marker at index 1 of the doctor list.
     */
    public static final int DEFAULT_STATE = 0;

    public static void showEmptyState(FavoriteApartment favoriteApartment)
    {

        // Hides the list area and shows the empty panel in its place, filling its title and
        // subtitle from string resources.
        favoriteApartment.contentLayout.setVisibility(View.GONE);
        favoriteApartment.emptyLayout.setVisibility(View.VISIBLE);
        favoriteApartment.emptyTitleView.setText(favoriteApartment.getString(R.string.loading));
        favoriteApartment.subtitleText.setText(favoriteApartment.getString(R.string.online_message));
    }

    /**
     * The list is shown and refreshing starts only when NetworkState.isConnected(this) returns true; the DelayedTask
     * then runs 2000 ms later. The colour scheme is set in both branches.
     */
    public final void refreshContent()
    {
        if (NetworkState.isConnected(this))
        {
            refreshLayout.setVisibility(View.VISIBLE);
            doctorRecycler.setVisibility(View.VISIBLE);
            refreshLayout.setRefreshing(true);
            new Handler().postDelayed(new DelayedTask(this,21),2000);
        } else {
            refreshLayout.setVisibility(View.GONE);
            doctorRecycler.setVisibility(View.GONE);
        }
        refreshLayout.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }

    /**
     * The id is appended to the query string as given, with no encoding.
     */
    public final void fetchDoctor(String doctorId) {
        String url = "https://backend.example/api/upload_image/details.php?doctor_id=".concat(doctorId);

        // Cleared before the request is queued, so any rebuild that runs before the response
        // arrives sees no doctors.
        doctors = new ArrayList<>();

        JsonArrayRequest arrayRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new RefreshCallbacks(this,doctorId,15,false),
                new FavoriteSearchListener(this)
        );
        // Only queues the request; the result arrives later through the callbacks passed above.
        com.sydenex.apartment.ApiClient.requestQueue(this).add(arrayRequest);
    }

    public final void loadNativeAd()
    {
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        NativeAdEventLogger myAdListener = new NativeAdEventLogger();
        nativeAd.loadAd(nativeAd.buildLoadAdConfig()
                .withAdListener(myAdListener)
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .build());
    }
    
    public static Location buildLocation(FavoriteApartment favoriteApartment, HashMap<String, String> item)
    {
        String KEY_HOSPITAL_NAME = "hospital_name", KEY_HOSPITAL_LOCATION = "hospital_location";
        // An empty provider name is enough here; the object only carries coordinates.
        Location dstLocation = new Location("");
        // The "hospital_name" value is parsed as the latitude and "hospital_location" as the
        // longitude.
        String latitudeStr = item.get(KEY_HOSPITAL_NAME);
        String longitudeStr = item.get(KEY_HOSPITAL_LOCATION);
        // If either key is missing or fails to parse, the returned Location keeps its default
        // coordinates instead of throwing. If latitude parses but longitude does not, neither is
        // set, because both are assigned only after both parse.
        if (latitudeStr != null && longitudeStr != null) {
            try {
                double latitude = Double.parseDouble(latitudeStr);
                double longitude = Double.parseDouble(longitudeStr);
                dstLocation.setLatitude(latitude);
                dstLocation.setLongitude(longitude);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return dstLocation;
    }

    @Override
    public void onConnectionLost() {
        // Clears the shared flag before the error panel is shown, so other code reading LoadState
        // sees the device as offline.
        LoadState.connected = false;
        // Shows the offline title and message loaded from resources in onCreate.
        errorLayout.setVisibility(View.VISIBLE);
        errorTitleView.setText(errorTitleText);
        errorMessageView.setText(errorMessageText);

        if (LoadState.connected) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitleView.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorMessageView);
        }
    }

    /**
     * connected is set before the check. The error layout appears only when
     * LoadState.pageLoadFailed is set, and it then shows LoadState.errorReason under the "Error
     * Reason:" heading.
     */
    @Override
    public void onConnectionRestored() {
        LoadState.connected = true;

        if (!LoadState.pageLoadFailed) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitleView.setText("Website Load Failed");
            Helpers.showAppended(new StringBuilder("Error Reason:\n"), LoadState.errorReason, errorMessageView);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super runs first, then FavoriteDoctorList is started explicitly, so going back always
        // leads to that list.
        startActivity(new Intent(this, FavoriteDoctorList.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_apartment);

        refreshLayout = findViewById(R.id.refreshLayout);
        backButton = findViewById(R.id.back_button);
        searchView = findViewById(R.id.searchView);
        loadingIndicator = findViewById(R.id.progress_bar);
        loadingIndicator.setVisibility(View.VISIBLE);
        emptyLayout = findViewById(R.id.emptyLayout);
        contentLayout = findViewById(R.id.contentLayout);
        subtitleText = findViewById(R.id.text_empty_subtitle);
        emptyTitleView = findViewById(R.id.item_empty_title);
        footerTitleView = findViewById(R.id.text_footer_title);
        footerMessageView = findViewById(R.id.text_footer_message);
        doctorRecycler = findViewById(R.id.doctorsRecyclerView);
        // Kept for location updates that arrive through onLocationChanged.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        errorLayout = findViewById(R.id.errorLayout);
        errorTitleView = findViewById(R.id.text_error_title);
        errorMessageView = findViewById(R.id.text_error_message);
        backButton.setOnClickListener(new ClickDispatcher(this,17));

        (connectivityReceiver = new ConnectivityReceiver()).setListener(this);
        confirmTitle = getString(R.string.saved_apartment);
        errorTitleText = this.getString(R.string.check_connection_message);
        errorMessageText = getString(R.string.go_back_to_previous_screen);
        confirmMessage = getString(R.string.simple_alert_change);
        confirmYes = getString(R.string.timeout);
        confirmNo = getString(R.string.sorry_there_appears_to_be_a_problem);
        loadingIndicator.setVisibility(View.VISIBLE);
        refreshLayout.setOnRefreshListener(new RefreshListener(this,9));
        // This method will be called whenever the user swipes to refresh the content

        SharedPreferences sharedPreferences = getSharedPreferences("AppInstalled", MODE_PRIVATE);
        // The flag is missing on first launch and so reads false, which triggers the one-time
        // clearing below.
        boolean isAppInstalled = sharedPreferences.getBoolean("isAppInstalled", false);
        if (!isAppInstalled)
        {
            // First time the app has been launched

            // Clear the favorite doctors SharedPreferences
            SharedPreferences favoritesPreferences = getSharedPreferences("Favorites", MODE_PRIVATE);
            SharedPreferences.Editor editor = favoritesPreferences.edit();
            // Removes every key in the "Favorites" store, not only "favoriteDoctors".
            editor.clear();
            editor.apply();

            // Update the 'isAppInstalled' flag in SharedPreferences
            sharedPreferences.edit().putBoolean("isAppInstalled", true).apply();
        }
        // The ad object is created here, so onDestroy can release it without a null check.
        loadNativeAd();
        SharedPreferences favoritesPreferences = getSharedPreferences("Favorites", MODE_PRIVATE);
        String favoriteDoctorsJson = favoritesPreferences.getString("favoriteDoctors", "");
        Gson gson = new Gson();
        // Gson returns null for the empty default string, which the check below turns into an
        // empty list.
        favoriteDoctors = gson.fromJson(favoriteDoctorsJson, new StringMapListType().getType());

        if (favoriteDoctors == null)
        {
            favoriteDoctors = new ArrayList<>();
        }
        Intent  intent = getIntent();
        if (intent != null)
        {
            String doctorId = intent.getStringExtra("doctor_id");
            if (doctorId != null && !doctorId.isEmpty())
            {
                // false fills the search box without submitting it; the lookup is started directly
                // instead.
                searchView.setQuery(doctorId, false);
                fetchDoctor(doctorId);
            }
        }
        searchView.setOnQueryTextListener(new FavoriteSearchListener(this));
        // SwipeRefreshLayout keeps a single listener, so this replaces the RefreshListener set
        // earlier in onCreate.
        refreshLayout.setOnRefreshListener(new LoadCallbacks(this, intent, 14, false));

    }

    /**
     * Example: doctors [A, B, C] gives [A, FULL, B, C], where FULL is a map holding only itemType
     * "FULL". One doctor gives [A] with no marker, and an empty list gives an empty result.
     */
    public static void rebuildDoctorList(FavoriteApartment favoriteApartment)
    {
        // A new list is built each time, so any adapter still holding the old one does not see the
        // change.
        favoriteApartment.displayItems = new ArrayList<>();
        for (int i = 0; i < favoriteApartment.doctors.size(); i++)
        {
            if (i == DEFAULT_STATE + 1)
            {
                favoriteApartment.selectedDoctor = new HashMap<>();
                favoriteApartment.selectedDoctor.put("itemType", "FULL");
                favoriteApartment.displayItems.add(favoriteApartment.selectedDoctor);
            }
            favoriteApartment.selectedDoctor = favoriteApartment.doctors.get(i);
            favoriteApartment.displayItems.add(favoriteApartment.selectedDoctor);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();

        // Get the location name using Geocoder
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        String locationName = "Unknown Location"; // Default value in case geocoding fails

        try {
            // Asks for at most one address; a null or empty result keeps "Unknown Location".
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && addresses.size() > 0) {
                StringBuilder sb = new StringBuilder();
                // The bound is inclusive because getMaxAddressLineIndex returns the last valid
                // index, not a count; lines are joined with ", " and no separator follows the last
                // one.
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

        // Update your UI with the retrieved location name
        TextView locationNameTextView = findViewById(R.id.apartment_locations);
        // The view is looked up on each update and may be absent from this layout, so a missing
        // view is only logged.
        if (locationNameTextView != null)
        {
            locationNameTextView.setText(locationName);
            Log.d("LocationName", locationName);
        } else {
            Log.e("LocationName", "TextView is null");
        }
    }

    @Override
    public void onPause()
    {
        // Paired with the registration in onResume so that the receiver is registered exactly once
        // while the activity is in the foreground.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on each resume to match the unregister in onPause.
        registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onDestroy()
    {
        nativeAd.destroy();
        super.onDestroy();
    }

}
