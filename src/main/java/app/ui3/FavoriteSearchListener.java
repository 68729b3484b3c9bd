/*
 * Filters the favourites screen's doctor list as the search text changes, and also serves as the
 * error listener for a Volley request on that screen. Each text change rebuilds the matching list
 * and installs a new FavoriteAdapter. When nothing matches, it tells the user, loads a native ad
 * and restores the full list.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.FavoriteApartment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class FavoriteSearchListener implements SearchView.OnQueryTextListener, Response.ErrorListener {
    public final FavoriteApartment apartment;

    public FavoriteSearchListener(FavoriteApartment favoriteApartment) {
        this.apartment = favoriteApartment;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; filtering happens
        // only on text changes.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        FavoriteApartment favoriteApartment = this.apartment;
        ArrayList matches = new ArrayList();
        Iterator iterator = favoriteApartment.doctors.iterator();
        while (iterator.hasNext()) {
            HashMap doctor = (HashMap) iterator.next();
            String doctorId = (String) doctor.get("doctor_id");
            // Case-insensitive substring test on doctor_id only; entries without that key never
            // match. Example: the empty query matches every doctor that has an id.
            if (doctorId != null && doctorId.toLowerCase().contains(query.toLowerCase())) {
                matches.add(doctor);
            }
        }
        // With no match, a toast is shown and then the full list is shown again rather than an
        // empty one.
        if (matches.isEmpty()) {
            Toast.makeText(favoriteApartment, "No Data Found", Toast.LENGTH_SHORT).show();
        } else {
            FavoriteAdapter favoriteAdapter = new FavoriteAdapter(favoriteApartment, matches);
            favoriteApartment.doctorRecycler.setAdapter(favoriteAdapter);
            return true;
        }
        favoriteApartment.loadNativeAd();
        FavoriteAdapter allDoctorsAdapter = new FavoriteAdapter(favoriteApartment, favoriteApartment.doctors);
        favoriteApartment.doctorRecycler.setAdapter(allDoctorsAdapter);
        allDoctorsAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        FavoriteApartment favoriteApartment = this.apartment;
        favoriteApartment.loadingIndicator.setVisibility(View.GONE);
        FavoriteApartment.showEmptyState(favoriteApartment);
        // getMessage can be null, so a fixed text is logged in that case.
        String message = requestError.getMessage();
        if (message != null) {
            Log.d("Error", message);
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }
}
