/*
 * Handles the server's answer to deleting a comment (any mode but 0) or a reply (mode 0) on a
 * DoctorCommentsFragment. Both branches parse the string body as JSON holding a boolean success
 * and a string message. On success they reload the comments for the fragment's postId, call
 * sharePost with the same id, and show a toast of the fragment's shareText. A false success or an
 * unparsable body is only logged, so the list stays as shown.
 */
package app.ui3;

import android.util.Log;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Response;

public final class DeleteResponseHandler implements Response.Listener {
    /**
     * 0 selects the reply branch and any other value the comment branch. Only the log tags and
     * texts differ between them.
     */
    public final int mode;
    public final DoctorCommentsFragment screen;

    public DeleteResponseHandler(DoctorCommentsFragment fragment, int mode) {
        this.mode = mode;
        screen = fragment;
    }

    @Override
    public final void onResponse(Object response) {
        switch (mode) {
            default: {
                String responseStr = (String) response;
                DoctorCommentsFragment comments = this.screen;
                Log.d("DeleteComment", responseStr);

                try {
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    // getBoolean accepts a JSON boolean or the strings "true"/"false" and throws
                    // if the key is missing. A missing message also throws, even when success is
                    // true, and that skips the reload.
                    boolean success = jsonResponse.getBoolean("success");
                    String message = jsonResponse.getString("message");

                    if (success) {
                        Log.d("DeleteComment", "Record Deleted: " + message);
                        // The reload runs before sharePost and the toast. The toast takes
                        // getActivity() as its context, which the fragment has only while
                        // attached.
                        comments.loadComments(comments.postId);
                        comments.sharePost(comments.postId);
                        Toast.makeText(comments.getActivity(), comments.shareText, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("DeleteComment", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteComment", "Error parsing JSON: " + e.getMessage());
                }
                break;
            }

            case 0: {
                String responseStr = (String) response;
                DoctorCommentsFragment comments = this.screen;

                Log.d("DeleteReply", responseStr);

                try {
                    JSONObject jsonResponse = new JSONObject(responseStr);
                    boolean success = jsonResponse.getBoolean("success");
                    String message = jsonResponse.getString("message");

                    if (success) {
                        Log.d("DeleteReply", "Reply Deleted: " + message);
                        comments.loadComments(comments.postId);
                        comments.sharePost(comments.postId);
                        Toast.makeText(comments.getActivity(), comments.shareText, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("DeleteReply", "Error Deleting Reply: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteReply", "Error parsing JSON: " + e.getMessage());
                }
                break;
            }
        }
    }
}
