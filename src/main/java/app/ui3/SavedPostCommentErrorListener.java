/*
 * On a failed comment request, it logs the Volley error under the ServerCommentError tag and shows
 * a short fixed toast on the activity. It retries nothing and changes no other state.
 */
package app.ui3;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.PostSaveActivity;

/**
 * Error listener of the comment sent from a saved post on PostSaveActivity.
 */
public final class SavedPostCommentErrorListener implements Response.ErrorListener {
    public final PostSaveActivity activity;

    public SavedPostCommentErrorListener(PostSaveActivity activity) {
        this.activity = activity;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError requestError) {
        Log.e("ServerCommentError", requestError.toString());
        Toast.makeText(this.activity, "Failed to send comment", Toast.LENGTH_SHORT).show();
    }
}
