/*
 * Handles the string body a server returns after a delete, with mode 0 for a reply and any other
 * mode for a comment. Both branches parse the body as JSON carrying a boolean "success" and a
 * "message". On success they reload the owner's comments, refresh the post through refreshPost and
 * toast shareText; otherwise they only log. Parse errors and false results leave the screen
 * untouched.
 */
package app.ui3;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteResultCallback implements Response.Listener {
    public final int mode;
    public final UserCommentsFragment owner;

    public DeleteResultCallback(UserCommentsFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        int mode = this.mode;
        UserCommentsFragment fragment = this.owner;
        // Cast before the switch, so a non-String response throws ClassCastException in either
        // mode.
        String body = (String) response;
        switch (mode) {
            case 0:
                // Its result is unused; the call only throws NullPointerException if owner is
                // null.
                fragment.getClass();
                Log.d("DeleteReply", body);
                try {
                    JSONObject json = new JSONObject(body);
                    // A missing "success", or a missing "message" on the next line, throws
                    // JSONException and ends in the catch without any reload.
                    boolean success = json.getBoolean("success");
                    String message = json.getString("message");
                    if (success) {
                        Log.d("DeleteReply", "Reply Deleted: " + message);
                        // The comment list and the post are both reloaded for the same postId.
                        fragment.loadComments(fragment.postId);
                        fragment.refreshPost(fragment.postId);
                        Toast.makeText(fragment.getActivity(), fragment.shareText, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.e("DeleteReply", "Error Deleting Reply: " + message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteReply", "Error parsing JSON: " + e.getMessage());
                    return;
                }
            default:
                fragment.getClass();
                Log.d("DeleteComment", body);
                try {
                    JSONObject json = new JSONObject(body);
                    boolean success = json.getBoolean("success");
                    String message = json.getString("message");
                    if (success) {
                        Log.d("DeleteComment", "Record Deleted: " + message);
                        // The comment branch refreshes the same two things as the reply branch.
                        fragment.loadComments(fragment.postId);
                        fragment.refreshPost(fragment.postId);
                        Toast.makeText(fragment.getActivity(), fragment.shareText, Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Log.e("DeleteComment", "Error Deleting Record: " + message);
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteComment", "Error parsing JSON: " + e.getMessage());
                    return;
                }
        }
    }
}
