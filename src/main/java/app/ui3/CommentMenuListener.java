/*
 * Handles the Edit and Delete items of a comment's popup menu for three comment screens, chosen by
 * mode: 0 for the user comments fragment, 1 for the hospital comments fragment, and any other
 * value for the doctor comments fragment. Each branch reads the comment's id and text from the row
 * map. Delete queues a Volley request whose response and error callbacks get the fragment. Edit
 * opens a dialog prefilled with the current text, and its Save button is wired to
 * EditCommentDialogListener with the row position. The host must be the fragment type that matches
 * the mode, or the cast throws ClassCastException.
 */
package app.ui3;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.dispatch.CallbackDispatcher;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sydenex.apartment.R;

import java.util.HashMap;

public final class CommentMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final androidx.fragment.app.Fragment host;
    /**
     * Row map for one comment; only the "id" and "comment_text" keys are read, and both values are
     * cast to String.
     */
    public final HashMap commentData;
    /**
     * Adapter position of the comment, passed on to EditCommentDialogListener so the saved text
     * can be applied to that row.
     */
    public final int position;

    /**
     * Picks the fragment type, endpoint and callbacks used in onMenuItemClick.
     */
    public final int mode;
    /**
     * Sent in the delete query under a name that depends on mode: username for 0, hospital_name
     * for 1, doctor_name otherwise.
     */
    public final String userName;

    public CommentMenuListener(
            androidx.fragment.app.Fragment host, HashMap commentData, String userName, int position, int mode) {
        this.mode = mode;
        this.host = host;
        this.commentData = commentData;
        this.userName = userName;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        String commentId;
        String commentText;
        boolean handled;
        // Every branch returns true only for the delete and edit items, so the popup treats any
        // other item as unhandled.
        switch (mode) {
            case 0:
                HashMap comment = this.commentData;
                commentId = (String) comment.get("id");
                commentText = (String) comment.get("comment_text");
                UserCommentsFragment userComments = (UserCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    // Id and name are URL-encoded, so a name such as "A&B" becomes "A%26B" and
                    // cannot split the query string into extra parameters.
                    String deleteUrl = "https://backend.example/appointment/upload_image/comment_delete.php?id=" + Uri.encode(commentId) + "&username=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "User Name: " + userName + ", comment ID: " + commentId);
                    // User comments are deleted with GET, and the response goes to
                    // DeleteResultCallback with flag 1; ReplyMenuListener builds the same callback
                    // class with 0 for replies.
                    StringRequest request = new StringRequest(Request.Method.GET, deleteUrl, new DeleteResultCallback(userComments, 1), new CallbackDispatcher(9));
                    // The request queue is fetched through the fragment's activity at click time
                    // rather than being held by this listener.
                    com.sydenex.apartment.ApiClient.requestQueue(userComments.getActivity()).add(request);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(userComments.getContext());
                    builder.setTitle("Edit Comment");
                    // A bare EditText is the dialog's only content view, and the same instance is
                    // handed to the Save listener so it can read the edited text.
                    EditText editText = new EditText(userComments.getContext());
                    editText.setText(commentText);
                    builder.setView(editText);
                    // The last argument tells EditCommentDialogListener which host it was given: 0
                    // here, 1 for hospital comments and 2 for doctor comments.
                    builder.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    userComments, editText, position, commentId, 0));
                    builder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(4));
                    builder.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            // Same flow for hospital comments, but the delete is sent as POST with the name under
            // hospital_name, and DeleteResponseListener receives flag 0.
            case 1:
                HashMap hospitalComment = this.commentData;
                commentId = (String) hospitalComment.get("id");
                commentText = (String) hospitalComment.get("comment_text");
                HospitalCommentsFragment hospitalComments = (HospitalCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String hospitalDeleteUrl = "https://backend.example/appointment/upload_image/hospital_comment_delete.php?id=" + Uri.encode(commentId) + "&hospital_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + this.userName + ", comment ID: " + commentId);
                    StringRequest hospitalDeleteRequest = new StringRequest(Request.Method.POST, hospitalDeleteUrl, new DeleteResponseListener(hospitalComments, 0), new CallbackDispatcher(29));
                    com.sydenex.apartment.ApiClient.requestQueue(hospitalComments.getActivity()).add(hospitalDeleteRequest);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder hospitalEditBuilder = new AlertDialog.Builder(hospitalComments.getContext());
                    hospitalEditBuilder.setTitle("Edit Comment");
                    EditText hospitalEditText = new EditText(hospitalComments.getContext());
                    hospitalEditText.setText(commentText);
                    hospitalEditBuilder.setView(hospitalEditText);
                    hospitalEditBuilder.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    hospitalComments, hospitalEditText, position, commentId, 1));
                    hospitalEditBuilder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(14));
                    hospitalEditBuilder.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            // Any mode other than 0 or 1 lands here, so an unexpected mode value still casts host
            // to DoctorCommentsFragment.
            default:
                HashMap doctorComment = this.commentData;
                commentId = (String) doctorComment.get("id");
                commentText = (String) doctorComment.get("comment_text");
                DoctorCommentsFragment doctorComments = (DoctorCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String doctorDeleteUrl = "https://backend.example/appointment/upload_image/doctor_comment_delete.php?id=" + Uri.encode(commentId) + "&doctor_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + doctorComments.hospitalName + ", comment ID: " + commentId);
                    // This path's error listener is PermissionResultHandler, while the user and
                    // hospital deletes use CallbackDispatcher.
                    StringRequest doctorDeleteRequest = new StringRequest(Request.Method.POST, doctorDeleteUrl, new DeleteResponseHandler(doctorComments, 1), new PermissionResultHandler(11));
                    com.sydenex.apartment.ApiClient.requestQueue(doctorComments.getActivity()).add(doctorDeleteRequest);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder doctorEditBuilder = new AlertDialog.Builder(doctorComments.getContext());
                    doctorEditBuilder.setTitle("Edit Comment");
                    EditText doctorEditText = new EditText(doctorComments.getContext());
                    doctorEditText.setText(commentText);
                    doctorEditBuilder.setView(doctorEditText);
                    doctorEditBuilder.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    doctorComments, doctorEditText, position, commentId, 2));
                    doctorEditBuilder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(27));
                    doctorEditBuilder.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
