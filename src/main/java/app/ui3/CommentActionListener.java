/*
 * Handles taps on a saved-post row bound by ReplyAdapter, choosing the action by mode. Mode 0
 * builds a confirmation dialog from the PostSaveActivity's text fields and hands the row position
 * to DeleteItemDialogListener. Mode 1 toggles the inline comment box and raises the soft keyboard.
 * Any other mode posts the typed comment, then raises the row's shareCount by one in the list item
 * and on screen, and sends the new count to the server.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.PostSaveActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import app.dialog.CancelClickListener;
import app.runnables.FocusRunnable;

public final class CommentActionListener implements View.OnClickListener {

    public final int mode;
    public final ReplyAdapter    adapter;
    public final SavedPostViewHolder rowHolder;

    public CommentActionListener(ReplyAdapter adapter, SavedPostViewHolder rowHolder, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.rowHolder = rowHolder;
    }

    @Override
    public void onClick(View view) {
        ReplyAdapter adapter = this.adapter;
        switch (this.mode) {
            case 0:
                // NO_POSITION means the holder is not bound to an adapter position. Skipping that
                // case keeps the list from being indexed with -1.
                int position = this.rowHolder.getPosition();
                if (position != RecyclerView.NO_POSITION) {
                    SavedPost item = (SavedPost) adapter.items.get(position);
                    String postId = item.postId;
                    PostSaveActivity activity = (PostSaveActivity) adapter.host;
                    String userName = item.doctorName;
                    // The row's doctorName is stored on the activity as title before the dialog is
                    // shown.
                    activity.title = userName;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(activity.loadingText);
                    builder.setMessage(activity.errorText);
                    builder.setPositiveButton(activity.extraText, new DeleteItemDialogListener(position, 3, activity));
                    builder.setNegativeButton(activity.retryText, new CancelClickListener(20));
                    builder.show();

                }
                return;
            case 1:
                // Only GONE counts as closed. Any other visibility, INVISIBLE included, counts as
                // open and collapses the box.
                if (this.rowHolder.commentLayout.getVisibility() == View.GONE) {
                    this.rowHolder.commentLayout.setVisibility(View.VISIBLE);
                    this.rowHolder.commentInput.requestFocus();
                    ((InputMethodManager) this.adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(rowHolder.commentInput, InputMethodManager.SHOW_IMPLICIT);
                    // A second focus step runs 200 ms later through FocusRunnable mode 16, after
                    // the box has been made visible.
                    new Handler().postDelayed(new FocusRunnable(this, 16), 200L);
                } else {
                    this.rowHolder.commentLayout.setVisibility(View.GONE);
                }
                return;
            default:
                int index = this.rowHolder.getPosition();
                if (index != RecyclerView.NO_POSITION) {
                    // The text is trimmed, so whitespace-only input counts as empty and leads to
                    // the toast below.
                    String commentText = this.rowHolder.commentInput.getText().toString().trim();
                    // If no username is stored, an empty string is sent as the user name.
                    String userName = this.adapter.context.getSharedPreferences("AppPrefs", Context.MODE_PRIVATE).getString("username", "");
                    // postId holds postText's text and is sent as the post_id parameter.
                    String postId = this.rowHolder.postIdText.getText().toString();
                    String doctorName = this.rowHolder.doctorNameText.getText().toString();
                    String hospitalName = this.rowHolder.hospitalNameText.getText().toString();

                    if (!commentText.isEmpty()) {
                        PostSaveActivity activity = (PostSaveActivity) this.adapter.host;
                        Log.d("ServerCommentRes", "Hospital Name: " + hospitalName + ", Post ID: " + postId + ", commentText: " + commentText + ", UserName: " + userName + ", doctorName: " + doctorName);
                        // Success goes to ServerResponseHandler mode 8 and failure to
                        // SavedPostCommentErrorListener, which receives the activity.
                        CommentRequest commentRequest = new CommentRequest(new ServerResponseHandler(8), new SavedPostCommentErrorListener(activity), commentText, userName, postId, doctorName, hospitalName, 2);
                        com.sydenex.apartment.ApiClient.requestQueue(activity).add(commentRequest);
                        // The input is cleared as soon as the request is queued, without waiting
                        // for the server reply.
                        this.rowHolder.commentInput.setText("");
                        // shareCount is stored as a String, so parseInt throws
                        // NumberFormatException unless it holds a decimal integer. For example,
                        // "12" becomes 13 after the prefix increment below.
                        int shareCount = Integer.parseInt(((SavedPost) this.adapter.items.get(index)).shareCount);
                        this.rowHolder.commentCountText.setText(String.valueOf(++shareCount));
                        ((SavedPost) this.adapter.items.get(index)).shareCount = String.valueOf(shareCount);
                        if (postId == null) {
                            Log.e("UpdateError", "post_Id is null");
                        } else {
                            try {
                                // The id is encoded for the query string. If the encoding
                                // exception occurs, the raw id is kept.
                                postId = URLEncoder.encode(postId, "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            // The query parameter names post_id and share_coun are sent exactly as
                            // spelled here.
                            String shareUrl = "https://service.example/app/upload_image/share.php?post_id=" + postId + "&share_coun=" + shareCount;
                            // Success goes to ServerResponseHandler mode 7 and failure to
                            // ProfileInstallCallback mode 8.
                            StringRequest updateCountRequest = new StringRequest(Request.Method.GET, shareUrl, new ServerResponseHandler(7), new ProfileInstallCallback(8));
                            com.sydenex.apartment.ApiClient.requestQueue(activity).add(updateCountRequest);
                        }
                        // The same text view and the new count go to PostSaveActivity.formatCount
                        // for display.
                        PostSaveActivity.formatCount(activity, this.rowHolder.commentCountText, shareCount);

                    } else {
                        Toast.makeText(this.adapter.context, "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                }
        }
    }
}
