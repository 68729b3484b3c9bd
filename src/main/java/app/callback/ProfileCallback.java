/*
 * Implements four listener interfaces in one class and routes each callback by the mode given at
 * construction, casting the three stored objects to what that mode expects. Refresh modes rerun a
 * screen's loaders with two captured strings and then recheck the connection. Response modes
 * either write JSON rows into dialog header views or finish a post upload by resetting
 * HospitalProfile's upload state and reloading. Navigation modes swap DoctorHome's fragment or
 * handle HospitalProfile's drawer items, including logout, which clears the session keys and
 * finishes the activity. A callback that arrives for a mode its interface does not handle does
 * nothing.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.DoctorHomeFragment;
import app.ui3.DoctorInfoFragment;
import app.ui3.HospitalDialogListener;
import app.ui3.HospitalFragment;

import com.android.volley.Response;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;
import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.HospitalLogin;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.LanguagesHospital;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.Privacy_Policy;
import com.sydenex.apartment.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of several screens; mode selects the role and what the three objects are:
 * - 22 DoctorHome bottom navigation (DoctorHome, hospital name, doctor name).
 * - 23, 24, 29 pull-to-refresh: reload the screen's data for the captured names and check the
 *   connection again.
 * - 25, 26 answers of the doctor / hospital lookups that fill a dialog header.
 * - 27 answer of the hospital post upload.
 * - 28 HospitalProfile drawer menu (HospitalProfile, language prefs, session).
 */
public final class ProfileCallback implements SwipeRefreshLayout.OnRefreshListener, Response.Listener,
        NavigationBarView.OnItemSelectedListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Selects the branch in every callback. A callback arriving with a mode that its switch lacks
     * returns without effect.
     */
    public final int mode;
    /**
     * listener, item and view change meaning with mode and are cast inside each branch, so a
     * mismatched combination fails with ClassCastException only when that branch runs.
     */
    public final Object listener;
    public final Object item;
    public final Object view;

    /**
     * The boolean is never read; this overload builds the same object as the four-argument
     * constructor.
     */
    public ProfileCallback(Object listener, Object item, Object view, int mode, boolean unused) {
        this(listener, item, view, mode);
    }

    public ProfileCallback(Object listener, Object item, Object view, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.item = item;
        this.view = view;
    }

    @Override
    public void onRefresh() {
        // Only modes 23, 24 and 29 react to a refresh; any other mode does nothing.
        switch (this.mode) {
            case 23: {
                DoctorInfoFragment fragment = (DoctorInfoFragment) this.listener;
                // item and view hold the two strings captured at construction and are passed in
                // the same order to both loaders.
                fragment.loadDoctorName((String) this.item, (String) this.view);
                fragment.fetchDoctorInfo((String) this.item, (String) this.view);
                fragment.refreshConnectionState();
                return;
            }
            case 24: {
                HospitalFragment fragment = (HospitalFragment) this.listener;
                // The same two captured strings feed the loader before the connection state is
                // updated.
                fragment.loadDoctorProfile((String) this.item, (String) this.view);
                fragment.updateConnectionState();
                return;
            }
            case 29: {
                MainActivity activity = (MainActivity) this.listener;
                // The data is fetched first and the connection is checked afterwards, all with the
                // strings captured at construction.
                activity.fetchDonationData((String) this.item, (String) this.view);
                activity.checkConnectionAndRefresh();
                return;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Only modes 25, 26 and 27 use a response; any other mode ignores it.
        switch (this.mode) {
            case 25: {
                // Share dialog header: the doctor's name, hospital and picture.
                JSONArray rows = (JSONArray) response;
                try {
                    // Every row writes to the same views, so when there are several rows the last
                    // row's values remain visible, and an empty array leaves the views unchanged.
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        ((TextView) this.listener).setText(row.getString("doctor_name"));
                        ((TextView) this.item).setText(row.getString("hospital_name"));
                        // Mode 25 expects listener and item to be TextViews and view to be an
                        // ImageView.
                        loadImage(row.getString("images"), (ImageView) this.view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("serverRep", rows.toString());
                }
                return;
            }
            case 26: {
                // Post sheet header: the hospital's name and picture.
                JSONArray rows = (JSONArray) response;
                try {
                    // Same rule as mode 25: the last row wins, and an empty array changes nothing.
                    // Here listener is not used.
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        ((TextView) this.item).setText(row.getString("hospital_name"));
                        loadImage(row.getString("images"), (ImageView) this.view);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("DataToServer", rows.toString());
                }
                return;
            }
            case 27: {
                // The post is stored: close the sheet, allow the next post and show the list again.
                HospitalProfile profile = (HospitalProfile) this.listener;
                // item must be the progress indicator shown for the upload; it is hidden before
                // any other state changes.
                Log.d("ServerResponse", String.valueOf(response));
                ((CircularProgressIndicator) this.item).setVisibility(View.GONE);
                profile.loaded = false;
                profile.encodedImage = null;
                // The sheet reference can be null, and dismiss is called only when it is set.
                if (profile.bottomSheet != null) {
                    profile.bottomSheet.dismiss();
                }
                Toast.makeText(profile, R.string.post_uploaded, Toast.LENGTH_SHORT).show();
                // The reload uses the string captured in view at construction and runs after the
                // toast.
                profile.loadHospitalImage((String) this.view);
                return;
            }
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Only modes 22 and 28 handle navigation; for every other mode the call falls through to
        // the false at the end.
        switch (this.mode) {
            case 22: {
                // Bottom navigation: appointments, the doctor's posts or the doctor's details.
                DoctorHome home = (DoctorHome) this.listener;
                Fragment fragment;
                // Any id other than the posts and info items, including the home item, falls back
                // to DoctorHomeFragment, so even an unknown id shows a screen.
                if (id == R.id.nav_doctor_posts) {
                    fragment = new HospitalFragment();
                } else if (id == R.id.nav_doctor_info) {
                    fragment = new DoctorInfoFragment();
                } else {
                    fragment = new DoctorHomeFragment();
                }
                // replace removes whatever fragment occupies fl_main, and commit runs
                // asynchronously. Because nothing is added to the back stack, Back does not return
                // to the previous tab.
                home.getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commit();
                // Returning true lets the bottom bar mark the tapped item as selected.
                return true;
            }
            case 28: {
                HospitalProfile profile = (HospitalProfile) this.listener;
                if (id == R.id.language_page) {
                    // The saved language is logged and then removed, so no selected_language value
                    // remains when the languages screen opens.
                    Log.d("LanguageChange", "Saved Language: " + ((SharedPreferences) this.item).getString("selected_language", null));
                    ((SharedPreferences) this.item).edit().remove("selected_language").apply();
                    profile.startActivity(new Intent(profile, LanguagesHospital.class));
                } else if (id == R.id.privacy_page) {
                    profile.startActivity(new Intent(profile, Privacy_Policy.class));
                } else if (id == R.id.nav_delete_account) {
                    // HospitalDialogListener mode 0 sends the deletion request.
                    new AlertDialog.Builder(profile).setTitle(menuItem.getTitle()).setMessage(R.string.delete_account_message)
                            .setPositiveButton(R.string.nav_delete_account, new HospitalDialogListener(profile, 0))
                            .setNegativeButton(android.R.string.cancel, null).show();
                } else if (id == R.id.logout_view) {
                    // Logged out: the next start asks for a language and a login again.
                    ((RefreshCallbacks) this.view).setLoggedIn(false);
                    // Only the two session keys are removed from MyAppPrefs; any other values in
                    // that file stay.
                    profile.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit().remove("hospitalName").remove("HospitalMail").apply();
                    profile.startActivity(new Intent(profile, HospitalLogin.class));
                    // finish takes this profile off the back stack, so pressing Back on the login
                    // screen does not return here.
                    profile.finish();
                }
                // The drawer closes for every item in mode 28, including ids that match none of
                // the branches above.
                profile.drawerLayout.closeDrawers();
                return true;
            }
        }
        // Reports the item as not handled for modes other than 22 and 28.
        return false;
    }

    private static void loadImage(String image, ImageView view) {
        // A missing view or a null file name skips loading entirely. Otherwise the file name is
        // appended to a fixed image folder path and loaded asynchronously into the view.
        if (view != null && image != null) {
            Picasso.get().load("https://backend.example/doctor-appointment/upload_image/Images/" + image).into(view);
        }
    }
}
