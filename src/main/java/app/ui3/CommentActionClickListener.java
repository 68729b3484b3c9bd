/*
 * Routes one View click to one of several actions, chosen by the mode given at construction, with
 * target cast to the type that mode expects. Mode 0 checks the doctor screen's input and queues a
 * reply request whose success and failure go to two separate callback objects. Modes 1 and 2
 * expand a truncated comment or reply. Any other mode treats the click as a bottom navigation item
 * press. A wrong pairing of mode and target fails with ClassCastException at click time, not at
 * construction.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuItemImpl;

import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;

import java.util.HashMap;

public final class CommentActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so also fixes which type target must be.
     */
    public final int mode;
    public final Object target;

    public CommentActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                DoctorCommentsFragment fragment = (DoctorCommentsFragment) this.target;
                // The text is trimmed before the length test, so surrounding spaces never count.
                // Example: with a user name of 3 characters the limit is 5, so a 5-character text
                // is refused and a 6-character one passes.
                String commentText = fragment.commentInput.getText().toString().trim();
                // Reject input that holds no more than the prefilled name
                if (commentText.isEmpty() || commentText.length() <= com.sydenex.apartment.CurrentUser.name.length() + 2) {
                    Toast.makeText(fragment.getActivity(), "Comment cannot be empty or contain only username", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("doctorNameAndName", fragment.doctorName);
                // The tag must already be a HashMap holding the target comment's id under "id".
                // That tag is what makes this send a reply, and without it nothing is sent.
                if (fragment.sendButton.getTag() != null) {
                    HashMap replyTag = (HashMap) fragment.sendButton.getTag();
                    String replyId = (String) replyTag.get("id");
                    Log.d("doctorNameAndName", fragment.doctorName);
                    String postId = fragment.postId;
                    String hospitalName = fragment.hospitalName;
                    String doctorName = fragment.doctorName;
                    StringBuilder builder = Helpers.newBuilder("Hospital Name: ", hospitalName, ", Post ID: ", postId, ", commentText: ");
                    text.TextJoiner.append(builder, commentText, ", doctorName: ", doctorName, ", id: ");
                    builder.append(replyId);
                    Log.d("UserMobileAndName", builder.toString());
                    // RefreshCallbacks receives the success response, and CommentFetchCallback in
                    // mode 0 receives failures, which only log and show a toast.
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(new CommentRequest(new RefreshCallbacks(fragment, postId, 20, false), new CommentFetchCallback(fragment, 0), replyId, postId, commentText, doctorName, hospitalName));
                    // The input is cleared and the panel hidden as soon as the request is queued,
                    // before any response arrives, so a failed send still leaves the box empty.
                    fragment.commentInput.setText("");
                    fragment.replyPanel.setVisibility(View.GONE);
                    return;
                } else {
                    Log.e("ServerCommentRes", "Send button tag is null");
                    Toast.makeText(fragment.getActivity(), "Error: No comment selected for reply", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                CommentHolder commentHolder = (CommentHolder) this.target;
                commentHolder.commentText.setMaxLines(Integer.MAX_VALUE);
                commentHolder.seeMoreButton.setVisibility(View.GONE);
                return;
            case 2:
                ReplyHolder replyHolder = (ReplyHolder) this.target;
                replyHolder.replyText.setMaxLines(Integer.MAX_VALUE);
                replyHolder.seeMoreButton.setVisibility(View.GONE);
                return;
            default:
                // The clicked view must be a NavigationBarItemView and the target its
                // NavigationBarMenuView.
                NavigationBarItemView itemView = (NavigationBarItemView) view;
                MenuItemImpl menuItemData = itemView.getItemData();
                NavigationBarMenuView menuView = (NavigationBarMenuView) this.target;
                // The menu view's own performItemAction(item, presenter, 0): its menu and presenter
                // are private there, so the item is invoked directly.
                if (menuItemData.isEnabled() && menuItemData.invoke()) {
                    return;
                }
                // Reached when the item is disabled or invoke() reports it unhandled; the item is
                // then only marked checked.
                menuItemData.setChecked(true);
                return;
        }
    }
}
