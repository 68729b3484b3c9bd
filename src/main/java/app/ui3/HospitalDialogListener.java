/*
 * Handles buttons in two dialogs on the hospital profile screen, chosen by mode. Mode 0 confirms
 * account deletion: it builds a GET request from the stored hospital and doctor names, queues it,
 * then shows a second dialog whose positive button is another instance of this class in mode 1.
 * Any other mode opens an external contact link and dismisses the dialog.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import app.dialog.CancelClickListener;
import app.dispatch.GmsgHandler;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import com.sydenex.apartment.HospitalProfile;

public final class HospitalDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final HospitalProfile profile;

    public HospitalDialogListener(HospitalProfile profile, int i) {
        this.mode = i;
        this.profile = profile;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                HospitalProfile hospitalProfile = this.profile;
                // The hospital name comes from the "MyAppPrefs" file, while the doctor name comes
                // from the screen's own prefs object.
                String hospitalName = hospitalProfile.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).getString("hospitalName", "");
                SharedPreferences sharedPreferences = hospitalProfile.prefs;
                String doctorName = sharedPreferences.getString("doctor_name", "hospitalAdmin");
                // Blank, missing or literal "null" doctor names are sent as "hospitalAdmin".
                if (doctorName == null || doctorName.isEmpty() || doctorName.equals("null")) {
                    doctorName = "hospitalAdmin";
                }
                // No request is made without a hospital name, but the toast and follow-up dialog
                // below still appear.
                if (!hospitalName.isEmpty()) {
                    // Uri.encode percent-escapes both names so spaces and non-ASCII text survive
                    // in the query; delayed=1 is sent as given.
                    String url = "https://service.example/doctor-appointment/upload_image/delete_hospital_account.php?hospital_name=" + Uri.encode(hospitalName) + "&doctor_name=" + Uri.encode(doctorName) + "&delayed=1";
                    Log.d("Deleteuseraccount", "hospital_name: " + hospitalName + " doctor_name: = " + doctorName + " Deletion Timestamp: true");
                    com.sydenex.apartment.ApiClient.requestQueue(hospitalProfile).add(new JsonObjectRequest(Request.Method.GET, url, null, new GmsgHandler(29), new ProfileInstallCallback(0)));
                } else {
                    Log.e("Deleteuseraccount", "hospitalName is null or empty");
                }
                // Shown whether or not the request was queued; the response handlers run
                // separately and later.
                Toast.makeText(hospitalProfile, hospitalProfile.deletionSentMessage, Toast.LENGTH_LONG).show();
                dialogInterface.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(hospitalProfile);
                builder.setTitle(hospitalProfile.cancelLabel);
                builder.setMessage(hospitalProfile.deletionSentMessage);
                // The positive button reuses this class with mode 1, which lands in the default
                // branch.
                builder.setPositiveButton(hospitalProfile.yesLabel, new HospitalDialogListener(hospitalProfile, 1));
                builder.setNegativeButton(hospitalProfile.noLabel, new CancelClickListener(19));
                builder.show();
                return;
            default:
                // Opens the fixed contact link with ACTION_VIEW in whichever app handles it.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://api.whatsapp.com/send?phone=+880 1000000000"));
                this.profile.startActivity(intent);
                dialogInterface.dismiss();
                return;
        }
    }
}
