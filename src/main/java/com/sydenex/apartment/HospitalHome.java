/*
 * Runs the hospital's home screen once a hospital name is stored. onCreate applies the saved
 * language, loads ApiClient.key, shows HospitalDoctorsFragment and reads the name from
 * "MyAppPrefs". If the name is empty it opens HospitalLogin and finishes. Otherwise it posts the
 * key to the notice endpoint, checks the device location settings, wires the bottom navigation and
 * asks for any permissions not yet granted, with a rationale dialog first when Android asks for
 * one. Back needs two presses within 2000 ms to leave for the launcher.
 */
package com.sydenex.apartment;

import android.content.pm.PackageManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.sydenex.apartment.ApiClient;
import com.sydenex.apartment.CurrentHospital;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.dialog.CancelClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;

import app.ui3.HospitalChoiceListener;
import app.ui3.HospitalDoctorsFragment;
import app.ui3.HospitalHomeCallbacks;
import app.ui3.PermissionResultHandler;

public class HospitalHome extends AppCompatActivity {

    public TextView welcomeText;
    public TextView noticeText;
    public BottomNavigationView bottomNav;
    public FrameLayout fragmentContainer;
    /**
     * Time in milliseconds of the last back press, used by onBackPressed to detect a second press.
     * It starts at 0, so the first press never exits.
     */
    public long lastBackPressTime;
    public String exitMessage;
    public String permissionMessage;
    public String permissionDeclineLabel;
    public String permissionAcceptLabel;

    /**
     * Activity result launchers must be registered before the activity is started. A field
     * initializer satisfies that, since it runs during construction.
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(),
            new PermissionResultHandler(1)
    );

    @Override
    public final void onBackPressed() {
        // A press less than 2000 ms after the previous one exits. For example, presses at 10000
        // and 11500 exit because 12000 > 11500. A second press at 12500 only shows the toast
        // again.
        if (this.lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        } else {
            Toast.makeText(getBaseContext(), this.exitMessage, Toast.LENGTH_SHORT).show();
        }
        // The time is updated on every press, so each toast restarts the 2000 ms window.
        this.lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Load language preference
        SharedPreferences preferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // Language comes from "MyPrefs", while the hospital name is read later from a separate
        // "MyAppPrefs" file.
        String language = preferences.getString("selected_language", null);

        if (language != null) {
            Log.d("LanguageChange", "Setting locale to: " + language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config,
                    getBaseContext().getResources().getDisplayMetrics());
        }

        // The locale above is applied before inflation so the layout and later getString calls use
        // it.
        setContentView(R.layout.hospital_home);

        // Any exception from ApiClient.configuredKey() is rethrown unchecked, so onCreate stops instead of going on
        // without ApiClient.key.
        try {
            ApiClient.key = ApiClient.configuredKey();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        welcomeText = findViewById(R.id.hospitalName);
        noticeText = findViewById(R.id.messageText);
        bottomNav = findViewById(R.id.bottomNavigationView);
        fragmentContainer = findViewById(R.id.fragmentContainer);

        // The doctors fragment is placed in the container on every creation, before the login
        // check below.
        FragmentTransaction txn = getSupportFragmentManager().beginTransaction();
        txn.replace(R.id.fragmentContainer, new HospitalDoctorsFragment());
        txn.commit();

        // Load string resources
        exitMessage = getString(R.string.exitMessage);
        permissionMessage = getString(R.string.rationale_message);
        permissionDeclineLabel = getString(R.string.rationale_decline);
        permissionAcceptLabel = getString(R.string.rationale_ok);

        // Get hospital info from SharedPreferences
        preferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        // With "" as the default, a missing name gives an empty string.
        String hospitalName = preferences.getString("hospitalName", "");

        if (hospitalName != null && !hospitalName.isEmpty()) {
            // CurrentHospital.name is only set when a non-empty name is stored.
            CurrentHospital.name = hospitalName;
            welcomeText.setText(hospitalName);
        }

        // An empty name sends the user to HospitalLogin. The return stops the notice request, the
        // location check and the permission prompts.
        if (hospitalName.length() <= 0) {
            startActivity(new Intent(this, HospitalLogin.class));
            finish();
            return;
        }

        // Check notice text
        if (noticeText != null && noticeText.length() < 0) {
            welcomeText.setVisibility(View.VISIBLE);
            noticeText.setVisibility(View.GONE);
        } else {
            noticeText.setVisibility(View.GONE);

            // The request body is a one-element array holding {"key": ApiClient.key}, and the same value
            // is logged first.
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            try {
                Log.d("Server_response", ApiClient.key);
                jsonObject.put("key", ApiClient.key);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            jsonArray.put(jsonObject);

            HospitalHomeCallbacks responseListener = new HospitalHomeCallbacks(this);
            HospitalHomeCallbacks errorListener = new HospitalHomeCallbacks(this);

            // POSTs the JSON array to the notice endpoint. A single HospitalHomeCallbacks type
            // handles both the response and the error, through two separate instances.
            JsonArrayRequest request = new JsonArrayRequest(Request.Method.POST, "https://backend.example/booking/upload_image/hospital_notice.php",
                    jsonArray, responseListener, errorListener);
            ApiClient.requestQueue(this).add(request);

            // The notice view is shown as soon as the request is queued, before any response
            // arrives, and the welcome name is hidden.
            noticeText.setVisibility(View.VISIBLE);
            welcomeText.setVisibility(View.GONE);
        }

        // Location settings request
        List<LocationRequest> locationRequests = new ArrayList<>();
        // A single LocationRequest with default settings is used to ask whether the device's
        // location settings allow it.
        locationRequests.add(LocationRequest.create());

        LocationSettingsRequest locationSettingsRequest = new LocationSettingsRequest.Builder().addAllLocationRequests(locationRequests).build();
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(this).checkLocationSettings(locationSettingsRequest);

        // Both listeners run on the main thread and are tied to this activity's lifecycle
        com.sydenex.apartment.ui.callbacks.ResponseLogger settingsResult = new com.sydenex.apartment.ui.callbacks.ResponseLogger(29);
        task.addOnSuccessListener(this, settingsResult);
        HospitalHomeCallbacks settingsCallbacks = new HospitalHomeCallbacks(this);
        task.addOnFailureListener(this, settingsCallbacks);

        // Setup bottom navigation
        bottomNav.setOnItemSelectedListener(new HospitalHomeCallbacks(this));

        // Request permissions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and later the list uses the READ_MEDIA permissions. The older branch lists
            // the external storage permissions instead.
            String[] permissions = {
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.CAMERA",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_CALENDAR",
                    "android.permission.READ_CONTACTS",
                    "android.permission.RECORD_AUDIO",
                    "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO"
            };
            List<String> deniedPermissions = new ArrayList<>();

            for (String permission : permissions) {
                // Any result other than PERMISSION_GRANTED counts as denied.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }

            // Nothing is requested when every permission is already granted.
            if (!deniedPermissions.isEmpty()) {
                String[] deniedPermissionsArray = deniedPermissions.toArray(new String[0]);
                for (String permission : deniedPermissionsArray) {
                    // The rationale dialog appears for the first denied permission that needs one,
                    // and its accept button receives the full denied array. The return means the
                    // launcher is not called here in that case.
                    if (shouldShowRequestPermissionRationale(permission)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage(permissionMessage);
                        // The dialog cannot be dismissed by tapping outside it or pressing back,
                        // so one of its two buttons must be chosen.
                        builder.setCancelable(false);
                        builder.setPositiveButton(permissionAcceptLabel, new HospitalChoiceListener(this, deniedPermissionsArray, 1));
                        builder.setNegativeButton(permissionDeclineLabel, new CancelClickListener(15));
                        Log.d("DialogTest", "Attempting to show dialog");
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        return;
                    }
                }
                // Reached only when no denied permission asks for a rationale, so all of them are
                // requested at once.
                permissionLauncher.launch(deniedPermissionsArray);
            }
        } else {
            // Used below API 33. Besides the storage permissions it lists the same runtime
            // permissions as the newer branch, minus the READ_MEDIA ones.
            String[] permissions = {
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.POST_NOTIFICATIONS",
                    "android.permission.CAMERA",
                    "android.permission.ACCESS_FINE_LOCATION",
                    "android.permission.READ_CALENDAR",
                    "android.permission.READ_CONTACTS",
                    "android.permission.RECORD_AUDIO"
            };
            List<String> deniedPermissions = new ArrayList<>();

            for (String perm : permissions) {
                if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(perm);
                }
            }

            if (!deniedPermissions.isEmpty()) {
                String[] deniedPermissionsArray = deniedPermissions.toArray(new String[0]);
                for (String perm : deniedPermissionsArray) {
                    if (shouldShowRequestPermissionRationale(perm)) {
                        new AlertDialog.Builder(this)
                                .setMessage(permissionMessage)
                                .setCancelable(false)
                                .setPositiveButton(permissionAcceptLabel, new HospitalChoiceListener(this, deniedPermissionsArray, 0))
                                .setNegativeButton(permissionDeclineLabel, new CancelClickListener(16))
                                .show();
                        return;
                    }
                }
                // As in the other branch, the system prompt is shown directly only when no
                // rationale is needed.
                permissionLauncher.launch(deniedPermissionsArray);
            }
        }
    }
}
