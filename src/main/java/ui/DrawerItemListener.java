/*
 * Handles the user home's drawer items by opening screens, showing an account-deletion dialog or
 * logging out, then always closing the drawer. The untyped constructor slots are cast as each item
 * needs them: first and second to SharedPreferences, third to ScreenCallbacks, target to UserHome.
 */
package ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.google.android.material.navigation.NavigationView;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.LanguagesHospital;
import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.Privacy_Policy;
import com.sydenex.apartment.R;
import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.UserLogin;

import app.ui3.AccountDialogClickListener;

/**
 * Drawer item handler. Mode 16 is the user home's drawer: target is the UserHome, first the
 * "MyPrefs" file (language), second the "AppPrefs" file (user data), third the session helper.
 */
public final class DrawerItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final Object target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int mode;

    /**
     * The boolean argument is accepted but not stored.
     */
    public DrawerItemListener(Object target, Object first, Object second, Object third, int mode, boolean unused) {
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
        this.mode = mode;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Case 16 shares the default branch, so every mode runs this code and target must be a
        // UserHome or the cast fails.
        switch (mode) {
            case 16:
            default: {
                UserHome home = (UserHome) target;
                int itemId = item.getItemId();
                // Item ids are compared in an if chain; an id matching none of them opens nothing
                // but still closes the drawer.
                if (itemId == R.id.nav_saved_posts) {
                    // Saved posts, favourite doctors and the donor card each open their screen
                    // with no extras, leaving the home underneath.
                    home.startActivity(new Intent(home, PostSaveActivity.class));
                } else if (itemId == R.id.nav_favorite_doctors) {
                    home.startActivity(new Intent(home, FavoriteDoctorList.class));
                } else if (itemId == R.id.nav_donor_card) {
                    home.startActivity(new Intent(home, MainActivity.class));
                } else if (itemId == R.id.nav_language) {
                    // LanguagesHospital skips its choice while a language is saved, so the saved
                    // one is dropped first; "languagesU" brings the user back to UserHome.
                    ((SharedPreferences) first).edit().remove("selected_language").apply();
                    Intent intent = new Intent(home, LanguagesHospital.class);
                    intent.putExtra("languagesU", UserHome.class.getName());
                    home.startActivity(intent);
                } else if (itemId == R.id.privacy_page) {
                    Intent intent = new Intent(home, Privacy_Policy.class);
                    intent.putExtra("Policylu", UserHome.class.getName());
                    home.startActivity(intent);
                } else if (itemId == R.id.nav_delete_account) {
                    // AccountDialogClickListener mode 0 sends the deletion request.
                    AlertDialog.Builder builder = new AlertDialog.Builder(home);
                    // The dialog reuses the tapped item's title.
                    builder.setTitle(item.getTitle());
                    builder.setMessage(R.string.delete_account_message);
                    builder.setPositiveButton(R.string.nav_delete_account, new AccountDialogClickListener(home, 0));
                    // The cancel button has no listener, so it only closes the dialog.
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.show();
                } else if (itemId == R.id.logout_view) {
                    // The user data and the logged-in flag are cleared, then the login screen opens.
                    ((SharedPreferences) second).edit().clear().apply();
                    // The session helper's context field supplies the default preferences, where
                    // the logged-in flag is kept apart from the AppPrefs data.
                    Context context = (Context) ((ScreenCallbacks) third).context;
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isUserLoggedIn", false).apply();
                    home.startActivity(new Intent(home, UserLogin.class));
                    // Finishing the home removes it from the back stack, so Back from the login
                    // screen does not return to it.
                    home.finish();
                }
                home.drawer.closeDrawers();
                // Returning false tells NavigationView not to show the tapped item as selected.
                return false;
            }
        }
    }
}
