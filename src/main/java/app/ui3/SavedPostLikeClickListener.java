package app.ui3;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;

/**
 * Like button handler. type 0 likes. Any other value unlikes. Each click updates the shown count,
 * the server, commentIdOrLikedIds and the stored per-post flag.
 */
public final class SavedPostLikeClickListener implements View.OnClickListener {
    public final int type;
    public final ReplyAdapter postAdapter;
    public final SavedPostViewHolder viewHolder;
    public final SharedPreferences likePreference;

    public SavedPostLikeClickListener(ReplyAdapter postAdapter, SavedPostViewHolder viewHolder, SharedPreferences likePreference, int type) {
        this.type = type;
        this.postAdapter = postAdapter;
        this.viewHolder = viewHolder;
        this.likePreference = likePreference;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences likePreference = this.likePreference;
        ReplyAdapter postAdapter = this.postAdapter;
        SavedPostViewHolder viewHolder = this.viewHolder;
        switch (type) {
            case 0: {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) { // Check if position is valid
                    // likeCount must be a numeric string. Integer.parseInt below throws
                    // NumberFormatException on null or other text before anything changes.
                    String postId = ((SavedPost) postAdapter.items.get(position)).postId;

                    // Increment like count and update UI
                    int newLikeCount = Integer.parseInt(((SavedPost) postAdapter.items.get(position)).likeCount) + 1;
                    viewHolder.locationText.setText(String.valueOf(newLikeCount));
                    ((SavedPost) postAdapter.items.get(position)).likeCount = String.valueOf(newLikeCount);

                    // When postId is null, only the server call is skipped. The count, commentIdOrLikedIds
                    // and the preference are still updated.
                    PostSaveActivity activity = (PostSaveActivity) postAdapter.host;
                    // Update like status on the server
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
                        String url = "https://api.clinic-host.example/appointments/upload_image/like.php?post_id="
                                + encodedPostId + "&like_coun=" + newLikeCount;
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new ProfileInstallCallback(9), new ProfileInstallCallback(6));
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(stringRequest);
                    }
                    // formatCount writes the count text again, over the plain number set above.
                    PostSaveActivity.formatCount(activity, viewHolder.locationText, newLikeCount);

                    ((HashSet) postAdapter.commentIdOrLikedIds).add(postId);

                    // A sound plays only on like, not on unlike.
                    MediaPlayer player = MediaPlayer.create(postAdapter.context, R.raw.tana);
                    if (player != null) {
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                    // The flag is keyed by postId. true marks the post as liked for this device.
                    SharedPreferences.Editor editor = likePreference.edit();
                    editor.putBoolean(postId, true);
                    editor.apply();

                    // Update UI elements
                    viewHolder.callButton.setVisibility(View.GONE);
                    viewHolder.shareButton.setVisibility(View.VISIBLE);
                }
                return;
            }
            default: {
                int position = viewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) { // Check if position is valid
                    // The unlike count is the stored likeCount minus 1. A stored "0" gives -1,
                    // which is sent and shown.
                    String postId = ((SavedPost) postAdapter.items.get(position)).postId;

                    // Decrement like count and update UI
                    int newLikeCount = Integer.parseInt(((SavedPost) postAdapter.items.get(position)).likeCount) - 1;
                    viewHolder.locationText.setText(String.valueOf(newLikeCount));
                    ((SavedPost) postAdapter.items.get(position)).likeCount = String.valueOf(newLikeCount);

                    PostSaveActivity activity = (PostSaveActivity) postAdapter.host;
                    // Update like status on the server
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
                        String url = "https://api.clinic-host.example/appointments/upload_image/like_dwn.php?post_id="
                                + encodedPostId + "&like_coun=" + newLikeCount;
                        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new ServerResponseHandler(6), new ProfileInstallCallback(7));
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(stringRequest);
                    }
                    PostSaveActivity.formatCount(activity, viewHolder.locationText, newLikeCount);

                    ((HashSet) postAdapter.commentIdOrLikedIds).add(postId);

                    // Stores false rather than removing the key, so the post stays known as
                    // unliked.
                    SharedPreferences.Editor editor = likePreference.edit();
                    editor.putBoolean(postId, false);
                    editor.apply();

                    // Update UI elements
                    viewHolder.shareButton.setVisibility(View.GONE);
                    viewHolder.callButton.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
    }
}
