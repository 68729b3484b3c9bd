/*
 * Handles a Volley hospital-profile request for a HospitalProfile screen, which also serves as the
 * Toast context. On error, kind 1 shows a failed-comment toast and any other kind shows the
 * screen's emptyText. A successful response is read as a JSON array. Each object sets the name and
 * subtitle texts and loads the avatar and cover images from the server with Picasso.
 */
package app.ui3;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.sydenex.apartment.HospitalProfile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HospitalProfileCallback implements Response.ErrorListener, Response.Listener {

    /**
     * kind chooses only the error message, and onResponse ignores it.
     */
    public final int kind;
    public final HospitalProfile hospitalProfile;

    public HospitalProfileCallback(HospitalProfile hospitalProfile, int kind) {
        this.kind = kind;
        this.hospitalProfile = hospitalProfile;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 1: {
                Log.e("ServerCommentError", error.toString());
                Toast.makeText(this.hospitalProfile, "Failed to send comment", Toast.LENGTH_SHORT).show();
                break;
            }
            default: {
                Toast.makeText(this.hospitalProfile, hospitalProfile.emptyText, Toast.LENGTH_SHORT).show();
                // Log.d rejects a null message, so a fixed text is logged when the error has none.
                if (error.getMessage() != null) {
                    Log.d("ServerToApps", error.getMessage());
                } else {
                    Log.d("ServerToApps", "Unknown error occurred.");
                }
                break;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        HospitalProfile hospitalProfile = this.hospitalProfile;
        Log.d("DataToServer", jsonArray.toString());

        try {
            // Every object writes to the same views, so when there are several objects the last
            // one stays shown.
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // getString throws JSONException when a key is missing, which ends the loop. Views
                // already set by earlier objects stay as they are.
                String hospitalName = jsonObject.getString("hospital_name");
                String doctorId = jsonObject.getString("doctor_id");
                String image = jsonObject.getString("images");
                String coverImage = jsonObject.getString("coverimages");

                hospitalProfile.subtitleView.setText(doctorId);
                hospitalProfile.nameView.setText(hospitalName);
                Log.d("DataToServer", jsonArray.toString());
                if (hospitalProfile.avatarView != null && image != null) {
                    // The file name from the response is appended to the server's image folder.
                    // Picasso loads it asynchronously, with no callback.
                    Picasso.get()
                            .load("https://backend.example/doctor-appointment/upload_image/Images/" + image)
                            .into(hospitalProfile.avatarView, null);
                }

                if (hospitalProfile.profileImage != null && coverImage != null) {
                    Picasso.get()
                            .load("https://backend.example/doctor-appointment/upload_image/coverImage/" + coverImage)
                            .into(hospitalProfile.profileImage, null);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            Log.d("DataToServer", jsonArray.toString());
        }
    }
}
