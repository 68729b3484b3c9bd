/*
 * One listener class serves both the like and the unlike button of a hashtag post row, chosen by
 * mode. A click reads the row's item map from the adapter at the holder's position and changes its
 * "like_coun" by one. It then updates the count view, queues a GET carrying the post id and the
 * new total, records the state in preferences and swaps which button is visible. A like also plays
 * a short sound. The adapter supplies the item list, the activity, the context and likedIds.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import app.dispatch.GmsgHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

// --- Item Click Listener ---
public final class HashtagLikeClickListener implements View.OnClickListener {
    /**
     * Mode 0 likes the post, and any other value unlikes it.
     */
    public final HashtagPostViewHolder holder;
    public final int mode;
    public final HashtagAdapter adapter;
    /**
     * Holds one boolean per post id. It is passed in, so the caller decides which preferences file
     * is used.
     */
    public final SharedPreferences preferences;

    public HashtagLikeClickListener(HashtagAdapter adapter, HashtagPostViewHolder holder, SharedPreferences preferences, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.holder = holder;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View view) {

        HashtagPostViewHolder holder = this.holder;
        switch (mode) {
            case 0: {
                // getPosition returns NO_POSITION when the holder is not tied to a row, and the
                // click then does nothing.
                int position = holder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    // Items are untyped maps, which is why the values are cast. The id and the
                    // count both come from the same map at this position.
                    String postId = (String) ((HashMap) adapter.items.get(position)).get("post_id");
                    String currentLikeCount = (String) ((HashMap) adapter.items.get(position)).get("like_coun");
                    // The count changes locally before the request is sent and is not rolled back
                    // on failure. parseInt throws if "like_coun" is missing or not numeric.
                    int newLikeCount = Integer.parseInt(currentLikeCount) + 1;

                    ((HashMap) adapter.items.get(position)).put("like_coun", String.valueOf(newLikeCount));
                    holder.likeCount.setText(String.valueOf(newLikeCount));

                    HashtagActivity activity = adapter.activity;

                    // A null postId skips the request, but the local count and the stored state
                    // still change.
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = null;
                        try {
                            // Java always supports UTF-8, so the fallback to the raw id does not
                            // run in practice.
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodedPostId = postId;
                        }

                        // Sends the new total, not a delta: 41 becomes 42, and the URL carries
                        // like_coun=42.
                        String url = "https://backend.example/doctor-appointment/upload_image/like.php?post_id=" + encodedPostId + "&like_coun=" + newLikeCount;
                        // The response goes to GmsgHandler 25 and the error to ResponseLogger 26.
                        // Neither is given the holder or the adapter.
                        StringRequest likeRequest = new StringRequest(Request.Method.GET, url,
                                new GmsgHandler(25),
                                new com.sydenex.apartment.ui.callbacks.ResponseLogger(26));
                        // The request queue is obtained through the adapter's activity.
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(likeRequest);
                    }

                    // Overwrites the plain number set above with its formatted form.
                    HashtagActivity.formatCount(activity, holder.likeCount, newLikeCount);
                    adapter.likedIds.add(postId);

                    // MediaPlayer.create returns null if the player cannot be created.
                    MediaPlayer mediaPlayer = MediaPlayer.create(adapter.context, R.raw.widgets);
                    if (mediaPlayer != null) {
                        // Releasing the player on completion frees it, since no reference to it is
                        // kept after the click.
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }

                    SharedPreferences.Editor editor = preferences.edit();
                    // The liked state is stored under the post id itself: true after a like, false
                    // after an unlike.
                    editor.putBoolean(postId, true);
                    editor.apply();

                    // Hiding like and showing unlike means the next tap on this row goes to the
                    // mode 1 listener.
                    holder.likeButton.setVisibility(View.GONE);
                    holder.unlikeButton.setVisibility(View.VISIBLE);
                }
                break;
            }
            default: {
                int position = holder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    String postId = (String) ((HashMap) adapter.items.get(position)).get("post_id");
                    String currentLikeCount = (String) ((HashMap) adapter.items.get(position)).get("like_coun");
                    // There is no floor, so a count of 0 becomes -1 and is sent that way.
                    int newLikeCount = Integer.parseInt(currentLikeCount) - 1;

                    ((HashMap) adapter.items.get(position)).put("like_coun", String.valueOf(newLikeCount));
                    holder.likeCount.setText(String.valueOf(newLikeCount));

                    HashtagActivity activity = adapter.activity;

                    // As in the like branch, a null id skips only the request.
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = null;
                        try {
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodedPostId = postId;
                        }

                        // Sends the lowered total: 42 becomes 41, and the URL carries
                        // like_coun=41.
                        String url = "https://backend.example/doctor-appointment/upload_image/like_dwn.php?post_id=" + encodedPostId + "&like_coun=" + newLikeCount;
                        // Both outcomes go to GmsgHandler instances, 26 for the response and 23
                        // for the error.
                        StringRequest dislikeRequest = new StringRequest(Request.Method.GET, url,
                                new GmsgHandler(26),
                                new GmsgHandler(23));
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(dislikeRequest);
                    }

                    // Formatting replaces the plain number set just above, as in the like branch.
                    HashtagActivity.formatCount(activity, holder.likeCount, newLikeCount);
                    adapter.likedIds.add(postId);

                    // Unlike plays no sound. It stores false instead of removing the key, so a
                    // post that was once liked keeps an entry.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(postId, false);
                    editor.apply();

                    // Both branches leave the two buttons in opposite states, so only one action
                    // is offered at a time.
                    holder.unlikeButton.setVisibility(View.GONE);
                    holder.likeButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
