/*
 * Routes Volley responses, pull-to-refresh events and Picasso image callbacks for several screens
 * through one class. The constructor stores a target screen, an extra value and a mode, and each
 * callback switches on mode to cast target and extra to the types that mode expects. A response or
 * refresh for a mode its switch does not list does nothing, while onSuccess and onError always
 * treat extra as a HospitalViewHolder. Responses for modes 15 and 16 build HashMap rows, append
 * them to the screen's list and attach a fresh adapter, or fall back to the screen's empty state.
 */
package com.sydenex.apartment.ui.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.UserCommentsFragment;
import app.ui3.HospitalCommentsFragment;
import app.ui3.HashtagAdapter;
import app.ui3.HospitalViewHolder;
import app.ui3.MultiViewAdapter;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.Prescription_list;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of several screens, (target, extra, mode); mode selects the role:
 * - 13 answer of a posted reply: the comments of post extra are loaded again.
 * - 14 FavoriteApartment, 18 Prescription_list pull-to-refresh.
 * - 15 answer of hashtag_post_api.php: the hashtag's posts.
 * - 16 answer of hospital_comment_show.php: the post's comments with their replies.
 * - 17 cover image of a post row loaded (or failed): its spinner goes away.
 */
public final class LoadCallbacks implements Response.Listener, SwipeRefreshLayout.OnRefreshListener, Callback {

    /**
     * Fixed at construction, so one instance always plays a single role.
     */
    public final int mode;
    /**
     * Cast according to mode, so a screen that does not match the mode fails with
     * ClassCastException only when the callback fires.
     */
    public final Object target;
    public final Object extra;

    /**
     * The boolean argument is not stored.
     */
    public LoadCallbacks(Object target, Object extra, int mode, boolean unused) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.mode) {
            case 13: {
                // The reply answer is only logged; the list is refreshed by reloading all comments
                // of post extra, which must be a String id.
                Log.d("ServerCommentRes", String.valueOf(response));
                ((UserCommentsFragment) this.target).loadComments((String) this.extra);
                return;
            }
            case 15: {
                HashtagActivity activity = (HashtagActivity) this.target;
                // Mode 15 expects a JSONArray response; any other type fails this cast.
                JSONArray rows = (JSONArray) response;
                // The spinner is hidden before parsing, so it goes away on every outcome.
                activity.loadingIndicator.setVisibility(View.GONE);
                Log.d("submitDataToServer", rows.toString());
                try {
                    for (int i = 0; i < rows.length(); i++) {
                        // row copies every field as a string and turns image file names into
                        // addresses under the given base.
                        HashMap<String, String> post = ScreenCallbacks.row(rows.getJSONObject(i), "https://backend.example/booking/upload_image/");
                        // Marks the row as a post for the adapter, which branches on "itemType".
                        post.put("itemType", "POST");
                        // Rows are appended to fetchedPosts, so the list keeps whatever it held
                        // before this response.
                        activity.fetchedPosts.add(post);
                    }
                } catch (JSONException e) {
                    // The first malformed row stops parsing and shows the empty state, even when
                    // earlier rows were already added, and no adapter is attached.
                    e.printStackTrace();
                    HashtagActivity.showEmptyState(activity);
                    return;
                }
                // An empty array also counts as nothing to show.
                if (activity.fetchedPosts.isEmpty()) {
                    HashtagActivity.showEmptyState(activity);
                    return;
                }
                // The shown list; a share result finds its post in it by position.
                activity.sharablePosts = activity.fetchedPosts;
                // A new adapter and layout manager replace any previous ones on every response.
                HashtagAdapter adapter = new HashtagAdapter(activity, activity, activity.sharablePosts);
                activity.postsList.setLayoutManager(new LinearLayoutManager(activity));
                activity.postsList.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                return;
            }
            case 16: {
                HospitalCommentsFragment fragment = (HospitalCommentsFragment) this.target;
                JSONArray rows = (JSONArray) response;
                fragment.progressIndicator.setVisibility(View.GONE);
                Log.d("ServerComment", rows.toString());
                try {
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        HashMap<String, String> comment = new HashMap<>();
                        // getString throws JSONException for a missing key, so every comment needs
                        // id, comment_text, created_at, hospital_name and replies, plus the three
                        // keys that name reads.
                        comment.put("id", row.getString("id"));
                        comment.put("username", name(row));
                        comment.put("comment_text", row.getString("comment_text"));
                        comment.put("created_at", row.getString("created_at"));
                        comment.put("hospital_name", row.getString("hospital_name"));
                        // The replies array is required even when empty; an empty one is stored as
                        // the JSON text [].
                        JSONArray replyRows = row.getJSONArray("replies");
                        ArrayList<HashMap<String, String>> replies = new ArrayList<>();
                        for (int j = 0; j < replyRows.length(); j++) {
                            JSONObject replyRow = replyRows.getJSONObject(j);
                            HashMap<String, String> reply = new HashMap<>();
                            reply.put("reply_id", replyRow.getString("reply_id"));
                            reply.put("reply_username", replyRow.getString("username"));
                            reply.put("reply_text", replyRow.getString("reply_text"));
                            reply.put("reply_created_at", replyRow.getString("created_at"));
                            reply.put("doctor_name", replyRow.getString("doctor_name"));
                            reply.put("hospital_name", replyRow.getString("hospital_name"));
                            replies.add(reply);
                        }
                        // The adapter reads the replies back from this JSON text.
                        comment.put("replies", new Gson().toJson(replies));
                        fragment.comments.add(comment);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // As in mode 15, one malformed comment or reply shows the empty state and
                    // leaves the list without an adapter.
                    HospitalCommentsFragment.showEmptyState(fragment);
                    return;
                }
                if (fragment.comments.isEmpty()) {
                    HospitalCommentsFragment.showEmptyState(fragment);
                    return;
                }
                // The adapter is kept on the fragment, replacing any earlier one.
                fragment.commentAdapter = new MultiViewAdapter(fragment, fragment.getActivity(), fragment.comments, 3);
                fragment.commentList.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                fragment.commentList.setAdapter(fragment.commentAdapter);
                fragment.commentAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Each branch reloads its data and then calls refreshContent; other modes ignore the
        // gesture.
        switch (this.mode) {
            case 14: {
                FavoriteApartment activity = (FavoriteApartment) this.target;
                // Here extra is the launching Intent; without it, or without a non-empty
                // doctor_id, only refreshContent runs.
                String doctorId = this.extra != null ? ((Intent) this.extra).getStringExtra("doctor_id") : null;
                if (doctorId != null && !doctorId.isEmpty()) {
                    activity.fetchDoctor(doctorId);
                }
                activity.refreshContent();
                return;
            }
            case 18: {
                Prescription_list activity = (Prescription_list) this.target;
                // Here extra is the user's mobile number as a String; a null or empty value skips
                // the prescription reload.
                String mobile = (String) this.extra;
                if (mobile != null && !mobile.isEmpty()) {
                    activity.loadPrescriptions(mobile);
                }
                activity.refreshContent();
                return;
            }
        }
    }

    @Override
    public void onSuccess() {
        // Mode 17.
        ((HospitalViewHolder) this.extra).progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Exception e) {
        // Without an image the spinner goes away all the same.
        onSuccess();
    }

    /**
     * The name shown for a comment: the user's, else the doctor's, else (also for the hospital
     * admin) the hospital's.
     */
    private static String name(JSONObject row) throws JSONException {
        String username = row.getString("username");
        String doctorName = row.getString("doctor_name");
        String hospitalName = row.getString("hospital_name");
        // Android's org.json returns the text null for a JSON null, hence the string check. For
        // example, username null, doctor_name empty and hospital_name H give H; username empty and
        // doctor_name D give D; a non-empty username U is kept whatever the others hold.
        if (username.isEmpty() || username.equals("null")) {
            // Either admin label in doctor_name falls back to the hospital name, the same as an
            // empty doctor name.
            username = doctorName.isEmpty() || doctorName.equals("null") || doctorName.equals("হাসপাতাল অ্যাডমিন") || doctorName.equals("hospitalAdmin") ? hospitalName : doctorName;
        }
        return username;
    }
}
