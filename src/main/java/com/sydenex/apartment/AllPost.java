/*
 * Shows a list of posts fetched from a backend, with ad rows mixed in, a no-internet panel,
 * share-count updates and a location label. onCreate applies a saved locale, binds the views,
 * starts location updates, calls fetchPosts, loads a banner ad and a native ad, builds
 * displayItems from postData, restores the saved favorites and wires the refresh, search and back
 * listeners. The post request's results go to AllPostCallback objects created here.
 * ConnectivityReceiver reports network changes through onConnectionLost and onConnectionRestored,
 * which share the static LoadState flags. The receiver is registered in onResume and unregistered
 * in onPause, so those two calls must stay paired.
 */
package com.sydenex.apartment;

import app.task.DelayedTask;

import app.ui.RefreshListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import app.dispatch.GmsgHandler;

import app.ui3.AllPostAdListener;
import app.ui3.AllPostCallback;
import app.ui3.ConnectionListener;
import app.ui3.SavedPost;
import app.ui3.ConnectivityReceiver;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;

import app.log.AppLog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.apartment.ApiClient;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllPost extends AppCompatActivity implements ConnectionListener, LocationListener {


    public LocationManager locationManager;
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
    public ImageView backButton;
    public TextView subtitleText,headerText,infoText,noDataText,errorSubtitle,errorTitle;
    public SearchView searchView;
    public RecyclerView postList;
    public String headerTitle,subtitleMessage,footerText;
    /**
     * Rows as the list shows them: every postData entry, plus marker maps whose "itemType" is
     * "FULL" or "NATIVE". onActivityResult uses positions in this list, not in postData.
     */
    public  ArrayList displayItems;
    public  LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    /**
     * Replaced by a new empty list on each fetchPosts call. buildDisplayItems reads only what it
     * holds at the moment it runs.
     */
    public ArrayList postData;
    /**
     * Scratch reference for buildDisplayItems; after a build it points at the last row that was
     * added.
     */
    public HashMap currentItem;
    /**
     * Tag of the ad listeners' log lines: this activity's class name.
     */
    public final String logTag = AllPost.class.getSimpleName();
    public NativeAd nativeAd;
    public NativeBannerAd bannerAd;
    public BottomSheetDialog bottomSheet;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noInternetLayout;
    public CircularProgressIndicator progressIndicator;
    /**
     * Replaced in onCreate by the list restored from the "PostFavorites" preferences.
     */
    public ArrayList favoritePosts = new ArrayList<>();
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Time of the last back press that reached the non-fragment branch of onBackPressed; a second
     * press within 2000 ms of it leaves the screen.
     */
    public long backPressedTime;
    public static void showErrorState(AllPost allPost) {
        // Show error state
        allPost.loadingLayout.setVisibility(View.GONE);
        // The error panel is R.id.one and the loading panel is R.id.two, so only one of the two is
        // visible afterwards.
        allPost.errorLayout.setVisibility(View.VISIBLE);
        allPost.errorTitle.setText(allPost.getString(R.string.failed));
        allPost.errorSubtitle.setText(allPost.getString(R.string.failed_message));
    }
    // Reads the coordinates stored under the "hospital_name" and "hospital_location" keys
    public static Location buildLocation(AllPost activity, HashMap item) {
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
    // Shows a count in short form, e.g. +1.2 k, +3.4 M, +5.6 B
    public static void formatCount(AllPost allPost, TextView textView, int count) {
        // The thresholds are checked from largest to smallest, and %+ always adds a sign. For
        // example, 1234567 gives 1.234567 and shows as "+1.2 M" (with the locale's decimal mark),
        // while 999 and any negative count fall through to the plain number.
        if (count >= 1000000000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f B", Double.valueOf(count / 1E09)));
        } else if (count >= 1000000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f M", Double.valueOf(count / 1E06)));
        } else if (count >= 1000) {
            textView.setText(String.format(Locale.getDefault(), "%+.1f k", Double.valueOf(count / 1000.0)));
        } else {
            textView.setText(String.valueOf(count));
        }
    }
    /**
     * Offline, it hides the list and shows the no-internet panel. Online, it shows the list,
     * starts the spinner and schedules DelayedTask mode 14 after 2000 ms. The spinner colours are
     * set in both cases.
     */
    public final void refreshConnectionState() {
        // Check if network is available
        if (!NetworkState.isConnected(AllPost.this)) {
            swipeRefresh.setVisibility(View.GONE);
            postList.setVisibility(View.GONE);
            noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            postList.setVisibility(View.VISIBLE);
            swipeRefresh.setRefreshing(true); // <-- start spinner
            noInternetLayout.setVisibility(View.GONE);

            // Handler() binds to the calling thread's looper, so this method must run on a thread
            // with a looper, such as the UI thread it is called from here.
            new Handler().postDelayed(
                    new DelayedTask(AllPost.this, 14), 2000);
        }
        swipeRefresh.setColorSchemeColors(
                getResources().getColor(android.R.color.holo_blue_dark),
                getResources().getColor(android.R.color.holo_orange_dark),
                getResources().getColor(android.R.color.holo_green_dark),
                getResources().getColor(android.R.color.holo_red_dark)
        );
    }
    /**
     * Markers go in before the post at the listed postData indices, so display positions drift
     * from post positions. For example, 5 posts give [p0, FULL, p1, p2, p3, NATIVE, p4]. The two
     * index sets never overlap, so a post gets at most one marker, and markers for indices past
     * the last post never appear.
     */
    public final void buildDisplayItems() {
        displayItems = new ArrayList();

        for (int i = 0; i < postData.size(); i++) {
            // Insert a full ad before these positions
            if (i == 1 || i == 10 || i == 25 || i == 40 || i == 55 || i == 71 || i == 89 || i == 107 || i == 120 || i == 140) {
                currentItem = new HashMap();
                currentItem.put("itemType", "FULL");
                displayItems.add(currentItem);
            }
            // Insert a native ad before these positions
            else if (i == 4 || i == 18 || i == 33 || i == 48 || i == 62 || i == 80 || i == 100 || i == 113 || i == 128 || i == 151) {
                currentItem = new HashMap();
                currentItem.put("itemType", "NATIVE");
                displayItems.add(currentItem);
            }

            // Add the regular item
            currentItem = (HashMap) postData.get(i);
            displayItems.add(currentItem);
        }
    }
    /**
     * Starts a fresh post request. Its body is the one-element array [{"key": ApiClient.key}].
     */
    public final void fetchPosts() {
        // postData is emptied before the request is queued, so it stays empty until
        // AllPostCallback mode 1 receives the response; errors go to mode 2.
        postData = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        JSONObject keyObject = new JSONObject();
        try {
            // The key is logged only in debug builds.
            if (BuildConfig.DEBUG) {
                Log.d("submitDataToServer", ApiClient.key);
            }

            keyObject.put("key", ApiClient.key);
        } catch (JSONException e) {
            // put with a String key and a String value is not expected to fail here; any
            // JSONException is rethrown unchecked.
            throw new RuntimeException(e);
        }

        jsonArray.put(keyObject);

        JsonArrayRequest postsRequest = new JsonArrayRequest(Request.Method.POST, "https://backend.example/app-api/upload_image/post_api.php", jsonArray, new AllPostCallback(this,1),new AllPostCallback(this,2));

        ApiClient.requestQueue(this).add(postsRequest);
    }
    public final void startLocationUpdates() {
        // Start location updates
        try {
            // Request updates from GPS provider
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);

            // Optionally, get last known location
            Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            e.printStackTrace();
            // Reached when the permission is missing; the answer comes back in
            // onRequestPermissionsResult under LOCATION_PERMISSION_REQUEST_CODE.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }
    /**
     * Sends shareCount as the new absolute share count, not as an increment. A null postId is logged and no
     * request is made.
     */
    public final void updateShareCount(int shareCount, String postId) {
        if (postId == null) {
            Log.e("UpdateError", "post_Id is null");
            return; // Stop execution
        }

        try {
            // Encoding keeps characters such as '&' or spaces in an id from breaking the query
            // string. UTF-8 is a standard charset, so the catch branch leaves the raw id only in
            // theory.
            postId = URLEncoder.encode(postId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String url = "https://backend.example/app-api/upload_image/share.php?post_id=" + postId + "&share_coun=" + shareCount;

        // The server reply is handled by ResponseLogger mode 13 and failures by GmsgHandler mode
        // 13; neither result is fed back into displayItems.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new com.sydenex.apartment.ui.callbacks.ResponseLogger(13),
                new GmsgHandler(13));

        ApiClient.requestQueue(this).add(stringRequest);
    }
    @Override
    public final void onConnectionLost() {
        // Clears the shared flag that onConnectionRestored sets, then shows the no-internet panel
        // with the error title and subtitle loaded in onCreate.
        LoadState.connected = false;
        noInternetLayout.setVisibility(View.VISIBLE);
        headerText.setText(headerTitle);
        subtitleText.setText(subtitleMessage);
        // UI for disconnection
        if (LoadState.connected){
            noInternetLayout.setVisibility(View.VISIBLE);
            headerText.setText(headerTitle);
            subtitleText.setText(subtitleMessage);
        }

    }
    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // After reconnecting, the no-internet panel stays visible with the error texts while
        // LoadState.pageLoadFailed is true.
        if (!LoadState.pageLoadFailed){
            noInternetLayout.setVisibility(View.GONE);
        }else {
            noInternetLayout.setVisibility(View.VISIBLE);
            headerText.setText(headerTitle);
            subtitleText.setText(subtitleMessage);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
       if (resultCode == RESULT_OK) {

            // The request code is taken as a position in displayItems, so whatever launched the
            // result must pass the row's position. For example, a share_coun of "41" becomes 42,
            // is written back as "42" and is sent as the new absolute count. Integer.parseInt
            // throws on a missing or non-numeric count.
            String postId = (String) ((HashMap) displayItems.get(requestCode)).get("post_id");
                int updatedCount = Integer.parseInt((String) ((HashMap) displayItems.get(requestCode)).get("share_coun")) + 1;
                ((HashMap) displayItems.get(requestCode)).put("share_coun", String.valueOf(updatedCount));
                updateShareCount(updatedCount, postId);
        }
    }

    @Override
    public final void onBackPressed() {
        // With a fragment on the back stack, a press only pops it and brings the list, the search
        // header and the refresh layout back into view.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.frame_container).setVisibility(View.GONE);
            findViewById(R.id.list_pro2).setVisibility(View.VISIBLE);
            findViewById(R.id.postsearchheader).setVisibility(View.VISIBLE);
            swipeRefresh.setVisibility(View.VISIBLE);
        } else {
            // Every press in this branch refreshes and refetches. Only a second press within 2000
            // ms leaves: a press at t=10000 stores the time, and a press at t=11500 passes the
            // check because 12000 > 11500, so the screen finishes and UserHome opens. A press at
            // t=12500 would only refresh again.
            Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
            refreshConnectionState();
            fetchPosts();
            if (backPressedTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
                Intent intent = new Intent(AllPost.this, UserHome.class);
                startActivity(intent);
            }
            backPressedTime = System.currentTimeMillis();
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView, so the inflated layout and later getString
        // calls use the saved language.
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLang = prefs.getString("selected_language", null); // null if nothing saved
        AppLog.logValue("Saved Language: ", savedLang, "LanguageChange");
        if (savedLang != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLang);
            Locale locale = new Locale(savedLang);
            Locale.setDefault(locale);

            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.post);
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        noInternetLayout = findViewById(R.id.no_internet_layout);
        headerText = findViewById(R.id.tvTitle);
        subtitleText = findViewById(R.id.tvSubtitle);
        errorLayout = findViewById(R.id.one);
        loadingLayout = findViewById(R.id.two);
        errorSubtitle = findViewById(R.id.tvDetails);
        errorTitle = findViewById(R.id.status_text);
        infoText = findViewById(R.id.tvEmptyText);
        noDataText = findViewById(R.id.tvEmptyMessage);
         SharedPreferences countPrefs = getSharedPreferences("CountPreferences", MODE_PRIVATE);
        postList = findViewById(R.id.list_pro2);
        progressIndicator = findViewById(R.id.loadIndicationssr);
        searchView = findViewById(R.id.searchView);
        progressIndicator.setVisibility(View.GONE);
        backButton = findViewById(R.id.back_menu_icon1);
        // Kept in fields so the connection callbacks can restore these texts later without looking
        // them up again.
        headerTitle = getString(R.string.error);
        subtitleMessage = getString(R.string.coulnt);
        footerText = getString(R.string.loading_your_doctors);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without permission it asks for it, and onRequestPermissionsResult calls it again once
        // the permission is granted.
        startLocationUpdates();
        fetchPosts();

        bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
        bannerAd.loadAd(
                bannerAd.buildLoadAdConfig()
                        .withAdListener(new AllPostAdListener(this,0))
                        .build());
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(new AllPostAdListener(this,1))
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .build());
        // This runs right after fetchPosts has emptied postData, and Volley delivers responses
        // later on the main thread, so this pass builds from an empty list.
        buildDisplayItems();

        SharedPreferences favoriteRaw = getSharedPreferences("PostFavorites", MODE_PRIVATE);
        // An empty stored string makes Gson return null, which the check below turns into an empty
        // list.
        String favoritesJson = favoriteRaw.getString("favoritePost", "");
        Gson converter = new Gson();
        // The saved list holds SavedPost entries (FavoriteClickListener writes them).
        Type type = new TypeToken<ArrayList<SavedPost>>() {}.getType();
        favoritePosts = converter.fromJson(favoritesJson, type);

        // If no data found, initialize empty list
        if (favoritePosts == null) {
            favoritePosts = new ArrayList<>();
        }

        // The receiver is only created here; it starts receiving broadcasts when onResume
        // registers it.
        connectivityReceiver = new ConnectivityReceiver();
        connectivityReceiver.setListener(this);

        // SwipeRefreshLayout keeps a single listener, so the AllPostCallback mode 3 set a few
        // lines below replaces this one.
        swipeRefresh.setOnRefreshListener(new RefreshListener(this,3));

        refreshConnectionState();
        swipeRefresh.setOnRefreshListener( new AllPostCallback(this,3));
        SharedPreferences appPrefs = getSharedPreferences("AppPrefs", MODE_PRIVATE);
        // The branches below only log these stored values; none of them changes any state.
        String userName = appPrefs.getString("username", "");
        String userMobile = appPrefs.getString("UserMobile", "");
        Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
        if (userMobile != null && !userMobile.isEmpty()) {
            Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
        }
        if ((userMobile != null && !userMobile.isEmpty()) || (userName != null && !userName.isEmpty())) {
            if (userMobile != null && !userMobile.isEmpty()) {
                Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
            }
            if (userName != null && !userName.isEmpty()) {
                Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
            }
            Log.e("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
        } else {
            Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + userName);
        }
        // Search text goes to AllPostCallback mode 4, and the back icon goes to ClickDispatcher
        // mode 9.
        searchView.setOnQueryTextListener(new AllPostCallback(this,4));
        backButton.setOnClickListener(new ClickDispatcher(this,9));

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
                // Every line of the first result is joined with ", ", so two lines become "line0,
                // line1". getMaxAddressLineIndex returns -1 when there are no lines, which leaves
                // the name as an empty string.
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

        // An effectively final copy is needed so the UI-thread lambda can capture the name.
        String shownName = locationName;
        runOnUiThread(() -> {
        // Update TextView with location name
        TextView textView = findViewById(R.id.location);
        // The guard covers a layout without R.id.location, and also a callback that arrives after
        // the view is gone.
        if (textView != null) {
            textView.setText(shownName);
            Log.d("LocationName", shownName);
        } else {
            Log.e("LocationName", "TextView is null");
        }
        });
        }).start();
    }
    /**
     * Provider changes need no handling; the GPS request stays registered until onDestroy removes
     * it.
     */
    @Override
    public final void onProviderDisabled(@NonNull String provider) {

    }
    @Override
    public final void onProviderEnabled(@NonNull String provider) {

    }
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this screen's location request is handled; after a denial it does not ask again.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, now you can request location
                startLocationUpdates();
            }
        }
    }
    @Override
    public final void onPause() {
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
        // Stops the GPS updates started by startLocationUpdates and releases both ads before the
        // activity goes away.
        locationManager.removeUpdates(this);
        nativeAd.destroy();
        bannerAd.destroy();
        super.onDestroy();
    }
}
