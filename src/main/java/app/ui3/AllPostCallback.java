/*
 * Drives the AllPost screen's post feed from Volley responses and also serves as its swipe-refresh
 * and search listener, with mode choosing how responses are handled. On a post-list response it
 * turns each JSON post into a HashMap appended to allPost.postData and sorts that list by distance
 * from the last GPS fix when one exists. It then sends a follow-up list request, answered by a
 * mode 0 instance, and installs a new AllPostAdapter over allPost.displayItems. Search filters
 * displayItems, the list the adapter is built over, and refresh hands off to AllPost's own loading
 * methods.
 */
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

    /**
     * Selects the response role; the refresh and search callbacks of the same instance never read
     * it.
     */
    public final int mode;
    public final AllPost allPost;

    public AllPostCallback(AllPost allPost, int mode) {
        this.mode = mode;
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
    public void onResponse(Object response) {
        AllPost allPost = this.allPost;
        switch (this.mode) {
            case 0:
                JSONArray listArray = (JSONArray) response;
                try {
                    // Nothing from this response is stored: each element's images value is read
                    // and dropped, the whole array is logged once per element, and a missing
                    // images key ends the loop through the catch below.
                    for (int i = 0; i < listArray.length(); i++) {
                        listArray.getJSONObject(i).getString("images");
                        Log.d("submitDataToServer", listArray.toString());
                        allPost.getClass();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("sarvarEr", listArray.toString());
                    return;
                }
            default:
                JSONArray postArray = (JSONArray) response;
                // The indicator is hidden before parsing, so it is gone on both the success path
                // and the JSONException path.
                allPost.progressIndicator.setVisibility(View.GONE);
                Log.d("submitDataToServer", postArray.toString());
                try {
                    int i = 0;
                    // Walks every element, then takes the else branch once i reaches the length;
                    // an empty array goes straight there. Nothing here clears postData, so parsed
                    // posts are appended to whatever it already holds.
                    while (true) {
                        if (i < postArray.length()) {
                            // All eleven keys are read with getString before the map is built, so
                            // an element missing any one of them throws JSONException and stops
                            // the whole load; posts from earlier elements stay in postData and the
                            // error state is shown.
                            JSONObject postObject = postArray.getJSONObject(i);
                            String hospitalName = postObject.getString("hospital_name");
                            String doctorName = postObject.getString("doctor_name");
                            String hospitalLocation = postObject.getString("hospital_location");
                            String postText = postObject.getString("post_text");
                            String images = postObject.getString("images");
                            String coverImages = postObject.getString("coverimages");
                            String postId = postObject.getString("post_id");
                            String postDate = postObject.getString("post_date");
                            String postTime = postObject.getString("post_time");
                            String shareCount = postObject.getString("share_coun");
                            String likeCount = postObject.getString("like_coun");
                            Log.d("submitDataToServer", "Hospital Name: " + hospitalName + "doctor_name" + doctorName);
                            HashMap post = new HashMap();
                            post.put("itemType", "POST");
                            post.put("post_id", postId);
                            post.put("hospital_name", hospitalName);
                            post.put("doctor_name", doctorName);
                            post.put("hospital_location", hospitalLocation);
                            post.put("post_text", postText);
                            // Only file names come from the server, and each gets its folder
                            // prefix here: an images value of a.jpg ends up as the Images folder
                            // path ending in a.jpg, while the cover image goes under coverImage.
                            post.put("images", "https://app-server.example/appointment/upload_image/Images/" + images);
                            post.put("coverimages", "https://app-server.example/appointment/upload_image/coverImage/" + coverImages);
                            post.put("like_coun", likeCount);
                            post.put("share_coun", shareCount);
                            post.put("post_date", postDate);
                            post.put("post_time", postTime);
                            allPost.postData.add(post);
                            i++;
                        } else {
                            Location location = null;
                            ArrayList posts = allPost.postData;
                            try {
                                // Without location permission this throws SecurityException; it is
                                // caught, location stays null and the posts keep their server
                                // order.
                                location = allPost.locationManager.getLastKnownLocation("gps");
                            } catch (SecurityException e) {
                                e.printStackTrace();
                            }
                            // Order posts by distance from the last known GPS position
                            if (location != null) {
                                // posts is the same list as postData, so postData itself is
                                // sorted in place.
                                Collections.sort(posts, new DistanceComparator(allPost, location, 0));
                            }
                            // A non-empty list starts the follow-up list request, with
                            // GmsgHandler(10) as its error listener, and attaches a freshly built
                            // adapter on every load.
                            if (!allPost.postData.isEmpty()) {
                                JsonArrayRequest listRequest = new JsonArrayRequest(Request.Method.GET, "https://app-server.example/appointment/upload_image/listapi.php?doctor_name=null", null, new AllPostCallback(allPost, 0), new GmsgHandler(10));
                                com.sydenex.apartment.ApiClient.requestQueue(allPost).add(listRequest);
                                // This runs before the adapter is created because the adapter is
                                // handed displayItems rather than postData.
                                allPost.buildDisplayItems();
                                AllPostAdapter postAdapter = new AllPostAdapter(allPost, allPost, allPost.displayItems);
                                allPost.postList.setAdapter(postAdapter);
                                allPost.postList.setLayoutManager(new LinearLayoutManager(allPost));
                                postAdapter.notifyDataSetChanged();
                            } else {
                                Log.d("submitDataToServer", postArray.toString());
                                // An empty result hides the error layout and reuses the loading
                                // layout to show the no-data texts.
                                allPost.errorLayout.setVisibility(View.GONE);
                                allPost.loadingLayout.setVisibility(View.VISIBLE);
                                allPost.noDataText.setText(allPost.getString(R.string.string_0047));
                                allPost.infoText.setText(allPost.getString(R.string.string_012b));
                            }
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.d("submitDataToServer", postArray.toString());
                    AllPost.showErrorState(allPost);
                    return;
                }
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {
        AllPost allPost = this.allPost;
        ArrayList matches = new ArrayList();
        // Matches case-insensitively on hospital_name, doctor_name and post_text, and a null field
        // never matches. An empty query matches every row that has any of these fields, since any
        // string contains the empty string. For example, the query card matches the hospital name
        // City Cardiac.
        Iterator iterator = allPost.displayItems.iterator();
        while (iterator.hasNext()) {
            HashMap post = (HashMap) iterator.next();
            String hospitalName = (String) post.get("hospital_name");
            String doctorName = (String) post.get("doctor_name");
            String postText = (String) post.get("post_text");
            if ((hospitalName != null && hospitalName.toLowerCase().contains(query.toLowerCase())) || (hospitalName != null && hospitalName.toLowerCase().contains(query.toLowerCase())) || (doctorName != null && doctorName.toLowerCase().contains(query.toLowerCase())) || (postText != null && postText.toLowerCase().contains(query.toLowerCase()))) {
                matches.add(post);
            }
        }
        // With no match only a toast appears and the adapter is left as it is, so the list keeps
        // its previous content.
        if (matches.isEmpty()) {
            Toast.makeText(allPost, allPost.footerText, Toast.LENGTH_SHORT).show();
            return false;
        }
        // The adapter is built over displayItems and then its items field is replaced with the
        // matches, so it shows only the filtered rows.
        AllPostAdapter filteredAdapter = new AllPostAdapter(allPost, allPost, allPost.displayItems);
        filteredAdapter.items = matches;
        filteredAdapter.notifyDataSetChanged();
        allPost.postList.setAdapter(filteredAdapter);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default action; filtering
        // happens on each text change instead.
        return false;
    }

    @Override
    public void onRefresh() {
        AllPost allPost = this.allPost;
        // The refresh state must be prepared before fetchPosts starts the new load.
        allPost.refreshConnectionState();
        allPost.fetchPosts();
    }
}
