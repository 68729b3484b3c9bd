package app.ui3;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.dispatch.GmsgHandler;

import com.android.volley.toolbox.StringRequest;

public final class LikeClickListener5 implements View.OnClickListener {
    public final int action;
    public final PostAdapter2 owner;
    public final PostViewHolder7 holder;
    public final SharedPreferences preferences;

    public LikeClickListener5(PostAdapter2 owner, PostViewHolder7 holder, SharedPreferences prefs, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
        this.preferences=prefs;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences preferences =this.preferences;
        PostAdapter2 owner = this.owner;
        PostViewHolder7 holder = this.holder;
        switch (action) {
            case 0:
                int position = holder.getPosition();
                if (position != -1) {
                    String unId = (String) ((HashMap) owner.items.get(position)).get("post_id");
                    int currentSLike = Integer.parseInt((String) ((HashMap) owner.items.get(position)).get("like_coun"));
                    int newSLike = currentSLike + 1;
                    ((HashMap) owner.items.get(position)).put("like_coun", String.valueOf(newSLike));
                    holder.categoryView.setText(String.valueOf(newSLike));
                    AllPost allPost = owner.host;
                    if (unId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = unId;
                        try {
                            encodedPostId = URLEncoder.encode(unId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://backend.example/doctor-appointment/upload_image/like.php?post_id=" + encodedPostId + "&like_coun=" + newSLike;
                        StringRequest request = new StringRequest(0, url, new com.google.android.material.datepicker.c_2(11), new GmsgHandler(11));
                        com.sydenex.apartment.ApiClient.requestQueue(allPost).add(request);
                    }
                    AllPost.formatCount(allPost, holder.categoryView, newSLike);
                    owner.uniqueIds.add(unId);
                    MediaPlayer player = MediaPlayer.create(owner.context, R.raw.start_click);
                    if (player != null) {
                        player.setOnCompletionListener(MediaPlayer::release);
                        player.start();
                    }
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(unId, true);
                    editor.apply();
                    holder.shareButton.setVisibility(View.GONE);
                    holder.likeButton.setVisibility(View.VISIBLE);
                }
                return;
            default:
                position = holder.getPosition();
                if (position != -1) {
                    String unId = (String) ((HashMap) owner.items.get(position)).get("post_id");
                    int currentSLike = Integer.parseInt((String) ((HashMap) owner.items.get(position)).get("like_coun"));
                    int newSLike = currentSLike - 1;
                    ((HashMap) owner.items.get(position)).put("like_coun", String.valueOf(newSLike));
                    holder.categoryView.setText(String.valueOf(newSLike));
                    AllPost allPost1 = owner.host;
                    if (unId == null) {
                        Log.e("UpdateError", "post_Id is null");
                    } else {
                        String encodedPostId = unId;
                        try {
                            encodedPostId = URLEncoder.encode(unId, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        String url = "https://backend.example/doctor-appointment/upload_image/like_dwn.php?post_id=" + encodedPostId + "&like_coun=" + newSLike;
                        StringRequest request = new StringRequest(0, url, new com.google.android.material.datepicker.c_2(12), new GmsgHandler(12));
                        com.sydenex.apartment.ApiClient.requestQueue(allPost1).add(request);
                    }
                    AllPost.formatCount(allPost1, holder.categoryView, newSLike);
                    owner.uniqueIds.add(unId);
                    SharedPreferences.Editor editor1 = preferences.edit();
                    editor1.putBoolean(unId, false);
                    editor1.apply();
                    holder.likeButton.setVisibility(View.GONE);
                    holder.shareButton.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
