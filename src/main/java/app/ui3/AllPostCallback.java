package app.ui3;

import android.location.Location;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import app.dispatch.GmsgHandler;
import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object serves several callback roles, chosen by mode. For onErrorResponse(), mode 2 shows
 * the error state and other modes toast a comment failure. For onResponse(), mode 0 handles the
 * list request and other modes handle the post list.
 */
public final class AllPostCallback implements Response.Listener, Response.ErrorListener, SwipeRefreshLayout.OnRefreshListener, SearchView.OnQueryTextListener {

    public final int mode;
    public final AllPost allPost;

    public AllPostCallback(AllPost allPost, int i) {
        this.mode = i;
        this.allPost = allPost;
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 2:
                Log.d("submitDataToServer", requestError.toString());
                AllPost.showErrorState(this.allPost);
                return;
            default:
                Log.e("ServerCommentError", requestError.toString());
                Toast.makeText(this.allPost, "Failed to send comment", Toast.LENGTH_SHORT).show();
                return;
        }
    }

    @Override
    public void onResponse(Object obj) {
        AllPost allPost = this.allPost;
        switch (this.mode) {
            case 0:
                JSONArray jSONArray = (JSONArray) obj;
                try {
                    for (int i = 0; i < jSONArray.length(); i++) {
                        jSONArray.getJSONObject(i).getString("images");
                        Log.d("submitDataToServer", jSONArray.toString());
                        int index = AllPost.DEFAULT_INDEX;
                        allPost.getClass();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("sarvarEr", jSONArray.toString());
                    return;
                }
            default:
                JSONArray jSONArray2 = (JSONArray) obj;
                // The progress indicator is hidden before parsing, so it goes away on both success
                // and parse failure.
                allPost.progressIndicator.setVisibility(View.GONE);
                Log.d("submitDataToServer", jSONArray2.toString());
                try {
                    int i2 = 0;
                    while (true) {
                        if (i2 < jSONArray2.length()) {
                            JSONObject jSONObject = jSONArray2.getJSONObject(i2);
                            // Every field uses getString, so one missing key throws and aborts the
                            // rest of the array. Rows already added stay in postData, and the
                            // error state is shown.
                            String string = jSONObject.getString("hospital_name");
                            String string2 = jSONObject.getString("doctor_name");
                            String string3 = jSONObject.getString("hospital_location");
                            String string4 = jSONObject.getString("post_text");
                            String string5 = jSONObject.getString("images");
                            String string6 = jSONObject.getString("coverimages");
                            String string7 = jSONObject.getString("post_id");
                            String string8 = jSONObject.getString("post_date");
                            String string9 = jSONObject.getString("post_time");
                            String string10 = jSONObject.getString("share_coun");
                            String string11 = jSONObject.getString("like_coun");
                            Log.d("submitDataToServer", "Hospital Name: " + string + "doctor_name" + string2);
                            HashMap hashMap = new HashMap();
                            // Marks the row as a post for adapters that branch on "itemType".
                            hashMap.put("itemType", "POST");
                            hashMap.put("post_id", string7);
                            hashMap.put("hospital_name", string);
                            hashMap.put("doctor_name", string2);
                            hashMap.put("hospital_location", string3);
                            hashMap.put("post_text", string4);
                            // Bare file names become full URLs, e.g. "a.jpg" becomes
                            // ".../upload_image/Images/a.jpg".
                            hashMap.put("images", "https://app-server.example/appointment/upload_image/Images/" + string5);
                            hashMap.put("coverimages", "https://app-server.example/appointment/upload_image/coverImage/" + string6);
                            hashMap.put("like_coun", string11);
                            hashMap.put("share_coun", string10);
                            hashMap.put("post_date", string8);
                            hashMap.put("post_time", string9);
                            allPost.postData.add(hashMap);
                            i2++;
                        } else {
                            Location location = null;
                            ArrayList arrayList = allPost.postData;
                            try {
                                // Without location permission this throws SecurityException.
                                // location then stays null and the server order is kept.
                                location = allPost.locationManager.getLastKnownLocation("gps");
                            } catch (SecurityException e2) {
                                e2.printStackTrace();
                            }
                            // Order posts by distance from the last known GPS position
                            if (location != null) {
                                // arrayList is the same list as postData, so postData itself is
                                // sorted in place.
                                Collections.sort(arrayList, new DistanceComparator(allPost, location, 0));
                            }
                            if (!allPost.postData.isEmpty()) {
                                // The follow-up request and the new adapter are only set up when
                                // at least one post arrived.
                                JsonArrayRequest s1RequestQueue = new JsonArrayRequest(Request.Method.GET, "https://app-server.example/appointment/upload_image/listapi.php?doctor_name=null", null, new AllPostCallback(allPost, 0), new GmsgHandler(10));
                                com.sydenex.apartment.ApiClient.requestQueue(allPost).add(s1RequestQueue);
                                allPost.buildDisplayItems();
                                PostAdapter2 postAdapter2 = new PostAdapter2(allPost, allPost, allPost.displayItems);
                                allPost.postList.setAdapter(postAdapter2);
                                allPost.postList.setLayoutManager(new LinearLayoutManager(allPost));
                                postAdapter2.notifyDataSetChanged();
                            } else {
                                Log.d("submitDataToServer", jSONArray2.toString());
                                // An empty response hides the error layout and shows loadingLayout
                                // with the no-data texts.
                                allPost.errorLayout.setVisibility(View.GONE);
                                allPost.loadingLayout.setVisibility(View.VISIBLE);
                                allPost.noDataText.setText(allPost.getString(R.string.string_0047));
                                allPost.infoText.setText(allPost.getString(R.string.string_012b));
                            }
                            return;
                        }
                    }
                } catch (JSONException e3) {
                    e3.printStackTrace();
                    Log.d("submitDataToServer", jSONArray2.toString());
                    AllPost.showErrorState(allPost);
                    return;
                }
        }
    }

    @Override
    public boolean onQueryTextChange(String str) {
        int i = AllPost.DEFAULT_INDEX;
        AllPost allPost = this.allPost;
        allPost.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = allPost.displayItems.iterator();
        while (it.hasNext()) {
            HashMap hashMap = (HashMap) it.next();
            String str2 = (String) hashMap.get("hospital_name");
            String str3 = (String) hashMap.get("doctor_name");
            String str4 = (String) hashMap.get("post_text");
            if ((str2 != null && str2.toLowerCase().contains(str.toLowerCase())) || (str2 != null && str2.toLowerCase().contains(str.toLowerCase())) || (str3 != null && str3.toLowerCase().contains(str.toLowerCase())) || (str4 != null && str4.toLowerCase().contains(str.toLowerCase()))) {
                arrayList.add(hashMap);
            }
        }
        // With no match, only a toast is shown and the list keeps its current adapter.
        if (arrayList.isEmpty()) {
            Toast.makeText(allPost, allPost.footerText, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The adapter is built over displayItems, then its items are swapped for the filtered list
        // before it is attached.
        PostAdapter2 postAdapter2 = new PostAdapter2(allPost, allPost, allPost.displayItems);
        postAdapter2.items = arrayList;
        postAdapter2.notifyDataSetChanged();
        allPost.postList.setAdapter(postAdapter2);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }

    @Override
    public void onRefresh() {
        int i = AllPost.DEFAULT_INDEX;
        AllPost allPost = this.allPost;
        // The refresh state must be prepared before fetchPosts starts the new load.
        allPost.refreshConnectionState();
        allPost.fetchPosts();
    }
}
