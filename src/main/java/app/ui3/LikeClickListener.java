/*
 * Handles the like and unlike buttons of a post row in PostAdapter: kind 0 likes, every other kind
 * unlikes. Both paths update the row's map and count text immediately and fire a GET request with
 * the new total without waiting for it. They also record the post in host.likedIds, store the
 * state under the post id in SharedPreferences, and swap which of the two buttons is visible.
 */
package app.ui3;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.dispatch.GmsgHandler;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

public final class LikeClickListener implements View.OnClickListener{

    public final PostAdapter host;
    public final PostViewHolder holder;
    public final SharedPreferences preferences;
    public final int kind;

    //constructor to initialize the kind, the host, the holder and the preferences
    public LikeClickListener(PostAdapter host, PostViewHolder holder, SharedPreferences preferences, int kind){
        this.kind = kind;
        this.host = host;
        this.holder = holder;
        this.preferences = preferences;
    }

    @Override
    public final void onClick(View v){

        switch (kind) {

            case 0:
                // NO_POSITION means the holder is no longer bound to an item, for example during
                // removal. The click is then dropped instead of reading items at index -1.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {

                    String postId = host.items.get(position).get("post_id"); // Get the post_id of the item
                    // like_coun is kept as a string in the map, so it is parsed, incremented and
                    // written back as text; for example, 41 becomes 42. A missing or non-numeric
                    // value throws NumberFormatException before anything is changed.
                    int currentCount = Integer.parseInt(host.items.get(position).get("like_coun")); // Get the current like count
                    int newCount = currentCount + 1; // Increment the like count
                    host.items.get(position).put("like_coun", String.valueOf(newCount)); // Update the item's like count
                    holder.likeCount.setText(String.valueOf(newCount)); // Update the like count TextView

                    // send post_id and new value to the server
                    if (postId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedId;
                        try {
                            // The id is URL-encoded for the query string. UTF-8 is always
                            // supported in Java, so the raw-id fallback does not run in practice.
                            encodedId = URLEncoder.encode(postId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            encodedId = postId;
                        }
                        String url = "https://backend.example/api/upload_image/like.php?post_id="
                                + encodedId + "&like_coun=" + newCount;
                        // The request only goes onto the shared queue; its result does not affect
                        // the count or button state already updated.
                        StringRequest request = new StringRequest(Request.Method.GET, url, new com.sydenex.apartment.ui.callbacks.ResponseLogger(18),
                                new GmsgHandler(18));
                        com.sydenex.apartment.ApiClient.requestQueue(host.host.getActivity()).add(request);
                    }
                    // Rewrites likeCount through HospitalFragment.formatCount with the same
                    // newCount, replacing the plain number set above.
                    HospitalFragment.formatCount(host.host, holder.likeCount, newCount);
                    host.likedIds.add(postId); // mark the post_id as liked

                    // MediaPlayer.create returns null when the sound cannot be prepared. Otherwise
                    // the player releases itself when playback ends, so no reference has to be
                    // kept.
                    MediaPlayer mediaPlayer = MediaPlayer.create(host.context, R.raw.button_click);
                    if (mediaPlayer != null) {
                        mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                        mediaPlayer.start();
                    }

                    //save the liked state to SharedPreferences
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(postId, true);
                    // apply writes asynchronously, so the click never blocks on disk.
                    editor.apply();

                    //hide the like button and show the unlike button
                    holder.likeButton.setVisibility(View.GONE);
                    holder.unlikeButton.setVisibility(View.VISIBLE);

                }
                break;

        default:

            position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {

                String postId = host.items.get(position).get("post_id"); // Get the post_id of the item
                int currentCount = Integer.parseInt(host.items.get(position).get("like_coun")); // Get the current like count
                // Unlike path: the same steps with the count decreased (42 becomes 41) and sent to
                // the decrement endpoint, with no sound and the stored flag set to false.
                int newCount = currentCount - 1; // Decrement the like count
                host.items.get(position).put("like_coun", String.valueOf(newCount)); // Update the item's like count
                holder.likeCount.setText(String.valueOf(newCount)); // Update the like count TextView

                // send post_id and new value to the server
                if (postId == null) {
                    Log.e("UpdateError", "post_Id is null");
                } else {
                    String encodedId;
                    try {
                        encodedId = URLEncoder.encode(postId, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        encodedId = postId;
                    }
                    String url = "https://backend.example/api/upload_image/like_dwn.php?post_id="
                            + encodedId + "&like_coun=" + newCount;
                    StringRequest request = new StringRequest(Request.Method.GET, url, new com.sydenex.apartment.ui.callbacks.ResponseLogger(19),
                            new GmsgHandler(19));
                    com.sydenex.apartment.ApiClient.requestQueue(host.host.getActivity()).add(request);
                }
                HospitalFragment.formatCount(host.host, holder.likeCount, newCount);
                host.likedIds.add(postId); // remember the post_id as handled

                //save the unliked state to SharedPreferences
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(postId, false);
                editor.apply();

                //Show the like button and hide the unlike button
                holder.unlikeButton.setVisibility(View.GONE);
                holder.likeButton.setVisibility(View.VISIBLE);

            }

        break;
        }
    }
}
