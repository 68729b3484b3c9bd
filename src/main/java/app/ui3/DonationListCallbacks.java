/*
 * Drives the Donation_List screen: it takes the donation list from a Volley request, filters it
 * for search and reloads it on pull-to-refresh. onResponse parses each JSON row into a string map
 * and, when a GPS fix is cached, sorts the rows by distance. It then builds pendingDonations by
 * inserting FULL and NATIVE ad marker rows after chosen rows and shows that list through a
 * DonationListAdapter. onQueryTextChange filters whatever pendingDonations holds. All shared state
 * lives on the activity.
 */
package app.ui3;

import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DonationListCallbacks implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, Response.Listener, Response.ErrorListener {

    public final Donation_List donationList;

    public DonationListCallbacks(Donation_List donationList) {
        this.donationList = donationList;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Donation_List activity = donationList;

        // Matches case-insensitively against six fields. Ad marker rows hold only itemType, so all
        // their lookups are null and they never match. An empty query is contained in every
        // string, so any donation row with at least one of these fields set passes.
        ArrayList<HashMap<String, String>> filteredList = new ArrayList<>();
        for (HashMap<String, String> data : activity.pendingDonations) {
            String donationId = data.get("donation_id");
            String username = data.get("username");
            String mobile = data.get("mobile");
            String donationGroup = data.get("donation_group");
            String donationAddress = data.get("donation_address");
            String donationLocation = data.get("donation_location");

            if ((donationId != null && donationId.toLowerCase().contains(newText.toLowerCase())) ||
                (username != null && username.toLowerCase().contains(newText.toLowerCase())) ||
                (mobile != null && mobile.toLowerCase().contains(newText.toLowerCase())) ||
                (donationGroup != null && donationGroup.toLowerCase().contains(newText.toLowerCase())) ||
                (donationAddress != null && donationAddress.toLowerCase().contains(newText.toLowerCase())) ||
                (donationLocation != null && donationLocation.toLowerCase().contains(newText.toLowerCase()))) {
                filteredList.add(data);
            }
        }

        // When nothing matches, the adapter is left as it was and only a toast appears, so the
        // previous rows stay on screen.
        if (filteredList.isEmpty()) {
            Toast.makeText(activity, "No Data Found", Toast.LENGTH_SHORT).show();
        } else {
            // The adapter is built over pendingDonations and its items are then swapped for the
            // filtered list, so pendingDonations itself is not changed.
            DonationListAdapter adapter = new DonationListAdapter(activity, activity.pendingDonations);
            adapter.items = filteredList;
            adapter.notifyDataSetChanged();
            activity.recyclerView.setAdapter(adapter);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Donation_List activity = donationList;
        // On failure the spinner is hidden and the empty state shown before logging. A null
        // message is replaced so that Log.d always gets a string.
        activity.progressIndicator.setVisibility(View.GONE);
        Donation_List.showEmptyState(activity);
        if (error.getMessage() != null) {
            Log.d("Error", error.getMessage());
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }

    @Override
    public void onResponse(Object result) {
        // The cast assumes the request delivers a JSONArray; any other response type fails here
        // with a ClassCastException.
        JSONArray arr = (JSONArray) result;
        Log.d("sarvarRes", arr.toString());
        Donation_List activity = donationList;
        activity.progressIndicator.setVisibility(View.GONE);
        // A row missing any of the eleven keys throws JSONException: that row is skipped, the
        // empty state is shown, and the loop moves on to the next row. Parsed rows are appended to
        // activity.donationList, and currentDonation is reused as a scratch map for each row.
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject jsonObj = arr.getJSONObject(i);
                String donationId = jsonObj.getString("donation_id");
                String username = jsonObj.getString("username");
                String mobile = jsonObj.getString("mobile");
                String donationGroup = jsonObj.getString("donation_group");
                String donationAddress = jsonObj.getString("donation_address");
                String donationLocation = jsonObj.getString("donation_location");
                String images = jsonObj.getString("images");
                String coverImages = jsonObj.getString("coverimages");
                String isChecked = jsonObj.getString("is_checked");
                String donationAge = jsonObj.getString("donation_age");
                String donationMobile = jsonObj.getString("donation_mobile");

                activity.currentDonation = new HashMap<>();
                activity.currentDonation.put("itemType", "BOOK");
                activity.currentDonation.put("donation_id", donationId);
                activity.currentDonation.put("username", username);
                activity.currentDonation.put("mobile", mobile);
                activity.currentDonation.put("donation_mobile", donationMobile);
                activity.currentDonation.put("donation_group", donationGroup);
                activity.currentDonation.put("donation_address", donationAddress);
                activity.currentDonation.put("donation_location", donationLocation);
                activity.currentDonation.put("donation_age", donationAge);
                activity.currentDonation.put("is_checked", isChecked);
                // The two image fields become full URLs by prefixing a folder path to the returned
                // value.
                activity.currentDonation.put("images", "https://backend.example/doctor-appointment/upload_image/Images/" + images);
                activity.currentDonation.put("coverimages", "https://backend.example/doctor-appointment/upload_image/coverImage/" + coverImages);
                activity.donationList.add(activity.currentDonation);
            } catch (JSONException jSONException) {
                jSONException.printStackTrace();
                Donation_List.showEmptyState(activity);
            }
        }

        ArrayList<HashMap<String, String>> currentDonationList = activity.donationList;
        Location location = null;
        // Without location permission this throws SecurityException. location then stays null and
        // the distance sort is skipped, as it is when no GPS fix is cached.
        try {
            location = activity.locationManager.getLastKnownLocation("gps");
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null) {
            // Sorts in place, so donationList itself is reordered and the ad markers below follow
            // distance order. The adapter set here is replaced below whenever the list is
            // non-empty.
            Collections.sort(currentDonationList, new DistanceComparator(activity, location, 2));
            DonationListAdapter adapter = new DonationListAdapter(activity, currentDonationList);
            activity.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        if (activity.donationList.size() > 0) {
            activity.pendingDonations = new ArrayList<>();
            for (int i = 0; i < activity.donationList.size(); i++) {
                activity.currentDonation = activity.donationList.get(i);
                activity.pendingDonations.add(activity.currentDonation);
                if (activity.currentDonation.get("is_checked").equals("yes")) {
                    // A marker goes after a row only when that row's is_checked is "yes" and its
                    // index is in one of two fixed sets. With seven rows all marked yes, index 1
                    // gets FULL and index 5 gets NATIVE: d0, d1, FULL, d2, d3, d4, d5, NATIVE, d6.
                    // The two sets share no index, so a row gets at most one marker.
                    if (i == 1 || i == 10 || i == 25 || i == 40 || i == 55 || i == 71 || i == 89 || i == 107 || i == 120 || i == 140) {
                        HashMap<String, String> fullAdMap = new HashMap<>();
                        fullAdMap.put("itemType", "FULL");
                        activity.pendingDonations.add(fullAdMap);
                    }
                    if (i == 5 || i == 18 || i == 33 || i == 48 || i == 62 || i == 80 || i == 100 || i == 113 || i == 128 || i == 151) {
                        HashMap<String, String> nativeAdMap = new HashMap<>();
                        nativeAdMap.put("itemType", "NATIVE");
                        activity.pendingDonations.add(nativeAdMap);
                    }
                }
            }
            activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            DonationListAdapter adapter = new DonationListAdapter(activity, activity.pendingDonations);
            activity.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.labelThree.setText(activity.getString(R.string.bookmark_notice_text));
            activity.labelFour.setText(activity.getString(R.string.saving_note_text));
        }
    }

    @Override
    public void onRefresh() {
        // Reloads the donations, restarts location tracking and updates the connection state, in
        // that order.
        Donation_List activity = donationList;
        activity.fetchDonations();
        activity.startLocationTracking();
        activity.updateConnectionState();
    }
}
