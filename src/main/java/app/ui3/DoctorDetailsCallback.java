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

/**
 * Mode 0 fills the header views from the response, and any other mode fills the full profile. On
 * error, mode 1 also hides the progress indicator and shows a toast.
 */
public final class DoctorDetailsCallback implements Response.Listener, Response.ErrorListener {

    public final DoctorInfoFragment fragment;
    public final int mode;

    public DoctorDetailsCallback(DoctorInfoFragment doctorInfoFragment, int i) {
        this.mode = i;
        this.fragment = doctorInfoFragment;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 1:
                DoctorInfoFragment doctorInfoFragment = this.fragment;
                // When getActivity() returns null, the toast is skipped because Toast.makeText
                // needs it as its context.
                if (doctorInfoFragment.getActivity() != null) {
                    doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                    Toast.makeText(doctorInfoFragment.getActivity(), doctorInfoFragment.failedMessage, Toast.LENGTH_SHORT).show();
                    // Log.d rejects a null message, so a fixed text is logged instead.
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
    public void onResponse(Object obj) {
        switch (this.mode) {
            case 0:
                JSONArray jSONArray = (JSONArray) obj;
                DoctorInfoFragment doctorInfoFragment = this.fragment;
                // Hidden before parsing, so the indicator goes away even on a parse failure.
                doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                try {
                    // Each element overwrites the same views, so with several elements the last
                    // one wins.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.getJSONObject(i);
                        String string = jSONObject.getString("doctor_name");
                        String string2 = jSONObject.getString("images");
                        String string3 = jSONObject.getString("coverimages");
                        doctorInfoFragment.doctorNameText.setText(string);
                        Log.d("serverRep", jSONArray.toString());
                        // getString throws rather than return null, so only a missing view skips
                        // the load. A JSON null arrives as the text "null" and still builds a URL.
                        if (!(doctorInfoFragment.profileImage == null || string2 == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/Images/" + string2).into(doctorInfoFragment.profileImage, null);
                        }
                        if (!(doctorInfoFragment.clinicImage == null || string3 == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/coverImage/" + string3).into(doctorInfoFragment.clinicImage, null);
                        }
                    }
                    return;
                } catch (JSONException e) {
                    // On a parse failure the views keep whatever earlier elements already set.
                    e.printStackTrace();
                    Log.d("sarvarEr", jSONArray.toString());
                    doctorInfoFragment.progressIndicator.setVisibility(View.GONE);
                    if (doctorInfoFragment.getActivity() != null) {
                        Toast.makeText(doctorInfoFragment.getActivity(), doctorInfoFragment.refreshMessage, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            default:
                JSONArray jSONArray2 = (JSONArray) obj;
                DoctorInfoFragment doctorInfoFragment2 = this.fragment;
                try {
                    // Same rule as mode 0: each element overwrites the same views, and the last
                    // one wins.
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject2 = jSONArray2.getJSONObject(i2);
                        String string4 = jSONObject2.getString("doctor_name");
                        String string5 = jSONObject2.getString("hospital_name");
                        String string6 = jSONObject2.getString("doctor_id");
                        String string7 = jSONObject2.getString("images");
                        String string8 = jSONObject2.getString("coverimages");
                        String string9 = jSONObject2.getString("signatureImage");
                        String string10 = jSONObject2.getString("expert");
                        String string11 = jSONObject2.getString("degree");
                        String string12 = jSONObject2.getString("contact");
                        String string13 = jSONObject2.getString("room");
                        // Keys are read as they stand, e.g. "satam" and "ampm1" to "ampm14". Each
                        // value goes to the view on its matching line below. View names do not
                        // follow key names, so match by variable, not by name.
                        String string14 = jSONObject2.getString("satam");
                        String string15 = jSONObject2.getString("satpm");
                        String string16 = jSONObject2.getString("sunam");
                        String string17 = jSONObject2.getString("sunpm");
                        String string18 = jSONObject2.getString("monpm");
                        String string19 = jSONObject2.getString("monam");
                        String string20 = jSONObject2.getString("tueam");
                        String string21 = jSONObject2.getString("tuepm");
                        String string22 = jSONObject2.getString("wedam");
                        String string23 = jSONObject2.getString("wedpm");
                        String string24 = jSONObject2.getString("thuam");
                        String string25 = jSONObject2.getString("thupm");
                        String string26 = jSONObject2.getString("friam");
                        String string27 = jSONObject2.getString("fripm");
                        String string28 = jSONObject2.getString("address");
                        String string29 = jSONObject2.getString("regular_fees");
                        String string30 = jSONObject2.getString("ampm1");
                        String string31 = jSONObject2.getString("ampm2");
                        String string32 = jSONObject2.getString("ampm3");
                        String string33 = jSONObject2.getString("ampm4");
                        String string34 = jSONObject2.getString("ampm5");
                        String string35 = jSONObject2.getString("ampm6");
                        String string36 = jSONObject2.getString("ampm7");
                        String string37 = jSONObject2.getString("ampm8");
                        String string38 = jSONObject2.getString("ampm9");
                        String string39 = jSONObject2.getString("ampm10");
                        String string40 = jSONObject2.getString("ampm11");
                        String string41 = jSONObject2.getString("ampm12");
                        String string42 = jSONObject2.getString("ampm13");
                        String string43 = jSONObject2.getString("ampm14");
                        // doctor_id is shown in titleText. The first five reads above feed text
                        // views; the images are loaded separately below.
                        doctorInfoFragment2.titleText.setText(string6);
                        doctorInfoFragment2.doctorNameText.setText(string4);
                        doctorInfoFragment2.clinicText.setText(string5);
                        doctorInfoFragment2.contactText.setText(string10);
                        doctorInfoFragment2.locationText.setText(string11);
                        doctorInfoFragment2.noteText.setText(string12);
                        doctorInfoFragment2.timingText.setText(string13);
                        doctorInfoFragment2.startTimeText.setText(string14);
                        doctorInfoFragment2.endTimeText.setText(string15);
                        doctorInfoFragment2.bookingText.setText(string16);
                        doctorInfoFragment2.specialtyText.setText(string17);
                        doctorInfoFragment2.experienceText.setText(string18);
                        doctorInfoFragment2.degreeText.setText(string19);
                        doctorInfoFragment2.feeText.setText(string20);
                        doctorInfoFragment2.addressText.setText(string21);
                        doctorInfoFragment2.phoneText.setText(string22);
                        doctorInfoFragment2.emailText.setText(string23);
                        doctorInfoFragment2.ratingText.setText(string24);
                        doctorInfoFragment2.reviewCountText.setText(string25);
                        doctorInfoFragment2.ageText.setText(string26);
                        doctorInfoFragment2.genderText.setText(string27);
                        doctorInfoFragment2.priceText.setText(string28);
                        doctorInfoFragment2.workingDaysText.setText(string29);
                        doctorInfoFragment2.slotText1.setText(string30);
                        doctorInfoFragment2.slotText2.setText(string31);
                        // ampm3 is written to doctorNameView, not to a slot field like the other
                        // thirteen ampm values.
                        doctorInfoFragment2.doctorNameView.setText(string32);
                        doctorInfoFragment2.slotText4.setText(string33);
                        doctorInfoFragment2.slotText5.setText(string34);
                        doctorInfoFragment2.slotText6.setText(string35);
                        doctorInfoFragment2.slotText7.setText(string36);
                        doctorInfoFragment2.slotText8.setText(string37);
                        doctorInfoFragment2.slotText9.setText(string38);
                        doctorInfoFragment2.slotText10.setText(string39);
                        doctorInfoFragment2.slotText11.setText(string40);
                        doctorInfoFragment2.slotText12.setText(string41);
                        doctorInfoFragment2.slotText13.setText(string42);
                        doctorInfoFragment2.slotText14.setText(string43);
                        Log.d("serverRep", jSONArray2.toString());
                        if (!(doctorInfoFragment2.profileImage == null || string7 == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/Images/" + string7).into(doctorInfoFragment2.profileImage, null);
                        }
                        if (!(doctorInfoFragment2.clinicImage == null || string8 == null)) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/coverImage/" + string8).into(doctorInfoFragment2.clinicImage, null);
                        }
                        // Only this mode loads a signature image. It uses its own URL folder,
                        // "signatureImage".
                        if (doctorInfoFragment2.signatureImage != null && string9 != null) {
                            Picasso.get().load("https://app-server.example/appointment/upload_image/signatureImage/" + string9).into(doctorInfoFragment2.signatureImage, null);
                        }
                    }
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    Log.d("sarvarEr", jSONArray2.toString());
                    return;
                }
        }
    }
}
