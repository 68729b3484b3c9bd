/*
 * Handles the like and unlike buttons of a hospital post row, chosen by mode: 0 likes, and any
 * other value unlikes. Each click changes the post's "like_coun" string in HospitalProfile.posts
 * by one and shows the new count. It then sends the count as a GET to like.php or like_dwn.php
 * through ApiClient's queue and adds the post id to adapter.items. Finally it stores a boolean for
 * the post in the given SharedPreferences and swaps which of the two buttons is visible. After a
 * click only one of the two buttons is visible.
 */
package app.ui3;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public final class HospitalProfileLikeClickListener implements android.view.View.OnClickListener {

    public final int mode;
    /**
     * Holds one boolean per post, keyed by the post id: true after a like, false after an unlike.
     */
    public final android.content.SharedPreferences prefs;
    public final MultiViewAdapter adapter;
    public final HospitalViewHolder holder;

    public HospitalProfileLikeClickListener(MultiViewAdapter adapter, HospitalViewHolder holder, android.content.SharedPreferences preferences, int mode) {
        this.mode = mode;

        this.adapter = adapter;
        this.holder = holder;
        this.prefs = preferences;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (mode) {
            case 0:
                // Get the current position
                final int position = holder.getAdapterPosition();
                // A detached row returns NO_POSITION and the click is ignored. Otherwise the
                // position indexes hospital.posts.
                if (position != RecyclerView.NO_POSITION) {
                    // Get the post ID
                    final String postId = (String) ((HashMap) ((HospitalProfile) adapter.host).posts.get(position)).get("post_id");
                    // The count is kept as text. For example, "7" becomes 8 and is written back as
                    // "8". A missing or non-numeric value makes parseInt throw
                    // NumberFormatException before anything is changed.
                    final HospitalProfile hospital = (HospitalProfile) adapter.host;
                    // increment the count by 1
                    int updatedLike = Integer.parseInt((String) ((HashMap) hospital.posts.get(position)).get("like_coun")) + 1;
                    ((HashMap) hospital.posts.get(position)).put("like_coun", String.valueOf(updatedLike));

                    // Update the like count shown for this post
                    holder.likeCountView.setText(String.valueOf(updatedLike));

                    // Send the new like count to the server
                    if (postId == null) {
                        // With no post id only the request is skipped; the local count, the
                        // preference and the button swap still happen.
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId;
                        try {
                            // Encoding keeps spaces and symbols in the id from breaking the query;
                            // for example, "a b&c" becomes "a+b%26c".
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            // If encoding fails, the raw id is put in the URL unencoded.
                            encodedPostId = postId;
                        }
                        final String url = "https://api.example/doctor-appointment/upload_image/like.php?post_id="
                                + encodedPostId + "&like_coun=" + updatedLike;
                        // The count goes on the query string, so the server receives the new
                        // absolute value, not an increment.
                        final StringRequest request = new StringRequest(Request.Method.GET, url, new ProfileInstallCallback(2), new ServerResponseHandler(2));
                        com.sydenex.apartment.ApiClient.requestQueue(hospital).add(request);
                    }

                    HospitalProfile.setCountText(hospital, holder.likeCountView, updatedLike);

                    // The same id is added on both like and unlike.
                    adapter.items.add(postId);

                    final android.media.MediaPlayer mediaPlayer =
                            android.media.MediaPlayer.create(adapter.context,
                                    R.raw.like_sound);
                    // create returns null when the sound cannot be prepared, and the click then
                    // stays silent. The player releases itself when playback completes.
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(android.media.MediaPlayer::release);
                        mediaPlayer.start();
                    }

                    // Save updated like state
                    final android.content.SharedPreferences.Editor editor = prefs.edit();
                    // apply updates the in-memory value at once and writes to disk in the
                    // background.
                    editor.putBoolean(postId, true);
                    editor.apply();

                    // After a like only the unlike button is visible.
                    holder.likeButton.setVisibility(android.view.View.GONE);
                    holder.unlikeButton.setVisibility(android.view.View.VISIBLE);
                }
                break;
            default:
                // Handle unlike button
                final int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    // Decrement the like count
                    final String postId = (String) ((HashMap) ((HospitalProfile) adapter.host).posts.get(currentPosition)).get("post_id");
                    final HospitalProfile hospital = (HospitalProfile) adapter.host;
                    // Same conversion, one lower: "8" becomes 7. The code sets no floor, so "0"
                    // becomes -1.
                    int updatedLikes = Integer.parseInt((String) ((HashMap) hospital.posts.get(currentPosition)).get("like_coun")) - 1;
                    ((HashMap) hospital.posts.get(currentPosition)).put("like_coun", String.valueOf(updatedLikes));

                    // Update the UI for like count
                    holder.likeCountView.setText(String.valueOf(updatedLikes));

                    // Send updated like count to the server
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId;
                        try {
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodedPostId = postId;
                        }
                        final String url = "https://api.example/doctor-appointment/upload_image/like_dwn.php?post_id="
                                + encodedPostId + "&like_coun=" + updatedLikes;
                        // Same request shape as the like branch, but sent to like_dwn.php.
                        final StringRequest request = new StringRequest(Request.Method.GET, url, new ProfileInstallCallback(3), new ServerResponseHandler(3));
                        com.sydenex.apartment.ApiClient.requestQueue(hospital).add(request);
                    }

                    // Update the like count TextView
                    HospitalProfile.setCountText(hospital, holder.likeCountView, updatedLikes);

                    // Update Set of selected post IDs
                    adapter.items.add(postId);

                    // Update SharedPreferences to mark this post as unliked
                    final android.content.SharedPreferences.Editor editor = prefs.edit();
                    // false is stored rather than the key being removed, so the key stays present
                    // after an unlike.
                    editor.putBoolean(postId, false);
                    editor.apply();

                    // Show the like button and hide the unlike button
                    holder.likeButton.setVisibility(android.view.View.VISIBLE);
                    holder.unlikeButton.setVisibility(android.view.View.GONE);

                }
                break;
        }
    }
}
