/*
 * Parses the JSON reply to a delete request for a HospitalCommentsFragment. modeFlag chooses only
 * the log tag and wording: 0 for comments, anything else for replies. When the reply's "success"
 * is true, it reloads the comments, calls sharePost for the fragment's postId and shows shareText.
 * Otherwise it logs the server's "message".
 */
package app.ui3;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeleteResponseListener implements Response.Listener {

    /**
     * 0 selects the comment wording. 1 or any other value uses the reply wording.
     */
    public final int modeFlag;
    public final HospitalCommentsFragment fragment;

    public DeleteResponseListener(HospitalCommentsFragment fragment, int mode) {
        this.modeFlag=mode;
        this.fragment=fragment;
    }

    @Override
    public final void onResponse(Object response) {
        switch (this.modeFlag) {
            case 0:
                HospitalCommentsFragment fragment = this.fragment;
                // The response is cast to String, so the request feeding this listener must
                // deliver its body as text.
                Log.d("DeleteComment", (String) response);

                try {
                    JSONObject json = new JSONObject((String) response);
                    // getBoolean and getString throw JSONException when a key is missing or cannot
                    // be converted. Control then lands in the catch and the reload is skipped.
                    boolean success = json.getBoolean("success");
                    String message = json.getString("message");
                    if (success) {
                        Log.d("DeleteComment", "Record Deleted: " + message);
                        // On success, loadComments and sharePost both run for the same
                        // postId, then shareText is toasted.
                        fragment.loadComments(fragment.postId);
                        fragment.sharePost(fragment.postId);
                        Toast.makeText(fragment.getActivity(), fragment.shareText, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("DeleteComment", "Error Deleting Record: " + message);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    Log.e("DeleteComment", "Error parsing JSON: " + exception.getMessage());
                }
                break;

            case 1:
            default:
                HospitalCommentsFragment replyFragment = this.fragment;
                Log.d("DeleteReply", (String) response);

                try {
                    JSONObject json = new JSONObject((String) response);
                    boolean success = json.getBoolean("success");
                    String message = json.getString("message");
                    if (success) {
                        Log.d("DeleteReply", "Reply Deleted: " + message);
                        replyFragment.loadComments(replyFragment.postId);
                        replyFragment.sharePost(replyFragment.postId);
                        Toast.makeText(replyFragment.getActivity(), replyFragment.shareText, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.e("DeleteReply", "Error Deleting Reply: " + message);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    Log.e("DeleteReply", "Error parsing JSON: " + exception.getMessage());
                }
        }
    }
}
