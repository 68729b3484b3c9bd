/*
 * Handles the result of the AddDoctor form request sent through Volley, and changes state only on
 * the AddDoctor instance it was given. On success it sets submitted, hides the progress indicator,
 * shows the activity's addedMessage as a toast and closes the screen. On failure it clears
 * submitted, shows the form layout again with new title and subtitle text, and rewires the cancel
 * button.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.AddDoctor;
import com.sydenex.apartment.R;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class AddDoctorCallback implements Response.ErrorListener, Response.Listener {

    public final AddDoctor doctorActivity;

    public AddDoctorCallback(AddDoctor doctorActivity) {
        this.doctorActivity = doctorActivity;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        AddDoctor doctorActivity = this.doctorActivity;
        doctorActivity.progressIndicator.setVisibility(View.GONE);
        doctorActivity.submitted = false;
        Log.e("sarError", requestError.toString());
        doctorActivity.formLayout.setVisibility(View.VISIBLE);
        doctorActivity.subtitleView.setText(doctorActivity.getString(R.string.reset_link_sent));
        doctorActivity.titleView.setText(doctorActivity.getString(R.string.not_a_user));
        // Mode 3 reaches AddDoctorClickListener's default branch, so tapping cancel hides the form
        // layout again.
        doctorActivity.cancelButton.setOnClickListener(new AddDoctorClickListener(doctorActivity, 3));

    }

    @Override
    public void onResponse(Object response) {
        // The listener is declared raw, so the response arrives as Object; this cast assumes the
        // request delivers a String body.
        String body = (String) response;
        AddDoctor doctorActivity = this.doctorActivity;
        doctorActivity.submitted = true;
        Log.d("submitDataToServer", body);
        doctorActivity.progressIndicator.setVisibility(View.GONE);
        Toast.makeText(doctorActivity, doctorActivity.addedMessage, Toast.LENGTH_SHORT).show();
        // The screen closes right after the toast is queued, so no further UI on this activity is
        // touched.
        doctorActivity.finish();

    }
}
