/*
 * Result handler for Update_Blood's server submission, implementing both Volley callbacks. Either
 * outcome hides the screen's progressIndicator and sets its submitted flag. Success also logs the
 * response body and opens MainActivity, while failure logs the error.
 */
package app.ui3;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.sydenex.apartment.MainActivity;
import com.sydenex.apartment.Update_Blood;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class SubmitResultCallback implements Response.Listener, Response.ErrorListener {

    public final Update_Blood screen;

    public SubmitResultCallback(Update_Blood screen) {
        this.screen = screen;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        Update_Blood updateBlood = this.screen;
        updateBlood.progressIndicator.setVisibility(View.GONE);
        // A failure clears submitted and shows failedMessage in a long toast.
        updateBlood.submitted = false;
        Log.e("submitDataToServer", requestError.toString());
        Toast.makeText(updateBlood, updateBlood.failedMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects a String body, as a StringRequest delivers; any other response type
        // throws ClassCastException.
        String body = (String) response;
        Update_Blood updateBlood = this.screen;
        updateBlood.progressIndicator.setVisibility(View.GONE);
        // Success sets the flag, shows doneMessage and opens MainActivity.
        updateBlood.submitted = true;
        Log.d("submitDataToServer", body);
        Toast.makeText(updateBlood, updateBlood.doneMessage, Toast.LENGTH_SHORT).show();
        // Only a new Intent is started here; this screen is not finished by this callback.
        updateBlood.startActivity(new Intent(updateBlood, MainActivity.class));
    }

}
