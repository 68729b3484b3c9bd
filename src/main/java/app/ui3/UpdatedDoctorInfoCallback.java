/*
 * Receives the result of submitting updated doctor details for an Updated_Doctor_Info activity. On
 * error it hides the loading indicator and shows the content with error texts and a retry button.
 * On success it toasts dialogTitle, starts DoctorHome and finishes the activity.
 */
package app.ui3;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.R;
import com.sydenex.apartment.Updated_Doctor_Info;

public final class UpdatedDoctorInfoCallback
implements Response.Listener, Response.ErrorListener {
    public final Updated_Doctor_Info activity;

    public UpdatedDoctorInfoCallback(Updated_Doctor_Info activity) {
        this.activity=activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Updated_Doctor_Info activity = this.activity;
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.uploadInProgress=false;
        activity.contentLayout.setVisibility(View.VISIBLE);
        activity.messageLabel.setText(activity.getString(R.string.error_title));
        activity.statusLabel.setText(activity.getString(R.string.error_message));
        // Each failure installs a new DoctorInfoClickListener in mode 3, which replaces any
        // earlier listener on the button.
        activity.retryButton.setOnClickListener(new DoctorInfoClickListener(activity,3));
        Log.e("sarError", error.toString());
    }

    @Override
    public void onResponse(Object object) {
        // The body is only logged. Nothing in it is checked before the screen closes.
        String body = (String) object;
        Updated_Doctor_Info activity = this.activity;
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.uploadInProgress=true;
        Log.d("submitDataToServer", body);
        Toast.makeText(activity, activity.dialogTitle, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(activity, DoctorHome.class);
        activity.startActivity(intent);
        // Calling finish after startActivity removes this screen from the back stack, so Back from
        // DoctorHome does not return here.
        activity.finish();
    }
}
