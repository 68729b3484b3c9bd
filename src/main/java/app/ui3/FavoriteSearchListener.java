package app.ui3;

import android.util.Log;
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
        return false;
    }

    @Override
    public boolean onQueryTextChange(String str) {
        int i = FavoriteApartment.DEFAULT_STATE;
        FavoriteApartment favoriteApartment = this.apartment;
        favoriteApartment.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = favoriteApartment.doctors.iterator();
        while (it.hasNext()) {
            HashMap hashMap = (HashMap) it.next();
            String str2 = (String) hashMap.get("doctor_id");
            if (str2 != null && str2.toLowerCase().contains(str.toLowerCase())) {
                arrayList.add(hashMap);
            }
        }
        if (arrayList.isEmpty()) {
            Toast.makeText(favoriteApartment, "No Data Found", 0).show();
        } else {
            FavoriteAdapter favoriteAdapter = new FavoriteAdapter(favoriteApartment, arrayList);
            favoriteApartment.doctorRecycler.setAdapter(favoriteAdapter);
            return true;
        }
        favoriteApartment.loadNativeAd();
        FavoriteAdapter favoriteAdapter2 = new FavoriteAdapter(favoriteApartment, favoriteApartment.doctors);
        favoriteApartment.doctorRecycler.setAdapter(favoriteAdapter2);
        int i2 = FavoriteApartment.DEFAULT_STATE;
        favoriteApartment.getClass();
        favoriteAdapter2.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        FavoriteApartment favoriteApartment = this.apartment;
        favoriteApartment.loadingIndicator.setVisibility(8);
        FavoriteApartment.showEmptyState(favoriteApartment);
        String message = requestError.getMessage();
        if (message != null) {
            Log.d("Error", message);
        } else {
            Log.d("Error", "Unknown error occurred.");
        }
    }
}
