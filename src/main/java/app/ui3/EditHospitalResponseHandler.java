/*
 * Acts as both the success and the error listener for the hospital-info save request sent from
 * Edit_hospital_info. Every path first hides the activity's progress indicator. A Volley error
 * also logs the error and shows saveFailedMessage, the same toast used for a rejected or
 * unparsable reply.
 */
package app.ui3;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.Edit_hospital_info;
import com.sydenex.apartment.HospitalProfile;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public final class EditHospitalResponseHandler implements Response.ErrorListener, Response.Listener {
    public final Edit_hospital_info activity;

    public EditHospitalResponseHandler(Edit_hospital_info activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Edit_hospital_info activity = this.activity;
        activity.progressIndicator.setVisibility(View.GONE);
        Log.e("robinError", error.toString());
        Toast.makeText(activity, activity.saveFailedMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        String responseText = (String) response;
        Log.d("submitDatamoss", responseText);
        Edit_hospital_info activity = this.activity;
        activity.progressIndicator.setVisibility(View.GONE);
        // The success toast and navigation to HospitalProfile follow only a "success": true
        // answer. A "success": false or a body that is not JSON shows the save toast instead.
        activity.hasChanges = true;

        // hasChanges stays true whatever the outcome. HospitalInfoClickListener therefore answers
        // a further save tap with alreadySubmittedLabel instead of sending again.
        try {
            JSONObject jsonResponse = new JSONObject(responseText);
            boolean success = jsonResponse.getBoolean("success");
            // A reply without message throws here and is treated as a failure even when success is
            // true.
            String message = jsonResponse.getString("message");

            if (!success) {
                activity.progressIndicator.setVisibility(View.GONE);
                Toast.makeText(activity, activity.saveFailedMessage, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity, activity.updatedMessage, Toast.LENGTH_LONG).show();
                // HospitalProfile is started without finishing this activity, so Back returns to
                // the edit form.
                Intent intent = new Intent(activity, HospitalProfile.class);
                activity.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(activity, activity.saveFailedMessage, Toast.LENGTH_LONG).show();
        }
    }
}
