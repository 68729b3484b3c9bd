/*
 * Runs the doctor's home screen. It applies a saved language before inflating the layout, puts
 * DoctorHomeFragment into the main frame, and loads the dialog and menu texts into fields. It then
 * reads the hospital and doctor names from preferences and hands this activity to the drawer and
 * bottom-navigation listeners, which read those fields. Last, it asks for runtime permissions that
 * are not yet granted, picking the permission set by API level. Back either pops the fragment back
 * stack or needs two presses within two seconds to leave for the home screen.
 */
package com.sydenex.apartment;

import app.dispatch.CallbackDispatcher;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dispatch.ActionDispatcher;
import app.ui3.DoctorHomeFragment;
import ui.DrawerToolbarListener;
import ui.PermissionDialogListener;

import com.sydenex.apartment.CurrentHospital;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.callback.ProfileCallback;

import java.util.ArrayList;
import java.util.Locale;

import app.dialog.CancelClickListener;

public class DoctorHome extends AppCompatActivity {

    public FrameLayout frameLayout;
    public BottomNavigationView bottomNavigationView;
    public TextView doctorNameView;
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public View headerView;
    public String messageText;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    /**
     * Filled in onCreate from string resources and read later by the listeners and dialogs that
     * receive this activity.
     */
    public String exitMessage, rationaleMessage, grantLabel, cancelLabel,  profileText, notApprovedText, homeText,pendingText ,successText;
    /** Texts of the logout dialog that ActionDispatcher builds from the drawer. */
    public String logoutPrompt, logoutNote, logoutLabel, logoutCancelLabel;
    /**
     * Stamped on every back press, including those that only pop a fragment. A pop followed within
     * two seconds by a back press on an empty stack therefore exits at once.
     */
    public long lastBackPressTime;
    /**
     * Registered in a field initializer, which runs before the activity is started, as
     * registerForActivityResult requires. The grant results go to CallbackDispatcher(14).
     */
    public final ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new CallbackDispatcher(14));

    /**
     * Skips silently when the layout has no hospital title view, so it is safe to call with any
     * layout.
     */
    public final void setHospitalName(String hospitalName) {
        TextView hospital = findViewById(R.id.Hospital_Home_Title);
        if (hospital != null) {
            hospital.setText(hospitalName);
        }
    }

    /**
     * With fragments on the back stack, a press pops one and restores the drawer, toolbar action
     * and refresh views. Otherwise the press exits only within 2000 ms of the previous one.
     * Presses at 10000 and 11500 exit, since 10000 + 2000 > 11500. At 12500 the second press only
     * shows the toast and restarts the window.
     */
    @Override
    public final void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.drawerOpen).setVisibility(View.GONE);
            findViewById(R.id.drawerAction).setVisibility(View.VISIBLE);
            findViewById(R.id.swipeRefreshLayout).setVisibility(View.VISIBLE);
        } else {
            Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
                Log.d("mBackPressed", "Setting locale to: " + System.currentTimeMillis());
                // After finishing, the app explicitly starts the launcher home screen as a new
                // task.
                Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                homeIntent.addCategory(Intent.CATEGORY_HOME);
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            } else {
                Toast.makeText(getBaseContext(), exitMessage, Toast.LENGTH_SHORT).show();
            }
        }
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences languagePrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String language = languagePrefs.getString("selected_language", null);
        Log.d("LanguageChange", "Saved Language: " + language);
        // Applied before setContentView so the inflated layout and the getString calls below use
        // the chosen language. Locale.setDefault also changes the default for the whole process.
        if (language != null) {
            Log.d("LanguageChange", "Setting locale to: " + language);
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.activity_doctor_home);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        headerView = navigationView.getHeaderView(0);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        doctorNameView = findViewById(R.id.doctor_name);
        MaterialToolbar drawerToolbar = findViewById(R.id.sharedate);
        frameLayout = findViewById(R.id.fl_main);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is placed with an asynchronous commit, so it is not attached yet when
        // onCreate continues.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_main, new DoctorHomeFragment());
        transaction.commit();
        exitMessage = getString(R.string.click);
        rationaleMessage = getString(R.string.rational_permit);
        cancelLabel = getString(R.string.cancel);
        grantLabel = getString(R.string.grant);
        // The four logout texts are used by the dialog ActionDispatcher builds. Their resource ids
        // do not match their roles, so follow these assignments rather than the resource names.
        logoutPrompt = getString(R.string.string_0130);
        messageText = getString(R.string.message_text);
        profileText = getString(R.string.bagi_profile);
        pendingText = getString(R.string.pending);
        logoutNote = getString(R.string.menu2);
        logoutLabel = getString(R.string.history);
        notApprovedText = getString(R.string.not_app);
        homeText = getString(R.string.home);
        logoutCancelLabel = getString(R.string.save_alert);
        successText = getString(R.string.success);
        // Hospital details live in the "MyAppPrefs" file and default to "" when never saved.
        // CurrentHospital.name is static, so other screens see the hospital chosen here.
        SharedPreferences prefs = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        String hospitalName = prefs.getString("hospitalName", "");
        String hospitalMail = prefs.getString("hospitalMail", "");
        CurrentHospital.name = hospitalName;
        sharedPreferences = getSharedPreferences(getString(R.string.pref_prod), MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // The doctor name comes from the pref_prod file. The last setText below wins, so the view
        // ends up showing this stored name.
        String doctorName = sharedPreferences.getString("doctorName", "");
        String intentDoctorName = getIntent().getStringExtra("doctorName");
        String intentDoctorId = getIntent().getStringExtra("doctor_id");
        String intentDoctor = intentDoctorName + intentDoctorId;
        doctorNameView.setText(intentDoctor);
        doctorNameView.setText(doctorName);
        setHospitalName(hospitalName);
        // ActionBarDrawerToggle links the toolbar's navigation icon to the drawer.
        // DrawerToolbarListener is added as a second listener, and syncState sets the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, drawerToolbar, R.string.nav_drawer_open, R.string.nav_drawer_close);
        drawerLayout.addDrawerListener(new DrawerToolbarListener(this, drawerToolbar));
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        SharedPreferences pref = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        navigationView.setNavigationItemSelectedListener(new ActionDispatcher(this,13));
        bottomNavigationView.setOnItemSelectedListener(new ProfileCallback(this, hospitalName, doctorName, 22, false));

        // API 33 and above request notification and the granular media-read permissions. Older
        // versions instead list the external-storage permissions. Both branches first keep only
        // the permissions that are not yet granted; when all are already granted, nothing is
        // asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String[] permissionsToRequest = new String[]{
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
            ArrayList<String> permissionsNotGranted = new ArrayList<>();
            for (String permission : permissionsToRequest) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted.add(permission);
                }
            }
            if (!permissionsNotGranted.isEmpty()) {
                String[] array = permissionsNotGranted.toArray(new String[0]);
                // shouldShowRequestPermissionRationale is true for a permission the user already
                // denied without blocking further prompts. One such permission is enough to show
                // the explanation dialog for the whole missing set instead of requesting it
                // directly.
                for (String s : array) {
                    boolean showRationale = shouldShowRequestPermissionRationale(s);
                    if (showRationale) {
                        // If the user denied the permission, show a dialog explaining why it is needed
                        new AlertDialog.Builder(this)
                                .setMessage(rationaleMessage)
                                .setCancelable(false)
                                .setPositiveButton(grantLabel, new PermissionDialogListener(this, array, 1))
                                .setNegativeButton(cancelLabel, new CancelClickListener(7))
                                .show();

                        // Ends onCreate without launching the request. The dialog's grant button,
                        // given the same array and code 1, takes over from here.
                        return;
                    }
                }
                // Request the permission directly
                permissionLauncher.launch(array);
            }
        } else {
            String[] permissionsToRequest = {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.RECORD_AUDIO

            };
            ArrayList<String> permissionsNotGranted = new ArrayList<>();
            for (String permission : permissionsToRequest) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNotGranted.add(permission);
                }
            }
            if (!permissionsNotGranted.isEmpty()) {
                String[] array = permissionsNotGranted.toArray(new String[0]);
                for (String s : array) {
                    boolean showRationale = shouldShowRequestPermissionRationale(s);
                    if (showRationale) {
                        // If the user denied the permission, show a dialog explaining why it is needed
                        new AlertDialog.Builder(this)
                                .setMessage(rationaleMessage)
                                .setCancelable(false)
                                .setPositiveButton(grantLabel,  new PermissionDialogListener(this, array, 0))
                                .setNegativeButton(cancelLabel, new CancelClickListener(5))
                                .show();

                        // Same as the newer branch, except the grant button's listener gets code 0
                        // and the cancel listener code 5.
                        return;
                    }
                }
                // Request the permission directly
                permissionLauncher.launch(array);
            }
        }
    }
}
