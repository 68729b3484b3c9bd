/*
 * Handles the server reply to a hospital login: on a success flag of 1 it saves the hospital mail
 * and name to the session preferences and to MyAppPrefs, then opens the hospital home screen and
 * closes the login screen. Otherwise it shows the server's message.
 */
package app.ui3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.sydenex.apartment.HospitalHome;
import com.sydenex.apartment.HospitalLogin;

import org.json.JSONException;
import org.json.JSONObject;

public final class HospitalLoginCallback implements Response.Listener {
    public final HospitalLogin activity;
    public final String hospitalMail;
    public final String hospitalName;

    public HospitalLoginCallback(HospitalLogin activity, String hospitalMail, String hospitalName) {
        this.activity = activity;
        this.hospitalMail = hospitalMail;
        this.hospitalName = hospitalName;
    }

    @Override
    public final void onResponse(Object obj) {
        String serverResponse = (String) obj;
        HospitalLogin hospitalLogin = this.activity;
        final String hospitalMail = this.hospitalMail;
        final String hospitalName = this.hospitalName;

        // Stopping the queue first means no later reply reaches this callback.
        hospitalLogin.requestQueue.stop();
        Log.d("serverResponse", serverResponse);

        hospitalLogin.progressIndicator.setVisibility(View.GONE);

        try {
            JSONObject json = new JSONObject(serverResponse);
            String success = json.optString("success");

            // optString returns an empty string for a missing flag, so only an explicit 1 logs in.
            if (success.equals("1")) {
                hospitalLogin.hospitalSession.setLoggedIn(true);
                // Each value is written through its own editor and committed synchronously before
                // the shared-preference copy is applied.
                SharedPreferences.Editor sessionMailEditor = ((SharedPreferences) hospitalLogin.hospitalSession.prefs).edit();
                sessionMailEditor.putString("HospitalMail", hospitalMail);
                sessionMailEditor.commit();

                SharedPreferences.Editor sessionNameEditor = ((SharedPreferences) hospitalLogin.hospitalSession.prefs).edit();
                sessionNameEditor.putString("hospitalName", hospitalName);
                sessionNameEditor.commit();

                SharedPreferences sharedPreferences = hospitalLogin.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor appPrefsEditor = sharedPreferences.edit();
                appPrefsEditor.putString("HospitalMail", hospitalMail);
                appPrefsEditor.putString("hospitalName", hospitalName);
                appPrefsEditor.apply();

                // CurrentHospital.name is set only when the mail is empty and the name is not.
                if (hospitalMail.isEmpty() && !hospitalName.isEmpty()) {
                    com.sydenex.apartment.CurrentHospital.name = hospitalName;
                }

                Toast.makeText(hospitalLogin, hospitalLogin.loginSuccess, Toast.LENGTH_SHORT).show();
                hospitalLogin.startActivity(new Intent(hospitalLogin.getBaseContext(), HospitalHome.class));
                hospitalLogin.finish();
            } else {
                // A failure reply without message throws here and is caught below, leaving the
                // user without a toast.
                String errorMessage = json.getString("message");
                Toast.makeText(hospitalLogin, errorMessage, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            hospitalLogin.progressIndicator.setVisibility(View.GONE);
        }
    }
}
