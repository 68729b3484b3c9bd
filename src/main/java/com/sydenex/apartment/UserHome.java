/*
 * Runs the signed-in home screen. On creation it applies any saved language from the MyPrefs
 * store, asks for runtime permissions not yet granted, and binds the drawer, banner pager and
 * offline/retry panels. It then starts a timer that advances the banner, checks location settings
 * and sends a profile request built from the username and mobile stored in AppPrefs. Connectivity
 * changes reach onConnectionLost and onConnectionRestored through a ConnectivityReceiver that is
 * registered in onResume and unregistered in onPause; these set the shared LoadState.connected
 * flag and swap which panel is visible. The location tracking service is started at the end of
 * onCreate and in onDestroy, and stopped in onStart and onStop.
 */
package com.sydenex.apartment;

import app.state.LoadState;

import app.ui.ClickDispatcher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import app.dialog.CancelClickListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.ContextListPagerAdapter;
import app.ui3.DelayedTaskRunnable;
import app.ui3.DialogChoiceListener;
import app.ui3.LocationTrackingService;
import app.ui3.PermissionResultHandler;
import app.ui3.ServerResponseHandler;
import app.ui3.UiThreadTimerTask;
import app.ui3.UserHomeCallback;

/**
 * Implements ConnectionListener so the ConnectivityReceiver created in onCreate can call back into
 * this instance; fields are public, and the static showRetryView reaches them through the instance
 * it is given.
 */
public class UserHome extends AppCompatActivity implements ConnectionListener {
    /**
     * Set in onCreate to the AppPrefs store; a local of the same name declared later in onCreate
     * shadows it, so the username and UserMobile lookups there go through a separate handle to
     * that same store.
     */
    public SharedPreferences sharedPreferences;
    public GridViewbyapartment gridView;
    /**
     * Scratch reference reused while building menuItems; after onCreate it points at the last map
     * added, the fifth entry.
     */
    public HashMap<String, String> item;
    public ViewPager viewPager;
    public TextView retryPromptText, errorText, offlineTitleView, offlineMessageView, nameNavigationSub, nameNavigationTitle;
    public Button retryButton;
    public NavigationView navigationView;
    public ConnectivityReceiver networkReceiver;
    public MaterialToolbar toolbar;
    /**
     * Time in milliseconds of the previous back press, starting at 0; onBackPressed measures the
     * two-second exit window from it.
     */
    public long backPressedTime;
    public DrawerLayout drawer;
    public String postsLabel, doctorsLabel, liveLabel, donationLabel, exitApp,
            offlineTitle , prescriptionsLabel, logoutMessage, logoutLabel, accountDeletionNo, accountDeletionYes, accountDeletionMessage, accountDeletionTitle;

    public LinearLayout offlineLayout,retryLayout;
    public View headerView;
    /**
     * Four banner addresses are added in onCreate before this list is handed to the pager adapter.
     */
    public final ArrayList<String> imageUrls = new ArrayList<>();
    public int currentPage = 0;
    /**
     * Created in onCreate and cancelled in onDestroy, so onDestroy relies on onCreate having run.
     */
    public Timer timer;
    public String offlineMessage;
    /**
     * Drawer entries as maps holding a "name" label and an "icon" drawable id stored as a decimal
     * string; onCreate adds five.
     */
    public final ArrayList<HashMap<String, String>> menuItems = new ArrayList<>();

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity is started, as registerForActivityResult requires; onCreate launches it with the
     * array of permissions still missing.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultHandler(9));

    // Shows the retry view
    public static void showRetryView(UserHome home) {
        // Hides the offline panel before showing the retry panel, so the two are not shown
        // together; the title and message are looked up from resources on each call.
        home.offlineLayout.setVisibility(View.GONE);
        home.retryLayout.setVisibility(View.VISIBLE);
        home.errorText.setText(home.getString(R.string.online_title));
        home.retryPromptText.setText(home.getString(R.string.online_message));
        // Set up retry button click listener
        home.retryButton.setOnClickListener(new ClickDispatcher(home, 28));
    }

    /**
     * Both values pass through Uri.encode, so spaces or symbols cannot break the query string; for
     * example a username of "a b" is sent as a%20b. When onCreate finds nothing stored, both
     * parameters are empty strings and the request is still sent. The request is only queued here,
     * and its outcome arrives later on the callbacks.
     */
    public final void fetchUserDetails(String username, String userMobile) {
        String url = "https://api.example/doctor-appointment/upload_image/donation_api.php?username=" + Uri.encode(username) + "&mobile=" + Uri.encode(userMobile);
        // Both the success and the error callbacks go to UserHomeCallback instances bound to
        // this activity.
        JsonArrayRequest userProfileRequest = new JsonArrayRequest(
                Request.Method.GET,
                url,
                null,
                new UserHomeCallback(this),
                new UserHomeCallback(this)
        );

        // Add request to the queue
        com.sydenex.apartment.ApiClient.requestQueue(this).add(userProfileRequest);
    }

    @Override
    public final void onConnectionLost() {
        // Records the loss in the shared LoadState.connected flag before touching the views, then
        // shows the offline panel and hides the retry panel.
        LoadState.connected = false;
        offlineLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.GONE);
        offlineTitleView.setText(offlineTitle);
        offlineMessageView.setText(offlineMessage);
    }

    @Override
    public final void onConnectionRestored() {
        // Records the restored connection in the shared flag before deciding which panel to show.
        LoadState.connected = true;
        // When pageLoadFailed is false, only the offline panel is hidden and the retry panel
        // keeps its current visibility.
        if (!LoadState.pageLoadFailed) {
            offlineLayout.setVisibility(View.GONE);
        } else {
            // When an earlier page load failed, the offline panel stays up with the same texts
            // onConnectionLost sets, and the retry panel is hidden.
            offlineLayout.setVisibility(View.VISIBLE);
            retryLayout.setVisibility(View.GONE);
            offlineTitleView.setText(offlineTitle);
            offlineMessageView.setText(offlineMessage);
        }
    }

    @Override
    public final void onBackPressed() {
        Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
        // Double press to leave: a press within 2000 ms of the previous one exits. For example,
        // presses at 10000 and 11500 exit because 10000 + 2000 > 11500, while a second press at
        // 12500 only shows the toast again. The first press compares against 0, so it shows the
        // toast.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
            // After the default back handling, a home intent is started, which brings the launcher
            // to the front.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Toast.makeText(this, exitApp, Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including one that exits, so the window is always measured from
        // the latest press.
        backPressedTime = System.currentTimeMillis();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved language is applied to the resources before setContentView, so the inflated
        // layout and the later getString calls use it; with nothing saved, the device locale stays
        // in effect.
        SharedPreferences languagePrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = languagePrefs.getString("selected_language", null);
        Log.d("LanguageChange", "Saved Language: " + savedLanguage);
        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_user_home);
        setContentView(R.layout.activity_user_home);
        // Created here but only registered in onResume, so no connectivity callback arrives before
        // the panels below are bound.
        networkReceiver = new ConnectivityReceiver();
        networkReceiver.setListener(this);
        try {
            // ApiClient.key is set here, ahead of the profile request queued at the end of this
            // method; any exception from configuredKey is wrapped in a RuntimeException, so
            // startup stops instead of continuing without a key.
            com.sydenex.apartment.ApiClient.key = com.sydenex.apartment.ApiClient.configuredKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // On API 33 and above the list asks for the media read permissions; below that it asks for
        // the storage read and write permissions instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissions = new String[] {
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            };

            // Collects only the permissions not yet granted; when all are granted, no dialog is
            // shown and nothing is launched.
            ArrayList<String> perms = new ArrayList<>();
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    perms.add(s);
                }
            }
            if (!perms.isEmpty()) {
                String[] missing = perms.toArray(new String[0]);
                boolean rationaleShown = false;
                // For the first missing permission that needs a rationale, one non-cancelable
                // dialog is shown and the loop stops; its positive button receives the whole
                // missing array. If none needs a rationale, the system request is launched
                // directly with that array.
                for (String s : missing) {
                    if (shouldShowRequestPermissionRationale(s)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.string_00b0);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.string_0050, new DialogChoiceListener(this, missing, 0));
                        builder.setNegativeButton(R.string.string_0048, new CancelClickListener(22));
                        builder.show();
                        rationaleShown = true;
                        break;
                    }
                }
                if (!rationaleShown) {
                    permissionLauncher.launch(missing);
                }
            }
        } else {
            // Same flow as the branch above, with the pre-33 list and listener codes 1 and 23 in
            // place of 0 and 22.
            String[] permissions = new String[] {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO
            };

            ArrayList<String> perms = new ArrayList<>();
            for (String s : permissions) {
                if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                    perms.add(s);
                }
            }
            if (!perms.isEmpty()) {
                String[] missing = perms.toArray(new String[0]);
                boolean rationaleShown = false;
                for (String s : missing) {
                    if (shouldShowRequestPermissionRationale(s)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(R.string.string_00b0);
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.string_0050, new DialogChoiceListener(this, missing, 1));
                        builder.setNegativeButton(R.string.string_0048, new CancelClickListener(23));
                        builder.show();
                        rationaleShown = true;
                        break;
                    }
                }
                if (!rationaleShown) {
                    permissionLauncher.launch(missing);
                }
            }
        }

        // Initialize views
        prescriptionsLabel = getString(R.string.logout);
        logoutMessage = getString(R.string.menu2);
        logoutLabel = getString(R.string.history);
        accountDeletionNo = getString(R.string.delete_title);
        accountDeletionYes = getString(R.string.empty_title_string);
        accountDeletionMessage = getString(R.string.region);
        accountDeletionTitle = getString(R.string.share);

        // Initialize view pager for banner
        viewPager = findViewById(R.id.view_pager);

        // Views are looked up only after setContentView; the offline and retry panels bound here
        // are the ones the connectivity callbacks and showRetryView toggle.
        gridView = findViewById(R.id.grid_view);
        drawer = findViewById(R.id.drawer);
        toolbar = findViewById(R.id.sharedate);
        nameNavigationSub = findViewById(R.id.hospital_text2);
        nameNavigationTitle = findViewById(R.id.register_mobile_number);
        offlineLayout = findViewById(R.id.content);
        retryButton = findViewById(R.id.retry_button2);
        offlineTitleView = findViewById(R.id.text_name);
        offlineMessageView = findViewById(R.id.text_address);
        retryLayout = findViewById(R.id.empty_layout2);
        retryPromptText = findViewById(R.id.empty_title);
        errorText = findViewById(R.id.empty_message);
        navigationView = findViewById(R.id.navigation_view2);
        // The drawer header is the navigation view's first header view.
        headerView = navigationView.getHeaderView(0);
        postsLabel = getString(R.string.home2);
        doctorsLabel = getString(R.string.appointments);
        liveLabel = getString(R.string.prescription);
        donationLabel = getString(R.string.profile);
        exitApp =  getString(R.string.exit_app);
        offlineTitle = getString(R.string.failed_message2);
        offlineMessage = getString(R.string.no_connection);

        imageUrls.add("https://api.example/doctor-appointment/upload_image/slide_Image/Banner-2-1.png");
        imageUrls.add("https://api.example/doctor-appointment/upload_image/slide_Image/Bengali.png");
        imageUrls.add("https://api.example/doctor-appointment/upload_image/slide_Image/images.jpg");
        imageUrls.add("https://api.example/doctor-appointment/upload_image/slide_Image/slide-2.jpg");
        // The adapter receives the list after all four addresses are added.
        ContextListPagerAdapter bannerAdapter = new ContextListPagerAdapter(this, imageUrls);
        viewPager.setAdapter(bannerAdapter);
        // Rotate the banner every 5 seconds
        DelayedTaskRunnable pageRunnable = new DelayedTaskRunnable(this, 0);
        // java.util.Timer runs its tasks on a background thread, and the runnable is handed to a
        // UiThreadTimerTask rather than scheduled directly. The first tick comes 5000 ms after
        // scheduling, then every 5000 ms until onDestroy cancels the timer.
        timer = new Timer();
        timer.schedule(new UiThreadTimerTask(this, pageRunnable), 5000L, 5000L);

        // Links the drawer to the toolbar's navigation button; syncState sets the indicator to
        // match whether the drawer is currently open or closed.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.toggle, R.string.toggle2);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ScreenCallbacks userSession = new ScreenCallbacks(this, 18);
        // myPrefs is the same MyPrefs store read for the language; it and the AppPrefs handle are
        // both passed to the drawer listener.
        SharedPreferences myPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);

        // Setup navigation menu items
        item = new HashMap<>();
        // Each entry gets a fresh map; reusing a single map would make all five list entries the
        // same object holding only the last name and icon.
        item.put("name", postsLabel);
        item.put("icon", String.valueOf(R.drawable.ic_home));
        menuItems.add(item);
        item = new HashMap<>();
        item.put("name", doctorsLabel);
        item.put("icon", String.valueOf(R.drawable.ic_appointments));
        menuItems.add(item);
        item = new HashMap<>();
        item.put("name", liveLabel);
        item.put("icon", String.valueOf(R.drawable.ic_prescription));
        menuItems.add(item);
        item = new HashMap<>();
        item.put("name", donationLabel);
        item.put("icon", String.valueOf(R.drawable.ic_profile));
        menuItems.add(item);
        item = new HashMap<>();
        item.put("name", prescriptionsLabel);
        item.put("icon", String.valueOf(R.drawable.ic_logout));
        menuItems.add(item);

        // A default request is wrapped in a one-element list for the settings builder.
        LocationRequest locationRequest = LocationRequest.create();
        List<LocationRequest> locationRequests = new ArrayList<>();
        locationRequests.add(locationRequest); // Add the configured request

        // Check the location settings and attach listeners bound to this activity
        LocationSettingsRequest settingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        ServerResponseHandler successListener = new ServerResponseHandler(11);
        // Failures of the settings check go to a UserHomeCallback bound to this activity, the
        // same handler type used for the profile request.
        UserHomeCallback failureListener = new UserHomeCallback(this);
        // Both listeners are registered with this activity as scope, so the Tasks API removes them
        // when the activity stops.
        LocationServices.getSettingsClient(this).checkLocationSettings(settingsRequest)
                .addOnSuccessListener(this, successListener).addOnFailureListener(this, failureListener);

        SharedPreferences sharedPreferences = getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
        // Defaults of empty strings mean a missing username or UserMobile reads as "" here.
        String name = sharedPreferences.getString("username", "");
        String userMobile = sharedPreferences.getString("UserMobile", "");
        Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
        if (userMobile != null && !userMobile.isEmpty()) {
            Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
        }

        // Check if the user is logged in
        if ((userMobile == null || userMobile.isEmpty()) && (name == null || name.isEmpty())) {
            Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
        }
        else {
            if (userMobile != null && !userMobile.isEmpty()) {
                Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
            }
            if (name != null && !name.isEmpty()) {
                Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
            }
            Log.d("UserRegisterName", "UserMobile" + userMobile + "username" + name);
        }

        // Pass the user details to the fetch method
        fetchUserDetails(name, userMobile);

        // Drawer selections go to a single listener that holds both preference stores and the
        // session callbacks.
        navigationView.setNavigationItemSelectedListener(new ui.DrawerItemListener(this, myPrefs, sharedPreferences, userSession, 16, false));

        // Started as the last step of onCreate; onStart, which runs next in the lifecycle, stops
        // it.
        startService(new Intent(this, LocationTrackingService.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered each time the screen returns to the foreground and unregistered in onPause,
        // so connectivity callbacks arrive only while the activity is resumed. The two calls must
        // stay paired, because unregistering a receiver that is not registered throws.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public final void onPause() {
        // Unregisters before calling super, mirroring the registration made after super in
        // onResume.
        unregisterReceiver(networkReceiver);
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further banner ticks once the activity is gone; the tracking
        // service is then started again.
        timer.cancel();
        startService(new Intent(this, LocationTrackingService.class));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops the tracking service when the screen leaves view; stopping a service that is not
        // running has no effect.
        stopService(new Intent(this, LocationTrackingService.class));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Stops the tracking service each time the screen becomes visible, including right after
        // onCreate started it.
        stopService(new Intent(this, LocationTrackingService.class));
    }
}
