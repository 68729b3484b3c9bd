/*
 * Handles a tap on a post's like button (action 0) or unlike button (any other action). A tap
 * reads the entry at the holder's current position, moves its like_coun by one in the adapter's
 * shared list, shows the new count, sends the new total in a GET request through the host's
 * request queue, records the post id in uniqueIds, stores the liked flag under the post id and
 * swaps which button is visible. The preferences given in are the like_state file that
 * onBindViewHolder reads, so the flag written here decides which button appears when the row is
 * bound again.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.dispatch.GmsgHandler;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class AllPostLikeClickListener implements View.OnClickListener {
    /**
     * 0 means like; every other value takes the unlike path in the default branch.
     */
    public final int action;
    public final AllPostAdapter owner;
    public final AllPostViewHolder holder;
    /**
     * Keyed by post_id with a boolean liked flag.
     */
    public final SharedPreferences preferences;

    public AllPostLikeClickListener(AllPostAdapter owner, AllPostViewHolder holder, SharedPreferences prefs, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
        this.preferences=prefs;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences =this.preferences;
        AllPostAdapter owner = this.owner;
        AllPostViewHolder holder = this.holder;
        switch (action) {
            case 0:
                // NO_POSITION is returned for a holder that is no longer bound to an entry, and
                // then the tap does nothing.
                int position = holder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    String postId = (String) ((HashMap) owner.items.get(position)).get("post_id");
                    // parseInt throws NumberFormatException on a null or non-numeric like_coun,
                    // and nothing here catches it.
                    int currentLikes = Integer.parseInt((String) ((HashMap) owner.items.get(position)).get("like_coun"));
                    int newLikes = currentLikes + 1;
                    ((HashMap) owner.items.get(position)).put("like_coun", String.valueOf(newLikes));
                    // The count is written back into the entry map just before this, so a later
                    // bind parses the new value; this plain text is then replaced by formatCount
                    // below.
                    holder.likeCount.setText(String.valueOf(newLikes));
                    AllPost allPost = owner.host;
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = postId;
                        try {
                            // Java guarantees UTF-8 support, so the catch is not reached and the
                            // encoded id is always used.
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The request carries the new total, not a change: a like_coun of "7"
                        // becomes 8 locally and like_coun=8 is sent.
                        String url = "https://backend.example/doctor-appointment/upload_image/like.php?post_id=" + encodedPostId + "&like_coun=" + newLikes;
                        // The response and error listeners are built with kind 11 here and kind 12
                        // on the unlike path.
                        StringRequest request = new StringRequest(Request.Method.GET, url, new com.sydenex.apartment.ui.callbacks.ResponseLogger(11), new GmsgHandler(11));
                        com.sydenex.apartment.ApiClient.requestQueue(allPost).add(request);
                    }
                    AllPost.formatCount(allPost, holder.likeCount, newLikes);
                    owner.uniqueIds.add(postId);
                    // create returns null when the sound cannot be prepared, so the click sound is
                    // skipped; releasing on completion frees each player after it plays once.
                    MediaPlayer player = MediaPlayer.create(owner.context, R.raw.start_click);
                    if (player != null) {
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(postId, true);
                    // apply() updates the in-memory preferences at once and writes to disk later,
                    // so a bind straight after this already sees the new flag.
                    editor.apply();
                    holder.likeButton.setVisibility(View.GONE);
                    holder.unlikeButton.setVisibility(View.VISIBLE);
                }
                return;
            default:
                position = holder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    String postId = (String) ((HashMap) owner.items.get(position)).get("post_id");
                    int currentLikes = Integer.parseInt((String) ((HashMap) owner.items.get(position)).get("like_coun"));
                    // Mirrors the like path with the count lowered by one: "7" becomes 6, and 6 is
                    // both stored and sent to the second endpoint.
                    int newLikes = currentLikes - 1;
                    ((HashMap) owner.items.get(position)).put("like_coun", String.valueOf(newLikes));
                    holder.likeCount.setText(String.valueOf(newLikes));
                    AllPost allPost = owner.host;
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = postId;
                        try {
                            encodedPostId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://backend.example/doctor-appointment/upload_image/like_dwn.php?post_id=" + encodedPostId + "&like_coun=" + newLikes;
                        StringRequest request = new StringRequest(Request.Method.GET, url, new com.sydenex.apartment.ui.callbacks.ResponseLogger(12), new GmsgHandler(12));
                        com.sydenex.apartment.ApiClient.requestQueue(allPost).add(request);
                    }
                    AllPost.formatCount(allPost, holder.likeCount, newLikes);
                    owner.uniqueIds.add(postId);
                    SharedPreferences.Editor editor = preferences.edit();
                    // Storing false has the same effect on bind as a missing key: likeButton
                    // shown, unlikeButton hidden.
                    editor.putBoolean(postId, false);
                    editor.apply();
                    holder.unlikeButton.setVisibility(View.GONE);
                    holder.likeButton.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
