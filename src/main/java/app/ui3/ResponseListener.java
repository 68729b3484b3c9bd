/*
 * Turns the patient_live.php JSON array into rows for Doctor_Live and rebuilds its list each time
 * a reply arrives. The activity's items list is the shared state: it is cleared, refilled and then
 * handed to a new LiveListAdapter.
 */
package app.ui3;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.Doctor_Live;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener and error listener of Doctor_Live's patient_live.php request. Each patient becomes a
 * LIVE row of Doctor_Live.items, shown through LiveListAdapter; no patients or a failed request
 * show the empty layout.
 */
public final class ResponseListener implements Response.Listener, Response.ErrorListener {
    public final Doctor_Live activity;

    public ResponseListener(Doctor_Live activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSONArray; any other reply type fails this cast.
        JSONArray jsonArray = (JSONArray) response;
        Doctor_Live activity = this.activity;
        activity.progressIndicator.setVisibility(View.GONE);
        // Cleared first so that a refresh replaces the old rows instead of appending to them.
        activity.items.clear();
        try {
            // One try covers the whole loop, so a bad entry stops parsing there and keeps the rows
            // before it. For example, if the third object lacks mobile, getString throws and two
            // rows are shown.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                row.put("itemType", "LIVE");
                row.put("patient_name", jsonObject.getString("patient_name"));
                row.put("mobile", jsonObject.getString("mobile"));
                row.put("patient_new", jsonObject.getString("patient_new"));
                row.put("doctor_name", jsonObject.getString("doctor_name"));
                row.put("user_id", jsonObject.getString("user_id"));
                row.put("hospital_name", jsonObject.getString("hospital_name"));
                row.put("datetime", jsonObject.getString("datetime"));
                activity.items.add(row);
            }
        } catch (JSONException e) {
            Log.e("patient_live", "Error parsing JSON: " + e.getMessage());
        }
        activity.emptyLayout.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter and a new layout manager are set on every reply, and the adapter is also
        // kept in the static Doctor_Live.liveAdapter.
        Doctor_Live.liveAdapter = new LiveListAdapter(activity, activity.items);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(Doctor_Live.liveAdapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure, items and the current adapter are left untouched; only the indicator and the
        // empty layout change.
        activity.progressIndicator.setVisibility(View.GONE);
        activity.emptyLayout.setVisibility(View.VISIBLE);
        Log.e("patient_live", error.getMessage() != null ? error.getMessage() : "Unknown error");
    }
}
