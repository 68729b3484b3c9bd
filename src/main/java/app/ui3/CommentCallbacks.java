/*
 * Volley callbacks for HospitalCommentsFragment requests, with one instance per request and kind
 * choosing the branch. On error, kinds 0, 2 and 4 log and toast a failed send, reply edit or
 * comment edit, and any other kind hides the spinner and shows the empty state. On success, kind 1
 * and every other kind both reload the post's comments and toast the fragment's shareText,
 * differing only in the log tag.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

// Request callbacks for comment actions; kind selects which request this answers
public final class CommentCallbacks implements Response.ErrorListener, Response.Listener {
    /**
     * Selects the branch in both callbacks; onErrorResponse acts on kinds 0, 2 and 4, onResponse on kind
     * 1, and every other value falls to default.
     */
    public final int kind;

    /**
     * The fragment whose views, postId and shareText the callbacks use.
     */
    public final HospitalCommentsFragment screen;

    public CommentCallbacks(HospitalCommentsFragment fragment, int kind) {
        this.kind = kind;
        this.screen = fragment;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError requestError) {
        switch (this.kind) {
            case 0:
                Log.e("ServerCommentRes", requestError.toString());
                if (this.screen.getActivity() != null) {
                    Toast.makeText(this.screen.getActivity(), "Failed to send comment", Toast.LENGTH_SHORT).show();
                }
                return;
            case 2:
                Log.e("EditReplyError", requestError.toString());
                Toast.makeText(this.screen.getActivity(), "Failed to edit reply", Toast.LENGTH_SHORT).show();
                return;
            case 4:
                Log.e("EditCommentError", requestError.toString());
                Toast.makeText(this.screen.getActivity(), "Failed to edit comment", Toast.LENGTH_SHORT).show();
                return;
            default:
                HospitalCommentsFragment fragment = this.screen;
                // The spinner is hidden before the empty state is shown.
                fragment.progressIndicator.setVisibility(View.GONE);
                HospitalCommentsFragment.showEmptyState(fragment);
                return;
        }
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        // The cast requires the request to deliver a String body; any other type throws
        // ClassCastException.
        String message = (String) response;
        switch (this.kind) {
            case 1:
                Log.d("EditReply", message);
                HospitalCommentsFragment fragment = this.screen;
                // The comments are fetched again for the same post rather than changed in place,
                // so the edit shows once that load completes.
                fragment.loadComments(fragment.postId);
                Toast.makeText(fragment.getActivity(), fragment.shareText, Toast.LENGTH_SHORT).show();
                return;
            default:
                Log.d("EditComment", message);
                HospitalCommentsFragment hospitalComments = this.screen;
                hospitalComments.loadComments(hospitalComments.postId);
                Toast.makeText(hospitalComments.getActivity(), hospitalComments.shareText, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
