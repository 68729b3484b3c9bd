/*
 * Handles clicks on one AllPostViewHolder row of AllPostAdapter, with the action code fixed at
 * construction. Action 0 posts the typed comment: it reads the post id, doctor name and hospital
 * name from the holder's TextViews and queues a CommentRequest through ApiClient. It then clears
 * the input and raises share_coun by one in the adapter's item map, in the host activity and in
 * the count on screen. Any other action opens UserCommentsFragment for the post in the AllPost
 * frame container and hides the list views around it.
 */
package app.ui3;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;

import java.util.HashMap;

public final class PostClickListener implements View.OnClickListener {
    public final int action;
    public final AllPostAdapter owner;
    public final AllPostViewHolder holder;

    public PostClickListener(AllPostAdapter owner, AllPostViewHolder holder, int action) {
        this.action = action;
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        AllPostViewHolder holder = this.holder;
        AllPostAdapter owner = this.owner;
        switch (action) {
            case 0: {
                int position = holder.getPosition();

                // A holder that is no longer bound to a row has no position, so the click is
                // ignored rather than touching a stale index.
                if (position == RecyclerView.NO_POSITION) return;

                String commentText = holder.commentInput.getText().toString().trim();  // Fetch comment text
                // The username comes from the AppPrefs preferences and falls back to an empty
                // string when none was saved.
                String userName = owner.context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("username", "");
                String postId = holder.postIdText.getText().toString();
                String doctorName = holder.nameView.getText().toString();
                String hospitalName = holder.hospitalName.getText().toString();
                // The input is trimmed, so whitespace-only text counts as empty and only shows the
                // toast.
                if (!commentText.isEmpty()) {
                    AllPost allPost = owner.host;
                    Log.d("ServerCommentRes", "Hospital Name: " + hospitalName + ", Post ID: " + postId + ", commentText: " + commentText + ", UserName: " + userName + ", doctorName: " + doctorName);
                    // Send the comment to the server
                    CommentRequest commentRequest = new CommentRequest(new com.sydenex.apartment.ui.callbacks.ResponseLogger(14), new AllPostCallback(allPost, 5), commentText, userName, postId, doctorName, hospitalName, 0);
                    com.sydenex.apartment.ApiClient.requestQueue(allPost).add(commentRequest);
                    holder.commentInput.setText("");  // Clear the comment input
                    String itemPostId = (String) ((HashMap) owner.items.get(position)).get("post_id");

                    // The count is raised as soon as the request is queued, not on a server reply.
                    // For example, a stored "12" becomes 13 and is written back as "13", so the
                    // next bind shows it. A non-numeric stored value makes parseInt throw.
                    int newShareCount = Integer.parseInt((String) ((HashMap) owner.items.get(position)).get("share_coun")) + 1;
                    ((HashMap) owner.items.get(position)).put("share_coun", String.valueOf(newShareCount));
                    allPost.updateShareCount(newShareCount, postId);
                    AllPost.formatCount(allPost, holder.shareCount, newShareCount);  // Update UI
                    // Rebinding this single position redraws the row from the updated map.
                    owner.notifyItemRangeChanged(position, 1);  // Update the item in the RecyclerView
                } else {
                    // Show a message if the comment is empty
                    Toast.makeText(owner.context, "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                Context context = owner.context;
                // The fragment swap needs the AllPost activity; with any other context the click
                // does nothing.
                if (context instanceof AllPost) {
                    AllPost allPosts = (AllPost) context;
                    String postId = holder.postIdText.getText().toString();
                    String doctorName = holder.nameView.getText().toString();
                    String hospitalName = holder.hospitalName.getText().toString();

                    // Create the comment fragment for this post
                    UserCommentsFragment commentsFragment = UserCommentsFragment.newInstance(postId, hospitalName, doctorName, "All_Post");

                    // Replace the fragment
                    androidx.fragment.app.FragmentManager fragmentManager = allPosts.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                    transaction.replace(R.id.frame_container, commentsFragment);
                    // Adding to the back stack lets Back remove the comments fragment again.
                    transaction.addToBackStack(null);
                    transaction.commit();


                    // Ensure the container is visible
                    allPosts.findViewById(R.id.frame_container).setVisibility(View.VISIBLE);
                    allPosts.findViewById(R.id.list_pro2).setVisibility(View.GONE);

                    // Hide other layouts
                    allPosts.findViewById(R.id.postsearchheader).setVisibility(View.GONE);
                    allPosts.swipeRefresh.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
