/*
 * Receives the answer to a donation request and fills MainActivity's detail views from it.
 * onResponse hides the progress indicator, then walks the JSON array; each entry overwrites the
 * same text views, the saved donation_id and both images, so the last entry is what stays shown. A
 * missing key stops the walk with a toast, and a network failure shows the offline message
 * instead.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.sydenex.apartment.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DonationResponseHandler implements Response.Listener, Response.ErrorListener {
    public final MainActivity activity;

    public DonationResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object result) {
        // The request must deliver a JSONArray; any other type throws ClassCastException here,
        // outside the try block.
        JSONArray response = (JSONArray) result;
        // Hidden first, so the indicator is gone even when parsing stops partway.
        activity.progressIndicator.setVisibility(View.GONE);
        Log.d("sarvarRes", response.toString());

        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject jsonResponse = response.getJSONObject(i);
                // getString throws JSONException when a key is absent, which jumps to the catch;
                // views already set from earlier entries keep their text.
                String donationId = jsonResponse.getString("donation_id");
                String username = jsonResponse.getString("username");
                String mobile = jsonResponse.getString("mobile");
                String donationGroup = jsonResponse.getString("donation_group");
                String donationAddress = jsonResponse.getString("donation_address");
                String donationLocation = jsonResponse.getString("donation_location");

                String image = jsonResponse.getString("images");
                String coverImage = jsonResponse.getString("coverimages");
                String donationAge = jsonResponse.getString("donation_age");
                String donationMobile = jsonResponse.getString("donation_mobile");
                activity.donationIdView.setText(donationId);
                activity.usernameView.setText(username);
                activity.donationMobileView.setText(donationMobile);
                activity.mobileView.setText(mobile);
                activity.bloodGroupView.setText(donationGroup);
                activity.addressView.setText(donationAddress);
                activity.locationView.setText(donationLocation);
                activity.ageView.setText(donationAge);
                // Rewritten on every pass: with three entries the stored donation_id ends as the
                // third one's. apply() writes in the background, so the loop does not wait on
                // disk.
                SharedPreferences appPrefs = activity.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = appPrefs.edit();
                editor.putString("donation_id", donationId);
                editor.apply();

                // Load image into profile ImageView
                if (activity.profileImage != null && image != null) {
                    // The file name from the answer is appended to a fixed folder path; Picasso
                    // loads it off the main thread, and the null callback means no success or
                    // failure notice.
                    String imageUrl = "https://files.example/app/upload_image/Images/" + image;
                    Picasso.get().load(imageUrl).into(activity.profileImage, null);
                }

                // Load image into logo ImageView
                if (activity.logoImage != null && coverImage != null) {
                    String coverImageUrl = "https://files.example/app/upload_image/coverImage/" + coverImage;
                    Picasso.get().load(coverImageUrl).into(activity.logoImage, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("sarvarEr", response.toString());
            activity.progressIndicator.setVisibility(View.GONE);
            Toast.makeText(activity, activity.connectingText, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, activity.offlineMessage, Toast.LENGTH_SHORT).show();
        activity.progressIndicator.setVisibility(View.GONE);
        if (error.getMessage() != null) {
            Log.d("Error", error.getMessage());
        } else {
            Log.d("Error", "Unknown error occurred.");
        }

    }
}
