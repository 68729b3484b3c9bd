/*
 * Handles a Volley request whose success result is a JSON array of doctor rows for a User_Hospital
 * screen. On success, each row is copied field by field into a new map, and that map is appended
 * to the screen's hospitals list. The list is then shown in a vertical RecyclerView through a
 * MixedRowAdapter. A failed request shows the screen's empty state, and so does each row that
 * fails to parse. The class holds no list of its own: it reads and writes the screen's fields
 * (extras, hospitals, and its views and panels).
 */
package app.ui3;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydenex.apartment.R;
import com.sydenex.apartment.User_Hospital;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class HospitalListCallback implements Response.ErrorListener, Response.Listener 
{
    /**
     * The screen whose fields and views this callback fills. It is also the Context for the
     * adapter and layout manager.
     */
    public final User_Hospital hospital;

    public HospitalListCallback(User_Hospital user_Hospital) {
        this.hospital = user_Hospital;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        User_Hospital user_Hospital = this.hospital;
        // The spinner is hidden before the empty state is shown.
        user_Hospital.progressIndicator.setVisibility(View.GONE);
        // showEmptyState is static and takes the screen as its argument, rather than being called
        // on the instance.
        User_Hospital.showEmptyState(user_Hospital);
        // A VolleyError can carry no message, so a fixed fallback text is logged in that case
        // instead of passing null to Log.d.
        if (error.getMessage() != null) {
            Log.d("Error", error.getMessage());
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }

    @Override
    public void onResponse(Object response) {
        String hospitalName;
        // The cast assumes the request was built to deliver a JSONArray. Any other result type
        // throws ClassCastException here, before the spinner is hidden.
        JSONArray rows = (JSONArray) response;
        Log.d("sarvarRes", rows.toString());
        User_Hospital user_Hospital = this.hospital;
        user_Hospital.progressIndicator.setVisibility(View.GONE);
        // Each row is parsed on its own. For example, with 3 rows where the second lacks "room",
        // two maps are added to hospitals and showEmptyState runs once.
        for (int i = 0; i < rows.length(); i++) {
            try {
                JSONObject jsonObject = rows.getJSONObject(i);
                // getString throws JSONException when a key is missing. All reads happen before
                // the map is built, so one missing key drops the whole row and adds nothing for
                // it.
                String doctorId = jsonObject.getString("doctor_id");
                hospitalName = jsonObject.getString("hospital_name");
                String doctorName = jsonObject.getString("doctor_name");
                String expert = jsonObject.getString("expert");
                String degree = jsonObject.getString("degree");
                String patientLimit = jsonObject.getString("patient_limit");
                String correnPa = jsonObject.getString("corren_pa");
                String contact = jsonObject.getString("contact");
                String room = jsonObject.getString("room");
                String satam = jsonObject.getString("satam");
                String satpm = jsonObject.getString("satpm");
                String sunam = jsonObject.getString("sunam");
                String sunpm = jsonObject.getString("sunpm");
                String monpm = jsonObject.getString("monpm");
                String monam = jsonObject.getString("monam");
                String tueam = jsonObject.getString("tueam");
                String tuepm = jsonObject.getString("tuepm");
                String wedam = jsonObject.getString("wedam");
                String wedpm = jsonObject.getString("wedpm");
                String thuam = jsonObject.getString("thuam");
                String thupm = jsonObject.getString("thupm");
                String friam = jsonObject.getString("friam");
                String fripm = jsonObject.getString("fripm");
                String address = jsonObject.getString("address");
                String regularFees = jsonObject.getString("regular_fees");
                String images = jsonObject.getString("images");
                String ampm1 = jsonObject.getString("ampm1");
                String ampm2 = jsonObject.getString("ampm2");
                String ampm3 = jsonObject.getString("ampm3");
                String ampm4 = jsonObject.getString("ampm4");
                String ampm5 = jsonObject.getString("ampm5");
                String ampm6 = jsonObject.getString("ampm6");
                String ampm7 = jsonObject.getString("ampm7");
                String ampm8 = jsonObject.getString("ampm8");
                String ampm9 = jsonObject.getString("ampm9");
                String ampm10 = jsonObject.getString("ampm10");
                String ampm11 = jsonObject.getString("ampm11");
                String ampm12 = jsonObject.getString("ampm12");
                String ampm13 = jsonObject.getString("ampm13");
                String ampm14 = jsonObject.getString("ampm14");
                // A new map is needed for each row because the map is stored by reference in
                // hospitals. Reusing one map would make every list entry show the last row. After
                // the loop, extras still points at the last row that parsed.
                user_Hospital.extras = new HashMap<>();
                user_Hospital.extras.put("doctor_id", doctorId);
                user_Hospital.extras.put("hospital_name", hospitalName);
                user_Hospital.extras.put("doctor_name", doctorName);
                user_Hospital.extras.put("expert", expert);
                user_Hospital.extras.put("degree", degree);
                user_Hospital.extras.put("patient_limit", patientLimit);
                user_Hospital.extras.put("corren_pa", correnPa);
                user_Hospital.extras.put("contact", contact);
                user_Hospital.extras.put("room", room);
                user_Hospital.extras.put("satam", satam);
                user_Hospital.extras.put("satpm", satpm);
                user_Hospital.extras.put("sunam", sunam);
                user_Hospital.extras.put("sunpm", sunpm);
                user_Hospital.extras.put("monpm", monpm);
                user_Hospital.extras.put("monam", monam);
                user_Hospital.extras.put("tueam", tueam);
                user_Hospital.extras.put("tuepm", tuepm);
                user_Hospital.extras.put("wedam", wedam);
                user_Hospital.extras.put("wedpm", wedpm);
                user_Hospital.extras.put("thuam", thuam);
                user_Hospital.extras.put("thupm", thupm);
                user_Hospital.extras.put("friam", friam);
                user_Hospital.extras.put("fripm", fripm);
                user_Hospital.extras.put("address", address);
                user_Hospital.extras.put("regular_fees", regularFees);
                // The server sends only a file name for the image. It is joined to a fixed media
                // path so the map holds a full image address.
                user_Hospital.extras.put("images", "https://media.example/upload_image/Images/" + images);
                user_Hospital.extras.put("patient_limit", patientLimit);
                user_Hospital.extras.put("ampm1", ampm1);
                user_Hospital.extras.put("ampm2", ampm2);
                user_Hospital.extras.put("ampm3", ampm3);
                user_Hospital.extras.put("ampm4", ampm4);
                user_Hospital.extras.put("ampm5", ampm5);
                user_Hospital.extras.put("ampm6", ampm6);
                user_Hospital.extras.put("ampm7", ampm7);
                user_Hospital.extras.put("ampm8", ampm8);
                user_Hospital.extras.put("ampm9", ampm9);
                user_Hospital.extras.put("ampm10", ampm10);
                user_Hospital.extras.put("ampm11", ampm11);
                user_Hospital.extras.put("ampm12", ampm12);
                user_Hospital.extras.put("ampm13", ampm13);
                user_Hospital.extras.put("ampm14", ampm14);
                // Nothing in this class clears hospitals, so a second response adds its rows after
                // the ones already in the list.
                user_Hospital.hospitals.add(user_Hospital.extras);
            } catch (JSONException e) {
                e.printStackTrace();
                user_Hospital.progressIndicator.setVisibility(View.GONE);
                // This runs once for each bad row. If other rows parse, the adapter below is still
                // attached and the empty panel hidden again.
                User_Hospital.showEmptyState(user_Hospital);
            }
        }
        // The count covers every row in the shared list, including rows kept from earlier
        // responses, not only the rows parsed from this response.
        if (user_Hospital.hospitals.size() > 0) {
            user_Hospital.emptyPanel.setVisibility(View.GONE);
            // The adapter gets the screen's own hospitals list rather than a copy.
            MixedRowAdapter adapter = new MixedRowAdapter(user_Hospital, user_Hospital.hospitals, 1);
            user_Hospital.recyclerView.setAdapter(adapter);
            // LinearLayoutManager defaults to a vertical list.
            user_Hospital.recyclerView.setLayoutManager(new LinearLayoutManager(user_Hospital));
        } else {
            // This branch runs when no rows are in the list, including an empty array. An empty
            // array never enters the loop, so showEmptyState is not called for it. The content
            // panel is then shown with fixed strings instead.
            user_Hospital.emptyPanel.setVisibility(View.GONE);
            user_Hospital.contentPanel.setVisibility(View.VISIBLE);
            user_Hospital.subtitleView.setText(user_Hospital.getString(R.string.oy_xarata));
            user_Hospital.footerView.setText(user_Hospital.getString(R.string.favorites));
        }
    }
}
