/*
 * Turns the server's answers for DoctorHomeFragment into screen state. Mode 0 shows the doctor,
 * hospital and current patient from the last row, and mode 1 shows the first hospital notice as an
 * endlessly scrolling marquee or hides it. The patient-list path merges server rows into the list
 * saved in preferences, keyed by user_id. It then drops saved patients the answer lacks, rebuilds
 * the adapter and saves the list back through savePatientList.
 */
package app.ui3;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import com.sydenex.apartment.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One handler class serves several requests, and mode selects how a response is read. In onResponse(), mode
 * 0 and mode 1 have their own cases. Every other mode, including 2, is parsed as the patient list.
 */
public final class FragmentResponseHandler implements Response.Listener, Response.ErrorListener {
    /**
     * Fixed at construction; onResponse and onErrorResponse both switch on it, but with different
     * case sets.
     */
    public final int mode;
    public final DoctorHomeFragment fragment;
    public FragmentResponseHandler(DoctorHomeFragment doctorHomeFragment, int mode) {
        this.mode = mode;
        this.fragment = doctorHomeFragment;
    }
    @Override
    public void onResponse(Object response) {
        switch (this.mode) {
            case 0: {
                JSONArray rows = (JSONArray) response;
                DoctorHomeFragment fragment = this.fragment;
                try {
                    // An empty array changes nothing on screen.
                    if (rows.length() > 0) {
                        // Only the last row is read: with three rows, index 2 supplies all three
                        // texts.
                        JSONObject lastRow = rows.getJSONObject(rows.length() - 1);
                        String doctorName = lastRow.getString("doctor_name");
                        String hospitalName = lastRow.getString("hospital_name");
                        String currentPatient = lastRow.getString("corren_pa");
                        fragment.doctorName.setText(doctorName);
                        fragment.currentPatientText.setText(currentPatient);
                        fragment.hospitalNameText.setText(hospitalName);
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("sarvarEr", rows.toString());
                    return;
                }
            }
            case 1: {
                JSONArray notices = (JSONArray) response;
                DoctorHomeFragment fragment = this.fragment;
                Log.d("Server_response", notices.toString());
                try {
                    if (notices.length() > 0) {
                        JSONObject notice = notices.getJSONObject(0);
                        // isNull is true both for an absent key and a JSON null, so either case
                        // hides the banner below.
                        String text = notice.isNull("hospitalnotice") ? null : notice.getString("hospitalnotice");
                        Log.d("Server_response", notices.toString());
                        if (text != null && !text.trim().isEmpty()) {
                            String joined = text.trim();
                            // The leading spaces add blank space ahead of the notice in each
                            // marquee pass.
                            String paddedNotice = "                              " + joined;
                            fragment.noticeText.setText(paddedNotice);
                            fragment.noticeText.setVisibility(View.VISIBLE);
                            // A TextView only runs its marquee while selected or focused, so this
                            // call starts the scroll.
                            fragment.noticeText.setSelected(true);
                            fragment.noticeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                            fragment.noticeText.setSingleLine(true);
                            fragment.noticeText.setMarqueeRepeatLimit(-1); // Set to infinite scroll
                            fragment.noticeText.setHorizontallyScrolling(true);
                            fragment.noticeText.setGravity(Gravity.START | Gravity.END);
                        } else {
                            fragment.noticeText.setVisibility(View.GONE);
                        }
                    } else {
                        fragment.noticeText.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // Any parse failure hides the banner rather than leaving stale text.
                    Log.e("Server_response", e.getMessage());
                    fragment.noticeText.setVisibility(View.GONE);
                }
                return;
            }
            default: {
                JSONArray jsonArray = (JSONArray) response;
                DoctorHomeFragment fragment = this.fragment;
                // The doctor name from doctorPrefs picks which saved list is read, e.g.
                // patientList_Lee for a doctor named Lee.
                String doctorName = fragment.doctorPrefs.getString("doctorName", "");
                // fetchedList is rebuilt from scratch on each answer.
                fragment.fetchedList.clear();

                // Load the stored patientList of this doctor
                String json = fragment.dropDownPrefs.getString("patientList_" + doctorName, "");
                if (json != null) {
                    Type type = new PatientListType().getType();
                    // Gson rebuilds the saved JSON into maps via the type token; a null result is
                    // replaced by an empty list, so the loops below can always call size().
                    fragment.patientList = (ArrayList) new Gson().fromJson(json, type);
                    if (fragment.patientList == null) {
                        fragment.patientList = new ArrayList<>();
                    }
                }

                // Update patientList with the fetched data
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userId = jsonObject.getString("user_id");
                        String patientName = jsonObject.getString("patient_name");
                        String mobile = jsonObject.getString("mobile");
                        String patientNew = jsonObject.getString("patient_new");
                        String docName = jsonObject.getString("doctor_name");
                        String hospitalName = jsonObject.getString("hospital_name");

                        HashMap<String, Object> patientDataMap = new HashMap<>();
                        patientDataMap.put("user_id", userId);
                        patientDataMap.put("patient_name", patientName);
                        // This map carries the doctor name from preferences, not the row's
                        // doctor_name; the second pass below replaces it with the row's value.
                        patientDataMap.put("doctor_name", doctorName);
                        patientDataMap.put("hospital_name", hospitalName);
                        patientDataMap.put("mobile", mobile);
                        patientDataMap.put("patient_new", patientNew);

                        // Update fetchedList
                        fragment.fetchedList.add(patientDataMap);

                        // Replace the entry with the same user_id in patientList, or append it
                        boolean found = false;
                        // Linear search by user_id, so each row costs O(n) against the saved list;
                        // only the first match is replaced, and a row with a new user_id is
                        // appended at the end.
                        for (int j = 0; j < fragment.patientList.size(); j++) {
                            if (userId.equals(fragment.patientList.get(j).get("user_id"))) {
                                fragment.patientList.set(j, patientDataMap);
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            fragment.patientList.add(patientDataMap);
                        }
                    } catch (JSONException e) {
                        // A row with a missing key is skipped; the rows after it are still
                        // processed.
                        e.printStackTrace();
                    }
                }
                // Saved patients the answer no longer holds (deleted on the server) leave the list;
                // the others keep their saved order.
                fragment.patientList.retainAll(fragment.fetchedList);
                // The retainAll above matches whole maps, so a saved entry survives only if all
                // six values equal a fetched map: saved A, B, C with rows B' (B's user_id) and C
                // end as B', C, and an empty answer empties the list.
                Log.d("SharedPreferencesList", "limitedList after update: " + fragment.fetchedList.toString());
                Log.d("SharedPreferencesList", "saveList after update: " + fragment.patientList.toString());
                Log.d("SharedPreferencesList", "finalarrayList after update: " + fragment.items.toString());

                // Locks fetchedList, then patientList; code that holds both must take them in this
                // order, or two threads can deadlock.
                synchronized(fragment.fetchedList) {
                    synchronized(fragment.patientList) {
                        fragment.fetchedList.clear(); // patientList is the source of truth for fetchedList
                        fragment.fetchedList.addAll(fragment.patientList);
                    }
                }

                // Second pass over the same rows: fetchedList already holds patientList's entries,
                // and each parsed row is appended to it again, while the matching patientList
                // entry is swapped for a map carrying the row's own doctor_name.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        String userId = jsonObject.getString("user_id");
                        String patientName = jsonObject.getString("patient_name");
                        String mobile = jsonObject.getString("mobile");
                        String patientNew = jsonObject.getString("patient_new");
                        String doctorsName = jsonObject.getString("doctor_name");
                        String hospitalName = jsonObject.getString("hospital_name");

                        // Add the new patient data to fetchedList
                        HashMap<String, Object> patientDataMap = new HashMap<>();
                        patientDataMap.put("user_id", userId);
                        patientDataMap.put("patient_name", patientName);
                        patientDataMap.put("doctor_name", doctorsName);
                        patientDataMap.put("hospital_name", hospitalName);
                        patientDataMap.put("mobile", mobile);
                        patientDataMap.put("patient_new", patientNew);

                        fragment.fetchedList.add(patientDataMap);
                        boolean updatedInSaveList = false;
                        // A row kept by the first pass is found here by user_id and replaced in
                        // place; appending happens only when no saved entry has that user_id.
                        for (int j = 0; j < fragment.patientList.size(); j++) {
                            HashMap<String, Object> savedPatient = fragment.patientList.get(j);
                            if (userId.equals(savedPatient.get("user_id"))) {
                                // Update the existing entry in patientList
                                fragment.patientList.set(j, patientDataMap);
                                updatedInSaveList = true;
                                break;
                            }
                        }

                        // If not updated in patientList, add the new entry
                        if (!updatedInSaveList) {
                            fragment.patientList.add(patientDataMap);
                        }

                        Log.d("sarvarRes", jsonArray.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unlike the first pass, a bad row here also switches the fragment to its
                        // error state, though the loop goes on with the next row.
                        DoctorHomeFragment.showErrorState(fragment);
                    }
                }

                // Check if the fragment is attached to an activity
                if (fragment.getActivity() != null) {
                    // fetchedList is empty only when patientList is empty and no row parsed, e.g.
                    // when the answer is an empty array.
                    if (fragment.fetchedList.size() > 0) {
                        fragment.items.clear();
                        fragment.items.addAll(fragment.patientList);

                        // Initialize the adapter
                        fragment.adapter = new MixedRowAdapter(fragment, fragment.patientList, 0);
                        // On every answer a new adapter is built over patientList itself, while
                        // items only receives a copy of it.
                        fragment.adapter.notifyDataSetChanged();
                        fragment.recyclerView.setAdapter(fragment.adapter);
                        fragment.recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                    } else {
                        // Show the empty state
                        fragment.recyclerView.setVisibility(View.GONE);
                        // Empty state: the list, refresh, empty and offline views are hidden, and
                        // clickcontaner2 carries the no-patient texts.
                        fragment.swipeRefresh.setVisibility(View.GONE);
                        fragment.emptyLayout.setVisibility(View.GONE);
                        fragment.linearLayoutOffline.setVisibility(View.GONE);
                        fragment.clickcontaner2.setVisibility(View.VISIBLE);
                        fragment.emptyStatusText.setText(fragment.getString(R.string.no_patient));
                        fragment.emptyReasonText.setText(fragment.getString(R.string.no_patient_name));
                    }
                } else {
                    // Nothing is drawn while detached, but the merged list is still saved below.
                    Log.e("Error", "Fragment is not attached to an activity");
                }

                // Save the updated patientList
                fragment.savePatientList();
                break;
            }
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Mode 2 only hides the notice banner and reports no failure. Other modes report through
        // showErrorState.
        switch (this.mode) {
            case 2:
                this.fragment.noticeText.setVisibility(View.GONE);
                return;
            default:
                DoctorHomeFragment fragment = this.fragment;
                // A detached fragment gets only a log line; showErrorState runs only while
                // attached.
                if (fragment.getActivity() != null) {
                    DoctorHomeFragment.showErrorState(fragment);
                    if (error.getMessage() != null) {
                        Log.d("Error", error.getMessage());
                    } else {
                        Log.d("Error", "Unknown error occurred.");
                    }
                } else {
                    Log.e("Error", "Fragment is not attached to an activity");
                }
                return;
        }
    }
}
