/*
 * Receives the result of a HospitalFragment request and writes it into the fragment's shared
 * state. On success it reads a JSONArray of post objects, turns each one into a HashMap that is
 * appended to the fragment's posts list, and then either binds posts to postList through a new
 * PostAdapter or shows the no-posts layout. On failure, kind 0 logs the error and shows a toast
 * about a comment, while any other kind calls showErrorState when the fragment is attached. The
 * fragment's currentPost field is replaced for each item, so afterwards it holds the last item
 * that parsed.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles both outcomes of a request issued for HospitalFragment: onErrorResponse() for failure,
 * onResponse() for a response. kind only changes failure handling; onResponse() ignores it.
 */
public final class PostResponseListener implements Response.ErrorListener, Response.Listener {
    public final int kind;
    public final HospitalFragment fragment;
    public PostResponseListener(HospitalFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 0:
                Log.e("ServerCommentError", error.toString());
                // The toast needs a context, so it is shown only while the fragment is attached;
                // the error is logged either way.
                if (this.fragment.getActivity() != null) {
                    Toast.makeText(this.fragment.getActivity(), "Failed to send comment", Toast.LENGTH_SHORT).show();
                }
                return;

            default:
                // Check if the fragment is currently attached to an activity
                if (this.fragment.getActivity() != null) {
                    HospitalFragment.showErrorState(this.fragment);

                    // Log the error for debugging purposes
                    if (error.getMessage() != null) {
                        Log.d("Error", error.getMessage());
                    } else {
                        Log.d("Error", "Unknown error occurred.");
                    }
                } else {
                    // Fragment is not attached to an activity, log this scenario
                    Log.e("Error", "Fragment is not attached to an activity");
                }
                break;
        }
    }

    @Override
    public void onResponse(Object arg) {
        // The response must be a JSONArray; any other type throws ClassCastException here.
        JSONArray array = (JSONArray) arg;
        Log.d("DataToServer", array.toString());
        int i = 0;
        while (i < array.length()) {
            // Each item has its own try block, so a bad item is skipped and the loop continues.
            // For example, with three items where the second lacks post_id, items one and three
            // are added and showErrorState runs once.
            try {
                JSONObject item = array.getJSONObject(i);
                String hospitalName = item.getString("hospital_name");
                String hospitalLocation = item.getString("hospital_location");
                String doctorName = item.getString("doctor_name");
                String postText = item.getString("post_text");
                String images = item.getString("images");
                String coverImages = item.getString("coverimages");
                String postId = item.getString("post_id");
                String postDate = item.getString("post_date");
                String postTime = item.getString("post_time");
                // The keys share_coun and like_coun are read, and later stored, with exactly these
                // spellings.
                String shareCount = item.getString("share_coun");
                String likeCount = item.getString("like_coun");
                // A new map is made for each item, so maps already in posts are not changed when
                // currentPost is replaced.
                this.fragment.currentPost = new HashMap<>();
                this.fragment.currentPost.put("itemType", "POST");
                this.fragment.currentPost.put("post_id", postId);
                this.fragment.currentPost.put("hospital_name", hospitalName);
                this.fragment.currentPost.put("hospital_location", hospitalLocation);
                this.fragment.currentPost.put("doctor_name", doctorName);
                this.fragment.currentPost.put("post_text", postText);
                // The stored image names become full URLs by adding the Images or coverImage
                // folder path in front of them.
                this.fragment.currentPost.put("images", "https://clinic-api.example/booking/upload_image/Images/" + images);
                this.fragment.currentPost.put("coverimages", "https://clinic-api.example/booking/upload_image/coverImage/" + coverImages);
                this.fragment.currentPost.put("like_coun", likeCount);
                this.fragment.currentPost.put("share_coun", shareCount);
                this.fragment.currentPost.put("post_date", postDate);
                this.fragment.currentPost.put("post_time", postTime);
                // posts is only appended to and never cleared here, so a second response adds to
                // whatever the first one left.
                this.fragment.posts.add(this.fragment.currentPost);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("sarvarRes", array.toString());
                // If there's an error parsing the data, show the error state
                HospitalFragment.showErrorState(this.fragment);
            }
            i++;
        }

        // The UI is updated only while the fragment is attached, because the adapter and the
        // layout manager both need its activity.
        if (this.fragment.getActivity() != null) {
            // Check if posts are empty or not
            if (!this.fragment.posts.isEmpty()) {
                Log.e("UpdateError", "post_Id is null");
                Log.e("UpdateError", "post_Id is null");
                AppCompatActivity baseActivity = (AppCompatActivity) this.fragment.getActivity();
                ArrayList<HashMap<String, Object>> arrayList = this.fragment.posts;
                // A new adapter is built on every response, and the fragment is passed in two
                // argument positions next to the activity and the posts list.
                RecyclerView.Adapter postAdapter = new PostAdapter(this.fragment, baseActivity, this.fragment, arrayList);
                this.fragment.postList.setAdapter(postAdapter);
                this.fragment.postList.setLayoutManager(new LinearLayoutManager(this.fragment.getActivity(), LinearLayoutManager.VERTICAL, false));
                // Called right after setAdapter, so it just makes the new adapter draw the whole
                // list.
                postAdapter.notifyDataSetChanged();
                // The list comes back in place of the no-posts texts once posts arrive.
                this.fragment.postList.setVisibility(View.VISIBLE);
                this.fragment.noPostsLayout.setVisibility(View.GONE);
            } else {
                // With no posts, the list and error layouts are hidden and the content layout
                // shows the follow-doctor texts; the header keeps its "Create post" button.
                this.fragment.postList.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.GONE);
                this.fragment.noPostsLayout.setVisibility(View.VISIBLE);
                this.fragment.noPostsTitleView.setText(this.fragment.getString(R.string.follow_doctor_title));
                this.fragment.noPostsMessageView.setText(this.fragment.getString(R.string.more_doctors));
            }
        } else {
            Log.e("Error", "Fragment is not attached to an activity");
        }
    }
}
