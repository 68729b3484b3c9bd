/*
 * Turns the prescription list response into row maps, builds the adapter list with ad placeholders
 * and filters that list for search. onResponse turns each JSON object into a map tagged itemType
 * BOOK and appends it to prescriptionList. It then rebuilds items, inserting FULL or NATIVE
 * placeholder maps before chosen positions. onQueryTextChange scans items and installs a fresh
 * PrescriptionAdapter that holds only the matches. All state lives on the Prescription_list
 * activity, which these callbacks change directly on the main thread, where Volley responses and
 * SearchView events are delivered.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.Prescription_list;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves Prescription_list in three roles: onResponse handles the list response, onErrorResponse the
 * request error, and onQueryTextChange each search query.
 */
public final class PrescriptionListCallback implements SearchView.OnQueryTextListener, Response.Listener, Response.ErrorListener {

    /**
     * Owns items, prescriptionList, prescriptionMap and the views; every callback here writes to
     * them directly.
     */
    public final Prescription_list activity;

    public PrescriptionListCallback(Prescription_list activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failure, including a timeout or a non-2xx status, hides the spinner and shows the
        // empty state. The message can be null, hence the fallback log text.
        this.activity.progressIndicator.setVisibility(View.GONE);
        Prescription_list.showEmptyState(this.activity);
        if (error.getMessage() != null) {
            Log.d("Error", error.getMessage());
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        Prescription_list screen = this.activity;
        screen.getClass();
        ArrayList matches = new ArrayList();
        // Scans items, so placeholder maps are checked too. They hold only itemType, every field
        // read below is null for them, and so they never match.
        for (HashMap map : screen.items) {
            String patientName = (String) map.get("patient_name");
            String hospitalName = (String) map.get("hospital_name");
            String doctorName = (String) map.get("doctor_name");
            String mobile = (String) map.get("mobile");
            String userMobile = (String) map.get("usermobile");
            String filePath = (String) map.get("filePath");
            // Case-insensitive substring test across six fields, with null fields skipped.
            // Example: query "555" matches a mobile of "0555123". An empty query matches every
            // real row, since any string contains "".
            if ((mobile != null && mobile.toLowerCase().contains(query.toLowerCase())) || ((patientName != null && patientName.toLowerCase().contains(query.toLowerCase())) || ((hospitalName != null && hospitalName.toLowerCase().contains(query.toLowerCase())) || ((doctorName != null && doctorName.toLowerCase().contains(query.toLowerCase())) || ((userMobile != null && userMobile.toLowerCase().contains(query.toLowerCase())) || (filePath != null && filePath.toLowerCase().contains(query.toLowerCase()))))))) {
                matches.add(map);
            }
        }
        // With no matches the current adapter is left in place, so the list keeps showing the
        // previous results.
        if (matches.isEmpty()) {
            Toast.makeText(screen, "No Data Found", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The adapter is built over screen.items and then its items field is swapped for matches.
        // screen.prescriptionAdapter still refers to the adapter over the full list.
        PrescriptionAdapter prescriptionAdapter = new PrescriptionAdapter(screen, screen.items);
        prescriptionAdapter.items = matches;
        prescriptionAdapter.notifyDataSetChanged();
        screen.recyclerView.setAdapter(prescriptionAdapter);
        // Returning false lets SearchView also run its default action for the text change.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit adds nothing, because filtering already runs on each text change.
        return false;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("jordanRes", jsonArray.toString());
        this.activity.progressIndicator.setVisibility(View.GONE);
        // A JSONException, such as one from a missing key, skips only that element and calls
        // showEmptyState; the loop goes on with the next element.
        for (int index = 0; index < jsonArray.length(); index++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                String hospitalName = jsonObject.getString("hospital_name");
                String doctorName = jsonObject.getString("doctor_name");
                String patientName = jsonObject.getString("patient_name");
                String mobile = jsonObject.getString("mobile");
                String userMobile = jsonObject.getString("usermobile");
                String filePath = jsonObject.getString("filePath");
                String id = jsonObject.getString("id");
                // A new map per row is needed because the map is stored by reference in
                // prescriptionList; reusing one map would make every row point at the last.
                this.activity.prescriptionMap = new HashMap();
                this.activity.prescriptionMap.put("itemType", "BOOK");
                this.activity.prescriptionMap.put("hospital_name", hospitalName);
                this.activity.prescriptionMap.put("doctor_name", doctorName);
                this.activity.prescriptionMap.put("patient_name", patientName);
                this.activity.prescriptionMap.put("mobile", mobile);
                this.activity.prescriptionMap.put("usermobile", userMobile);
                this.activity.prescriptionMap.put("id", id);
                // Only the file name comes from the server; the stored value is the full upload
                // URL built from it.
                this.activity.prescriptionMap.put("filePath", "https://clinic-portal.example/doctor-appointment/upload_image/uploadshtml/" + filePath);
                // prescriptionList is not cleared in this method, so a second response appends to
                // the rows already held.
                this.activity.prescriptionList.add(this.activity.prescriptionMap);
            } catch (JSONException e) {
                e.printStackTrace();
                Prescription_list.showEmptyState(this.activity);
            }
        }
        if (this.activity.prescriptionList.size() > 0) {
            // items is rebuilt from scratch, so placeholders from earlier runs are not
            // carried over.
            this.activity.items = new ArrayList();
            // Interleave full-screen and native ad placeholders at fixed positions
            for (int position = 0; position < this.activity.prescriptionList.size(); position++) {
                // A placeholder goes before the row at its position: FULL at 1, 10, 25 … 140 and
                // NATIVE at 4, 18, 33 … 151. Example: five rows give row0, FULL, row1, row2, row3,
                // NATIVE, row4, seven entries in all.
                if (position != 1 && position != 10 && position != 25 && position != 40 && position != 55 && position != 71 && position != 89 && position != 107 && position != 120 && position != 140) {
                    if (position == 4 || position == 18 || position == 33 || position == 48 || position == 62 || position == 80 || position == 100 || position == 113 || position == 128 || position == 151) {
                        this.activity.prescriptionMap = new HashMap();
                        this.activity.prescriptionMap.put("itemType", "NATIVE");
                        this.activity.items.add(this.activity.prescriptionMap);
                    }
                } else {
                    this.activity.prescriptionMap = new HashMap();
                    this.activity.prescriptionMap.put("itemType", "FULL");
                    this.activity.items.add(this.activity.prescriptionMap);
                }
                // Left pointing at the last row added, not at a placeholder.
                this.activity.prescriptionMap = (HashMap) this.activity.prescriptionList.get(position);
                this.activity.items.add(this.activity.prescriptionMap);
            }
            // Each successful response sets a new layout manager and a new adapter, replacing
            // whatever the list had before.
            this.activity.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
            Prescription_list screen = this.activity;
            screen.prescriptionAdapter = new PrescriptionAdapter(screen, screen.items);
            this.activity.recyclerView.setAdapter(this.activity.prescriptionAdapter);
        } else {
            // With zero rows, emptyLayout is hidden and loadingLayout shows the prescriptions
            // heading with the failed message.
            this.activity.emptyLayout.setVisibility(View.GONE);
            this.activity.loadingLayout.setVisibility(View.VISIBLE);
            this.activity.headerText.setText(this.activity.getString(R.string.prescriptions));
            this.activity.footerText.setText(this.activity.getString(R.string.failedmessage));
        }
    }
}
