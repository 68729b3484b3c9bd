/*
 * Handles two click actions on an AllPost list row, and each ends by dismissing post.bottomSheet.
 * Mode 0 saves the row at the captured position as a favorite. It shows the post's images in the
 * host's header, skips the save if an identical SavedPost already exists, and otherwise appends
 * one and writes the whole list to shared preferences as JSON. Any other mode removes that row
 * from the adapter.
 */
package app.ui3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

// --- Item Click Listener ---
public final class FavoriteClickListener implements View.OnClickListener {
    public final AllPostAdapter adapter;
    public final AllPost post;
    /**
     * Index into adapter.items captured when the listener is built; it is not read again at click
     * time.
     */
    public final int position;
    public final int mode;

    public FavoriteClickListener(AllPost post, AllPostAdapter mainAdapter, int pos, int type) {
        this.mode = type;
        this.post = post;
        this.adapter = mainAdapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AllPostAdapter mainAdapter = this.adapter;

                // A missing key yields null, which then never equals a saved field in the
                // duplicate check below.
                HashMap<String, String> mapItem = (HashMap) mainAdapter.items.get(this.position);

                String hospitalName = mapItem.get("hospital_name");
                String doctorName = mapItem.get("doctor_name");
                String hospitalLocation = mapItem.get("hospital_location");
                String comments = mapItem.get("share_coun");
                String likes = mapItem.get("like_coun");
                String itemImages = mapItem.get("images");
                String coverImages = mapItem.get("coverimages");
                String postText = mapItem.get("post_text");
                String postId = mapItem.get("post_id");
                String shareDate = mapItem.get("post_date");
                String shareTime = mapItem.get("post_time");
                AllPost allPost = mainAdapter.host;

                ImageView coverImageView = allPost.findViewById(R.id.text_header_background);
                ImageView productImageView = allPost.findViewById(R.id.appImageView);
                // Picasso loads asynchronously with no callback, so the header images may appear
                // after the sheet has been dismissed.
                Picasso.get().load(coverImages).into(coverImageView, null);

                Picasso.get().load(itemImages).into(productImageView, null);

                Iterator<SavedPost> it = allPost.favoritePosts.iterator();
                while (it.hasNext()) {
                    SavedPost item = it.next();
                    // A saved post counts as the same only when all eleven fields match. So a post
                    // whose like or share count has changed since it was saved is stored again as
                    // a new entry.
                    if (item.postId.equals(postId) && item.hospitalName.equals(hospitalName) && item.doctorName.equals(doctorName)
                            && item.hospitalLocation.equals(hospitalLocation) && item.shareCount.equals(comments)
                            && item.likeCount.equals(likes) && item.images.equals(itemImages)
                            && item.coverImages.equals(coverImages) && item.postDate.equals(shareDate)
                            && item.postTime.equals(shareTime) && item.postText.equals(postText)) {
                        post.bottomSheet.dismiss();
                        return;
                    }
                }

                String uniqueId = UUID.randomUUID().toString();

                SavedPost commentData = new SavedPost();
                commentData.postId = postId;
                commentData.hospitalName = hospitalName;
                commentData.doctorName = doctorName;
                commentData.hospitalLocation = hospitalLocation;
                commentData.shareCount = comments;
                commentData.likeCount = likes;
                commentData.images = itemImages;
                commentData.coverImages = coverImages;
                commentData.postText = postText;
                commentData.postDate = shareDate;
                commentData.postTime = shareTime;

                allPost.favoritePosts.add(commentData);
                // The full list is serialized each time and replaces the previous value under
                // favoritePost; apply() writes to disk in the background.
                allPost.getSharedPreferences("PostFavorites", Context.MODE_PRIVATE).edit().putString("favoritePost", new Gson().toJson(allPost.favoritePosts)).apply();
                post.bottomSheet.dismiss();

                break;
            }
            default: {
                AllPostAdapter mainAdapter = this.adapter;

                // remove(int) shifts every later row down by one index.
                mainAdapter.items.remove(this.position);
                mainAdapter.notifyItemRemoved(this.position);

                int itemCount = mainAdapter.items.size();
                // Rebinds from the removed position onward. For example, removing index 2 of 5
                // rows leaves 4 and passes (2, 2).
                mainAdapter.notifyItemRangeChanged(this.position, itemCount - this.position);

                post.bottomSheet.dismiss();

                break;
            }
        }
    }
}
