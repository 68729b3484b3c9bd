/*
 * Reports Volley failures for HashtagActivity, with mode picking the reaction: 0 for a failed load
 * and any other value for a failed comment.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sydenex.apartment.HashtagActivity;

public final class HashtagErrorCallback implements Response.ErrorListener {

    public final HashtagActivity activity;
    public final int mode;

    public HashtagErrorCallback(HashtagActivity hashtagActivity, int i) {
        this.mode = i;
        this.activity = hashtagActivity;
    }

    @Override
    public final void onErrorResponse(VolleyError requestError) {
        switch (this.mode) {
            case 0:
                HashtagActivity hashtagActivity = this.activity;
                // A failed load hides the loading indicator and switches to the empty state before
                // logging, with a fixed text when the error has no message.
                hashtagActivity.loadingIndicator.setVisibility(View.GONE);
                HashtagActivity.showEmptyState(hashtagActivity);
                if (requestError.getMessage() != null) {
                    Log.d("Error", requestError.getMessage());
                    return;
                } else {
                    Log.d("Error", "Unknown error occurred.");
                    return;
                }
            default:
                Log.e("ServerCommentError", requestError.toString());
                // Other modes only log and toast; the loading views are not touched.
                Toast.makeText(this.activity, "Failed to send comment", Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
