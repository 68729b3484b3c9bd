/*
 * Handles clicks from a hashtag post row. Action 0 sends the typed comment through a
 * CommentRequest, clears the input, and raises the row's share count locally without waiting for
 * the server. Any other action opens the post's comments in a UserCommentsFragment inside
 * HashtagActivity and hides the list views behind it.
 */
package app.ui3;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.R;

import java.util.HashMap;

// --- Item Click Listener ---
public final class HashtagClickListener implements View.OnClickListener {

    public final HashtagAdapter adapter;
    public final HashtagPostViewHolder holder;
    public final int action;

    public HashtagClickListener(HashtagAdapter adapter, HashtagPostViewHolder holder, int action) {
        this.action = action;
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // NO_POSITION means the holder is not bound to a row, for example while it is
                // being removed, so the click is ignored.
                int position = holder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    String commentText = holder.commentInput.getText().toString().trim();
                    // The username comes from the AppPrefs preferences and is empty if none was
                    // stored; it is sent as it is.
                    String username = adapter.context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("username", "");
                    String postId = holder.postIdText.getText().toString();
                    String doctorName = holder.doctorName.getText().toString();
                    String hospitalName = holder.hospitalName.getText().toString();

                    if (!commentText.isEmpty()) {
                        HashtagActivity activity = adapter.activity;

                        Log.d("ServerCommentRes", "Hospital Name: " + hospitalName + ", Post ID: " + postId
                                + ", commentText: " + commentText + ", UserName: " + username + ", doctorName: " + doctorName);

                        // Mode 1 selects the comment key set in CommentRequest.getParams(). The
                        // request is queued and runs asynchronously, so the steps below happen
                        // whether or not it later succeeds.
                        CommentRequest commentRequest = new CommentRequest(
                            new com.sydenex.apartment.ui.callbacks.ResponseLogger(25),
                            new HashtagErrorCallback(activity, 1),
                            commentText, username, postId, doctorName, hospitalName, 1
                        );
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(commentRequest);

                        holder.commentInput.setText("");

                        // Update the comment/share count
                        String itemPostId = (String) ((HashMap) adapter.items.get(position)).get("post_id");
                        String currentShareCount = (String) ((HashMap) adapter.items.get(position)).get("share_coun");
                        // share_coun must hold a decimal integer, or parseInt throws
                        // NumberFormatException. For a stored "4", the map gets "5" and 5 is
                        // passed on.
                        int newShareCount = Integer.parseInt(currentShareCount) + 1;
                        ((HashMap) adapter.items.get(position)).put("share_coun", String.valueOf(newShareCount));

                        // Call sharePost with updated count
                        activity.sharePost(newShareCount, postId);

                        // Update UI
                        HashtagActivity.formatCount(activity, holder.shareCount, newShareCount);
                        // Rebinds only this row, so its views match the updated map.
                        adapter.notifyItemRangeChanged(position, 1);
                    } else {
                        Toast.makeText(adapter.context, "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            }
            default: {
                // Only a HashtagActivity context is handled; with any other context the click does
                // nothing.
                if (adapter.context instanceof HashtagActivity) {
                    HashtagActivity activity = (HashtagActivity) adapter.context;
                    String postId = holder.postIdText.getText().toString();
                    String doctorName = holder.doctorName.getText().toString();
                    // The text read from the hospitalName view is passed as the fragment's second
                    // argument.
                    String timeText = holder.hospitalName.getText().toString();

                    // The last argument names the calling screen as HashtagActivity.
                    UserCommentsFragment commentsFragment = UserCommentsFragment.newInstance(postId, timeText, doctorName, "HashtagActivity");
                    androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.comment_holder, commentsFragment);
                    // addToBackStack(null) lets Back remove the fragment from comment_holder.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();

                    // The comment pane takes the place of
                    // the list, the ad row and the refresh layout.
                    activity.findViewById(R.id.comment_holder).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.customRecyclerView).setVisibility(View.GONE);
                    activity.findViewById(R.id.adLayout).setVisibility(View.GONE);
                    activity.swipeRefresh.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
