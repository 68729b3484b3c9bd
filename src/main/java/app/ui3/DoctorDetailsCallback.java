/*
 * Fills a doctor info fragment from Volley JSON array responses and reports request failures, with
 * mode choosing the branch. Mode 0 handles a short header response with the doctor name plus
 * profile and cover images. Any other mode handles the full profile, filling text, schedule and
 * slot views and three images. Both branches loop over every array element and write into the same
 * views, so with several elements the views end up showing the last one, and an empty array sets
 * no text.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DoctorDetailsCallback implements Response.Listener, Response.ErrorListener {

    public final DoctorInfoFragment fragment;
    /**
     * In onResponse, 0 selects the header branch and any other value the full profile; in
     * onErrorResponse, 1 selects the branch that hides the progress indicator and toasts, while
     * any other value only logs.
     */
    public final int mode;

    public DoctorDetailsCallback(DoctorInfoFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 1:
                // Mode 1 is the failure path the user sees: when attached, the indicator is hidden
                // and failedMessage is toasted; when detached, only an error line is logged and no
                // view is touched.
                DoctorInfoFragment doctorInfoFragment = this.fragment;
                // When getActivity() returns null, the toast is skipped because Toast.makeText
                // needs it as its context.
                if (doctorInfoFragment.getActivity() != null) {
                    // Only this mode hides the progress indicator on failure; the default branch
                    // leaves it as it is.
                    doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                    Toast.makeText(doctorInfoFragment.getActivity(), doctorInfoFragment.failedMessage, Toast.LENGTH_SHORT).show();
                    // A fixed text is logged when the error carries no message.
                    if (requestError.getMessage() != null) {
                        Log.d("Error", requestError.getMessage());
                        return;
                    } else {
                        Log.d("Error", "Unknown error occurred.");
                        return;
                    }
                } else {
                    Log.e("Error", "Fragment is not attached to an activity");
                    return;
                }
            default:
                // Outside mode 1 a failure is only logged, and the attached check merely chooses
                // which line is written.
                if (this.fragment.getActivity() != null) {
                    if (requestError.getMessage() != null) {
                        Log.d("Error", requestError.getMessage());
                        return;
                    } else {
                        Log.d("Error", "Unknown error occurred.");
                        return;
                    }
                } else {
                    Log.e("Error", "Fragment is not attached to an activity");
                    return;
                }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Both branches cast the response to JSONArray, so the request feeding this listener must
        // deliver an array; anything else throws ClassCastException out of onResponse.
        switch (this.mode) {
            case 0:
                JSONArray headerArray = (JSONArray) response;
                DoctorInfoFragment doctorInfoFragment = this.fragment;
                // The indicator is hidden before parsing, so it is gone on every path of this
                // branch.
                doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                try {
                    for (int i = 0; i < headerArray.length(); i++) {
                        JSONObject doctor = headerArray.getJSONObject(i);
                        String doctorName = doctor.getString("doctor_name");
                        String images = doctor.getString("images");
                        String coverImages = doctor.getString("coverimages");
                        doctorInfoFragment.doctorNameText.setText(doctorName);
                        Log.d("serverRep", headerArray.toString());
                        // An image load is skipped when its target view is null; for example, with
                        // no profileImage only the cover image is requested.
                        if (!(doctorInfoFragment.profileImage == null || images == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/Images/" + images).into(doctorInfoFragment.profileImage, null);
                        }
                        if (!(doctorInfoFragment.clinicImage == null || coverImages == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/coverImage/" + coverImages).into(doctorInfoFragment.clinicImage, null);
                        }
                    }
                    return;
                } catch (JSONException e) {
                    // A malformed element stops the loop, and views filled from earlier elements
                    // keep their values; the refresh message is toasted only while the fragment
                    // has an activity.
                    e.printStackTrace();
                    Log.d("sarvarEr", headerArray.toString());
                    doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                    if (doctorInfoFragment.getActivity() != null) {
                        Toast.makeText(doctorInfoFragment.getActivity(), doctorInfoFragment.refreshMessage, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            default:
                JSONArray profileArray = (JSONArray) response;
                DoctorInfoFragment fragment = this.fragment;
                try {
                    for (int i = 0; i < profileArray.length(); i++) {
                        // Every key of the element is read before any view is touched, so an
                        // element missing a key leaves the views exactly as the previous element
                        // set them.
                        JSONObject doctor = profileArray.getJSONObject(i);
                        String doctorName = doctor.getString("doctor_name");
                        String hospitalName = doctor.getString("hospital_name");
                        String doctorId = doctor.getString("doctor_id");
                        String images = doctor.getString("images");
                        String coverImages = doctor.getString("coverimages");
                        String signatureImage = doctor.getString("signatureImage");
                        String expert = doctor.getString("expert");
                        String degree = doctor.getString("degree");
                        String contact = doctor.getString("contact");
                        String room = doctor.getString("room");
                        // Keys are read as they stand, e.g. "satam" and "ampm1" to "ampm14". Each
                        // value goes to the view named after it below.
                        String satAm = doctor.getString("satam");
                        String satPm = doctor.getString("satpm");
                        String sunAm = doctor.getString("sunam");
                        String sunPm = doctor.getString("sunpm");
                        String monPm = doctor.getString("monpm");
                        String monAm = doctor.getString("monam");
                        String tueAm = doctor.getString("tueam");
                        String tuePm = doctor.getString("tuepm");
                        String wedAm = doctor.getString("wedam");
                        String wedPm = doctor.getString("wedpm");
                        String thuAm = doctor.getString("thuam");
                        String thuPm = doctor.getString("thupm");
                        String friAm = doctor.getString("friam");
                        String friPm = doctor.getString("fripm");
                        String address = doctor.getString("address");
                        String regularFees = doctor.getString("regular_fees");
                        String ampm1 = doctor.getString("ampm1");
                        String ampm2 = doctor.getString("ampm2");
                        String ampm3 = doctor.getString("ampm3");
                        String ampm4 = doctor.getString("ampm4");
                        String ampm5 = doctor.getString("ampm5");
                        String ampm6 = doctor.getString("ampm6");
                        String ampm7 = doctor.getString("ampm7");
                        String ampm8 = doctor.getString("ampm8");
                        String ampm9 = doctor.getString("ampm9");
                        String ampm10 = doctor.getString("ampm10");
                        String ampm11 = doctor.getString("ampm11");
                        String ampm12 = doctor.getString("ampm12");
                        String ampm13 = doctor.getString("ampm13");
                        String ampm14 = doctor.getString("ampm14");
                        // doctor_id is shown in doctorIdText. The first five reads above feed text
                        // views; the images are loaded separately below.
                        fragment.doctorIdText.setText(doctorId);
                        fragment.doctorNameText.setText(doctorName);
                        fragment.hospitalNameText.setText(hospitalName);
                        fragment.expertText.setText(expert);
                        fragment.degreeText.setText(degree);
                        fragment.contactText.setText(contact);
                        fragment.roomText.setText(room);
                        fragment.satAmText.setText(satAm);
                        fragment.satPmText.setText(satPm);
                        fragment.sunAmText.setText(sunAm);
                        fragment.sunPmText.setText(sunPm);
                        fragment.monPmText.setText(monPm);
                        fragment.monAmText.setText(monAm);
                        fragment.tueAmText.setText(tueAm);
                        fragment.tuePmText.setText(tuePm);
                        fragment.wedAmText.setText(wedAm);
                        fragment.wedPmText.setText(wedPm);
                        fragment.thuAmText.setText(thuAm);
                        fragment.thuPmText.setText(thuPm);
                        fragment.friAmText.setText(friAm);
                        fragment.friPmText.setText(friPm);
                        fragment.addressText.setText(address);
                        fragment.feesText.setText(regularFees);
                        fragment.slotText1.setText(ampm1);
                        fragment.slotText2.setText(ampm2);
                        fragment.slotText3.setText(ampm3);
                        fragment.slotText4.setText(ampm4);
                        fragment.slotText5.setText(ampm5);
                        fragment.slotText6.setText(ampm6);
                        fragment.slotText7.setText(ampm7);
                        fragment.slotText8.setText(ampm8);
                        fragment.slotText9.setText(ampm9);
                        fragment.slotText10.setText(ampm10);
                        fragment.slotText11.setText(ampm11);
                        fragment.slotText12.setText(ampm12);
                        fragment.slotText13.setText(ampm13);
                        fragment.slotText14.setText(ampm14);
                        // The whole array is logged once per element.
                        Log.d("serverRep", profileArray.toString());
                        // Each of the three images goes to its own folder; the signatureImage
                        // value, for instance, is appended to the signatureImage folder path. A
                        // null target view skips that load.
                        if (!(fragment.profileImage == null || images == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/Images/" + images).into(fragment.profileImage, null);
                        }
                        if (!(fragment.clinicImage == null || coverImages == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/coverImage/" + coverImages).into(fragment.clinicImage, null);
                        }
                        if (fragment.signatureImage != null && signatureImage != null) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/signatureImage/" + signatureImage).into(fragment.signatureImage, null);
                        }
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("sarvarEr", profileArray.toString());
                    return;
                }
        }
    }
}
