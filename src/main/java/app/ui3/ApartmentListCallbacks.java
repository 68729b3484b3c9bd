/*
 * Serves one Apartmentlist screen as its search listener, its Volley response and error listener
 * and its swipe-refresh listener. onResponse turns a JSON array of doctors into maps appended to
 * doctorData, sorts them with a comparator built from the last gps fix when there is one, then
 * rebuilds cachedItems with ad placeholders mixed in and installs a new ApartmentListAdapter.
 * onQueryTextChange filters cachedItems into a fresh adapter without changing cachedItems itself.
 * Every callback reads and writes the activity's fields (progressIndicator, doctorList,
 * locationManager and others), so those must be set before any callback arrives.
 */
package app.ui3;

import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives search queries, doctor-list responses, request failures and the location-start callback
 * for one Apartmentlist activity, and writes its results straight into that activity's fields.
 */
public final class ApartmentListCallbacks implements SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener, Response.Listener, Response.ErrorListener {
   /**
    * The only state held here; all results go into this activity's fields.
    */
   public final Apartmentlist activity;

   public ApartmentListCallbacks(Apartmentlist activity) {
      this.activity = activity;
   }

   /**
    * Matches the query case-insensitively as a substring of eight text fields of every cached
    * entry. Ad placeholders carry only "itemType", so all their fields are null and they never
    * match. An empty query matches every doctor entry that has at least one non-null field.
    */
   @Override
   public boolean onQueryTextChange(String query) {
      Apartmentlist apartment = this.activity;
      ArrayList results = new ArrayList();

      // Placeholder maps are visited too and are dropped by the test below, so filtered results
      // never contain ads.
      for(HashMap item : (ArrayList<HashMap>) apartment.cachedItems) {
         String doctorId = (String)item.get("doctor_id");
         String hospitalName = (String)item.get("hospital_name");
         String doctorName = (String)item.get("doctor_name");
         String expert = (String)item.get("expert");
         String degree = (String)item.get("degree");
         String contact = (String)item.get("contact");
         String hospitalLocation = (String)item.get("hospital_location");
         String room = (String)item.get("room");
         // Both sides are lowercased in the default locale, so "Card" matches an expert of
         // "Cardiology" ("card" is in "cardiology"). The first matching field ends the test and
         // adds the entry once.
         if (expert != null && expert.toLowerCase().contains(query.toLowerCase())
            || doctorId != null && doctorId.toLowerCase().contains(query.toLowerCase())
            || hospitalName != null && hospitalName.toLowerCase().contains(query.toLowerCase())
            || doctorName != null && doctorName.toLowerCase().contains(query.toLowerCase())
            || hospitalLocation != null && hospitalLocation.toLowerCase().contains(query.toLowerCase())
            || degree != null && degree.toLowerCase().contains(query.toLowerCase())
            || contact != null && contact.toLowerCase().contains(query.toLowerCase())
            || room != null && room.toLowerCase().contains(query.toLowerCase())) {
            results.add(item);
         }
      }

      // With no match the list keeps the adapter it already had; only a short toast is shown.
      if (results.isEmpty()) {
         Toast.makeText(apartment, "No Data Found", Toast.LENGTH_SHORT).show();
      } else {
         // The adapter is built over cachedItems and then pointed at the matches, so cachedItems
         // stays whole and the next search filters the full list again.
         ApartmentListAdapter adapter = new ApartmentListAdapter(apartment, apartment.cachedItems);
         adapter.items = results;
         adapter.notifyDataSetChanged();
         // Only the adapter is swapped; the layout manager set in onResponse stays.
         apartment.doctorList.setAdapter(adapter);
      }

      // Returning false leaves the SearchView to its own handling as well.
      return false;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      // Filtering already happens on every text change, so submit adds nothing and leaves the
      // default behaviour.
      return false;
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      Apartmentlist apartment = this.activity;
      // The progress indicator is hidden before the error state is shown, so a failed load never
      // leaves it visible.
      apartment.progressIndicator.setVisibility(View.GONE);
      Apartmentlist.showErrorState(apartment);
      if (error.getMessage() != null) {
         Log.d("Error", error.getMessage());
      } else {
         Log.d("Error", "Unknown error occurred.");
      }

   }

   /**
    * Parses the doctor array, sorts it by distance when a fix is available, interleaves ad
    * placeholders and shows the result.
    */
   @Override
   public void onResponse(Object response) {
      JSONArray doctors = (JSONArray)response;
      // Logs the whole array on each response.
      Log.d("devRes", doctors.toString());
      Apartmentlist apartment = this.activity;
      apartment.progressIndicator.setVisibility(View.GONE);

      // An empty array skips the loop; doctorData then keeps whatever it held before.
      for(int i = 0; i < doctors.length(); ++i) {
         // getString throws when any key is missing. That one doctor object is skipped and the
         // error state is shown, while the remaining objects are still parsed.
         try {
            JSONObject doctor = doctors.getJSONObject(i);
            String doctorId = doctor.getString("doctor_id");
            String hospitalName = doctor.getString("hospital_name");
            String hospitalLocation = doctor.getString("hospital_location");
            String doctorName = doctor.getString("doctor_name");
            String expert = doctor.getString("expert");
            String degree = doctor.getString("degree");
            String contact = doctor.getString("contact");
            String room = doctor.getString("room");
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
            String image = doctor.getString("images");
            String patientLimit = doctor.getString("patient_limit");
            // Keys are copied under the same names they have in the response, so readers of these
            // maps must use corren_pa and the other names as they stand.
            String currentPatients = doctor.getString("corren_pa");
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
            // "BOOK" marks a doctor entry; the placeholders added below use "FULL" and "NATIVE".
            apartment.currentItem = new HashMap();
            apartment.currentItem.put("itemType", "BOOK");
            apartment.currentItem.put("doctor_id", doctorId);
            apartment.currentItem.put("hospital_name", hospitalName);
            apartment.currentItem.put("hospital_location", hospitalLocation);
            apartment.currentItem.put("doctor_name", doctorName);
            apartment.currentItem.put("expert", expert);
            apartment.currentItem.put("degree", degree);
            apartment.currentItem.put("contact", contact);
            apartment.currentItem.put("room", room);
            apartment.currentItem.put("satam", satAm);
            apartment.currentItem.put("satpm", satPm);
            apartment.currentItem.put("sunam", sunAm);
            apartment.currentItem.put("sunpm", sunPm);
            apartment.currentItem.put("monpm", monPm);
            apartment.currentItem.put("monam", monAm);
            apartment.currentItem.put("tueam", tueAm);
            apartment.currentItem.put("tuepm", tuePm);
            apartment.currentItem.put("wedam", wedAm);
            apartment.currentItem.put("wedpm", wedPm);
            apartment.currentItem.put("thuam", thuAm);
            apartment.currentItem.put("thupm", thuPm);
            apartment.currentItem.put("friam", friAm);
            apartment.currentItem.put("fripm", friPm);
            apartment.currentItem.put("address", address);
            apartment.currentItem.put("regular_fees", regularFees);
            // The response holds only the image file name; the stored value is the full address
            // under the upload directory.
            apartment.currentItem.put("images", "https://media.example/doctor-appointment/upload_image/Images/" + image);
            apartment.currentItem.put("patient_limit", patientLimit);
            apartment.currentItem.put("corren_pa", currentPatients);
            apartment.currentItem.put("ampm1", ampm1);
            apartment.currentItem.put("ampm2", ampm2);
            apartment.currentItem.put("ampm3", ampm3);
            apartment.currentItem.put("ampm4", ampm4);
            apartment.currentItem.put("ampm5", ampm5);
            apartment.currentItem.put("ampm6", ampm6);
            apartment.currentItem.put("ampm7", ampm7);
            apartment.currentItem.put("ampm8", ampm8);
            apartment.currentItem.put("ampm9", ampm9);
            apartment.currentItem.put("ampm10", ampm10);
            apartment.currentItem.put("ampm11", ampm11);
            apartment.currentItem.put("ampm12", ampm12);
            apartment.currentItem.put("ampm13", ampm13);
            apartment.currentItem.put("ampm14", ampm14);
            // Entries are appended; nothing in this method empties doctorData first.
            apartment.doctorData.add(apartment.currentItem);
         } catch (JSONException e) {
            e.printStackTrace();
            Apartmentlist.showErrorState(apartment);
         }
      }

      ArrayList items = apartment.doctorData;
      Location lastLocation;
      // Without location permission this throws, and the list then stays in response order.
      try {
         // getLastKnownLocation returns null when the provider has no fix yet, which also skips
         // the sort.
         lastLocation = apartment.locationManager.getLastKnownLocation("gps");
      } catch (SecurityException e) {
         e.printStackTrace();
         lastLocation = null;
      }

      // The comparator receives the activity, the fix and kind 1; the resulting order is whatever
      // DistanceComparator defines.
      if (lastLocation != null) {
         // items is the same list object as doctorData, so this reorders doctorData in place
         // before placeholders are added.
         Collections.sort(items, new DistanceComparator(apartment, lastLocation, 1));
      }

      // Only a response that leaves at least one doctor replaces cachedItems and the adapter;
      // otherwise the old list stays.
      if (apartment.doctorData.size() > 0) {
         // Rebuilt from scratch on every response, replacing the list the search filter reads.
         apartment.cachedItems = new ArrayList();

         // Ad placeholders are inserted before the doctor entries at fixed positions
         for(int i = 0; i < apartment.doctorData.size(); ++i) {
            // The two position sets do not overlap, so a doctor gets at most one placeholder
            // before it. With five doctors the result is D0, FULL, D1, D2, D3, NATIVE, D4: seven
            // entries.
            if (i != 1 && i != 10 && i != 25 && i != 40 && i != 55 && i != 71 && i != 89 && i != 107 && i != 120 && i != 140) {
               if (i == 4 || i == 18 || i == 33 || i == 48 || i == 62 || i == 80 || i == 100 || i == 113 || i == 128 || i == 151) {
                  apartment.currentItem = new HashMap();
                  apartment.currentItem.put("itemType", "NATIVE");
                  apartment.cachedItems.add(apartment.currentItem);
               }
            } else {
               apartment.currentItem = new HashMap();
               apartment.currentItem.put("itemType", "FULL");
               apartment.cachedItems.add(apartment.currentItem);
            }

            // Positions count doctors, not rows: the FULL placeholder before doctor 10 lands at
            // row 12, because the placeholders before doctors 1 and 4 come first.
            apartment.currentItem = (HashMap) apartment.doctorData.get(i);
            apartment.cachedItems.add(apartment.currentItem);
         }

         // A new LinearLayoutManager is set on every non-empty response.
         apartment.doctorList.setLayoutManager(new LinearLayoutManager(apartment));
         // Unlike the search path, this adapter shows the whole of cachedItems, placeholders
         // included.
         RecyclerView.Adapter adapter = new ApartmentListAdapter(apartment, apartment.cachedItems);
         apartment.doctorList.setAdapter(adapter);
         adapter.notifyDataSetChanged();
      } else {
         // With no doctors at all, the content is hidden and the loading area is reused to show
         // the no-nearby-doctors message.
         apartment.errorLayout.setVisibility(View.GONE);
         apartment.loadingLayout.setVisibility(View.VISIBLE);
         apartment.emptyText.setText(apartment.getString(R.string.msg_no_nearby_doctors));
         apartment.statusText.setText(apartment.getString(R.string.status_connected_successfully));
      }

   }

   /**
    * Starts the doctor fetch before asking for location, so the fetch runs even when permission is
    * missing. Updates are requested from the gps provider with a minimum interval of 10 ms and a
    * minimum distance of 10 m, and go to the activity itself. refreshConnectionState runs whether
    * or not registration succeeded.
    */
   @Override
   public void onRefresh() {
      Apartmentlist apartment = this.activity;
      // fetchDoctors runs first, so the fetch starts even if the location calls below throw.
      apartment.fetchDoctors();

      try {
         apartment.locationManager.requestLocationUpdates("gps", 10L, 10.0F, apartment);
         apartment.locationManager.getLastKnownLocation("gps");
      } catch (SecurityException e) {
         e.printStackTrace();
      }

      // Runs last, after the fetch and the location request have both been started.
      apartment.refreshConnectionState();
   }
}
