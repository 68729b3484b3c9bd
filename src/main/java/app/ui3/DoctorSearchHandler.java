/*
 * Drives the doctor list of a HospitalDoctorsFragment. Pull-to-refresh reloads the saved hospital.
 * The request's success callback turns the JSON array into maps appended to the fragment's
 * doctorList and installs a MultiViewAdapter, and each search-text change filters that list into a
 * new adapter. All state lives in the fragment, whose views and lists are read and written
 * directly. Both request outcomes hide progressIndicator, and failures leave the empty state to
 * HospitalDoctorsFragment.updateEmptyView.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves HospitalDoctorsFragment as search listener, refresh listener, and success and error
 * callback for the doctor request.
 */
public final class DoctorSearchHandler implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, Response.Listener, Response.ErrorListener {
    public final HospitalDoctorsFragment fragment;

    public DoctorSearchHandler(HospitalDoctorsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Matching is a case-insensitive substring test over eight keys, and a map is kept if any
        // one non-null value contains the query. An empty query keeps every map with at least one
        // non-null value among them.
        HospitalDoctorsFragment fragment = this.fragment;
        ArrayList<HashMap> filteredList = new ArrayList<>();
        for (HashMap map : (ArrayList<HashMap>) fragment.doctorList) {
            String doctorId = (String) map.get("doctor_id");
            String hospitalName = (String) map.get("hospital_name");
            String doctorName = (String) map.get("doctor_name");
            String expert = (String) map.get("expert");
            String degree = (String) map.get("degree");
            String contact = (String) map.get("contact");
            String location = (String) map.get("hospital_location");
            String room = (String) map.get("room");

            // Absent keys come back null and are skipped; maps built in onResponse hold no
            // contact, hospital_location or room, so only their other five keys can match.
            if ((expert != null && expert.toLowerCase().contains(query.toLowerCase())) ||
                    (doctorId != null && doctorId.toLowerCase().contains(query.toLowerCase())) ||
                    (hospitalName != null && hospitalName.toLowerCase().contains(query.toLowerCase())) ||
                    (doctorName != null && doctorName.toLowerCase().contains(query.toLowerCase())) ||
                    (location != null && location.toLowerCase().contains(query.toLowerCase())) ||
                    (degree != null && degree.toLowerCase().contains(query.toLowerCase())) ||
                    (contact != null && contact.toLowerCase().contains(query.toLowerCase())) ||
                    (room != null && room.toLowerCase().contains(query.toLowerCase()))) {
                filteredList.add(map);
            }
        }
        // With no match, the adapter already on doctorListView stays, so the previous results
        // remain visible under the toast.
        if (filteredList.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "No Data Found", Toast.LENGTH_SHORT).show();
        } else {
            // The adapter is built over doctorList, but its items are swapped for the filtered
            // list before it is set, so only matches show; a query "card" keeps maps whose expert
            // contains "Card" in any case.
            MultiViewAdapter adapter = new MultiViewAdapter(fragment, (AppCompatActivity) fragment.getActivity(), fragment.doctorList);
            adapter.items = filteredList;

            adapter.notifyDataSetChanged();
            fragment.doctorListView.setAdapter(adapter);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure hides the spinner and hands the empty or error state to updateEmptyView; the
        // log falls back to fixed text because getMessage() can be null.
        this.fragment.progressIndicator.setVisibility(View.GONE);
        HospitalDoctorsFragment.updateEmptyView(this.fragment);
        if (error.getMessage() != null) {
            Log.d("Error", error.getMessage());
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONArray jsonArray = (JSONArray) response;
        Log.d("robinRes", jsonArray.toString());
        this.fragment.progressIndicator.setVisibility(View.GONE);
        // All seven strings are read before a map is built, so a missing key throws before
        // anything is added: that element is skipped, updateEmptyView runs, and the loop
        // continues.
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject doctorObject = jsonArray.getJSONObject(i);
                String doctorId = doctorObject.getString("doctor_id");
                String hospitalName = doctorObject.getString("hospital_name");
                String doctorName = doctorObject.getString("doctor_name");
                String expert = doctorObject.getString("expert");
                String degree = doctorObject.getString("degree");
                String patientLimit = doctorObject.getString("patient_limit");
                String currentPatients = doctorObject.getString("corren_pa");

                // The map is also left in currentDoctor, which after the loop holds the last
                // element that parsed.
                HashMap<String, String> doctor = new HashMap<>();
                this.fragment.currentDoctor = doctor;
                doctor.put("doctor_id", doctorId);
                this.fragment.currentDoctor.put("hospital_name", hospitalName);
                this.fragment.currentDoctor.put("doctor_name", doctorName);
                this.fragment.currentDoctor.put("expert", expert);
                this.fragment.currentDoctor.put("degree", degree);
                this.fragment.currentDoctor.put("patient_limit", patientLimit);
                this.fragment.currentDoctor.put("corren_pa", currentPatients);
                // Entries are appended; nothing here clears doctorList, so earlier contents stay
                // ahead of the new ones.
                this.fragment.doctorList.add(this.fragment.currentDoctor);
            } catch (JSONException e) {
                e.printStackTrace();
                this.fragment.progressIndicator.setVisibility(View.GONE);
                HospitalDoctorsFragment.updateEmptyView(this.fragment);
            }
        }
        // After detachment getActivity() is null, so a late callback only logs.
        if (this.fragment.getActivity() != null) {
            if (this.fragment.doctorList.size() > 0) {
                MultiViewAdapter adapter = new MultiViewAdapter(fragment, (AppCompatActivity) this.fragment.getActivity(), this.fragment.doctorList);
                this.fragment.doctorListView.setAdapter(adapter);
                this.fragment.doctorListView.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), RecyclerView.VERTICAL, false));
            } else {
                // With no doctors, loadingLayout is reused for the empty-data title and message,
                // with actionButton wired to DoctorFragmentClickListener mode 1.
                this.fragment.offlineLayout.setVisibility(View.GONE);
                this.fragment.swipeRefreshLayout.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.GONE);
                this.fragment.loadingLayout.setVisibility(View.VISIBLE);
                this.fragment.subtitleText.setText(this.fragment.getString(R.string.empty_data_title));
                this.fragment.footerText.setText(this.fragment.getString(R.string.empty_data_message));
                this.fragment.actionButton.setOnClickListener(new DoctorFragmentClickListener(fragment, 1));
            }
        } else {
            Log.e("Error", "Fragment is not attached to an activity");
        }
    }

    @Override
    public void onRefresh() {
        // A null or empty savedHospitalName stops the spinner at once, since no load is started
        // that could end it.
        if (this.fragment.savedHospitalName == null || this.fragment.savedHospitalName.isEmpty()) {
            this.fragment.swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this.fragment.getActivity(), "Hospital name is empty", Toast.LENGTH_SHORT).show();
            return;
        }
        // The saved name is also assigned to CurrentHospital.name before it is shown and reloaded.
        String hospitalName = com.sydenex.apartment.CurrentHospital.name = this.fragment.savedHospitalName;
        this.fragment.hospitalNameText.setText(hospitalName);
        // The reload uses the same savedHospitalName just shown, and refreshConnectionState runs
        // after the load is started.
        this.fragment.loadHospital(this.fragment.savedHospitalName);
        this.fragment.refreshConnectionState();
    }
}
