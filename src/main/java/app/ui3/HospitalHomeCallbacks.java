/*
 * Collects the callbacks of the HospitalHome screen in one object: bottom navigation selection,
 * the Volley response and error of the notice request, and the failure path of a Google Play
 * services task. Navigation either swaps a fragment or starts another activity. The Volley
 * callbacks choose between showing the scrolling hospital notice and showing the welcome text.
 * Every failure or empty case ends in the same state: notice hidden, welcome shown.
 */
package app.ui3;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.navigation.NavigationBarView;

import com.sydenex.apartment.AddDoctor;
import com.sydenex.apartment.HospitalHome;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HospitalHomeCallbacks implements
NavigationBarView.OnItemSelectedListener,
Response.Listener, Response.ErrorListener,
OnFailureListener
{
    public final HospitalHome home;

    public HospitalHomeCallbacks(HospitalHome home)
    {
        this.home = home;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem)
    {

        HospitalHome home = this.home;

        FragmentManager fragmentManager = home.getSupportFragmentManager();
        // A transaction is begun for every selection, but only the nav_recent branch adds an
        // operation; for the other items an empty transaction is committed.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (menuItem.getItemId() == R.id.nav_recent) 
        {
            // Handle the Recent navigation

            transaction.replace(R.id.fragmentContainer, new HospitalDoctorsFragment());
        }
        else if (menuItem.getItemId() == R.id.addDoctor) 
        {

            //Add doctors to your hospital or clinic
            home.startActivity(new Intent(home, AddDoctor.class));
        }
        else if (menuItem.getItemId() == R.id.hospitalSettings) 
        {

            home.startActivity(new Intent(home, HospitalProfile.class));
        }

        transaction.commit();
        // Returning true tells NavigationBarView to mark the tapped item as selected, including
        // items that only open another activity.
        return true;
    }

    @Override
    public void onFailure(Exception exception)
    {
        // Only resolvable failures are handled; any other exception is ignored without feedback.
        if (exception instanceof ResolvableApiException)
        {
            try
            {
                ApiException ex = (ResolvableApiException) exception;
                ComponentActivity activity = home;
                PendingIntent pending = ex.getStatus().getResolution();
                if (pending != null)
                {
                    // The resolution is started with request code 1, so its outcome arrives in
                    // HospitalHome's activity result handling under that code. If sending fails,
                    // the exception is dropped.
                    activity.startIntentSenderForResult(pending.getIntentSender(),
                    1, null, 0, 0, 0);
                }
            }
            catch (IntentSender.SendIntentException e)
            {
                return;
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        HospitalHome home = this.home;
        home.noticeText.setVisibility(View.GONE);
        home.welcomeText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Object obj)
    {
        // The request must deliver a JSONArray; any other response type makes this cast throw
        // ClassCastException.
        JSONArray response = (JSONArray) obj;

        HospitalHome home = this.home;
        Log.d("Server_response", response.toString());

        try
        {
            // Check if response is not empty
            if (response.length() > 0)
            {
                // Only the first element is read; any further elements are ignored.
                JSONObject jsonResponse = response.getJSONObject(0); // Get the first object in the array

                // Read the "hospitalnotice" value
                String hospitalNotice = jsonResponse.isNull("hospitalnotice") ? null : jsonResponse.getString("hospitalnotice");

                Log.d("Server_response", response.toString());
                // Check if hospitalNotice is not null or empty
                if (hospitalNotice != null && !hospitalNotice.trim().isEmpty())
                {
                    // Pad the notice so the marquee starts off-screen
                    hospitalNotice = "                              " + hospitalNotice.trim();

                    home.noticeText.setText(hospitalNotice);

                    // Make the TextView visible
                    home.noticeText.setVisibility(View.VISIBLE);

                    // Settings for marquee effect
                    home.noticeText.setSelected(true);
                    // Marquee scrolling in a TextView only runs while the view is selected, so the
                    // setSelected call above is what starts the animation once these settings
                    // apply.
                    home.noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    home.noticeText.setSingleLine(true);
                    home.noticeText.setMarqueeRepeatLimit(-1); // Repeat indefinitely
                    home.noticeText.setHorizontallyScrolling(true);
                    home.noticeText.setGravity(Gravity.START | Gravity.END);

                }
                else
                {
                // If hospitalNotice is null or empty, hide the notice
                home.noticeText.setVisibility(View.GONE);
                home.welcomeText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
            // If response is empty, hide the notice
            home.noticeText.setVisibility(View.GONE);
            home.welcomeText.setVisibility(View.VISIBLE);
            }
        }

        catch (JSONException e)
        {
        // A malformed first element falls back to the same hidden-notice state as onErrorResponse.
        Log.e("Server_response", e.getMessage());

        home.noticeText.setVisibility(View.GONE);
        home.welcomeText.setVisibility(View.VISIBLE);
        }

    }
}
