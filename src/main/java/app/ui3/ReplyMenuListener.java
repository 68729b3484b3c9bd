/*
 * Handles Edit and Delete on a reply's popup menu for the user, hospital and doctor comment
 * fragments, chosen by mode 0, mode 1 and any other value. Each branch reads the reply's id and
 * text from its map. Delete sends a Volley request that names the reply and the current name. Edit
 * opens a prefilled dialog whose Save button goes to ReplyDialogListener along with the replies
 * list and the reply's position. The host must be the fragment type that matches the mode, or the
 * cast fails.
 */
package app.ui3;

import android.app.AlertDialog;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.dispatch.CallbackDispatcher;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;
import com.sydenex.apartment.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ReplyMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final androidx.fragment.app.Fragment host;
    /**
     * Map for one reply; only the "reply_id" and "reply_text" keys are read.
     */
    public final HashMap replyData;
    /**
     * Index of this reply within replies, handed to the edit listener together with the list.
     */
    public final int position;
    /**
     * List the reply belongs to, passed by reference to ReplyDialogListener.
     */
    public final ArrayList replies;

    public final int mode;
    /**
     * Sent in the delete query as username, hospital_name or doctor_name, depending on mode.
     */
    public final String userName;

    public ReplyMenuListener(androidx.fragment.app.Fragment host, HashMap replyData, String userName, int position, ArrayList replies, int mode) {
        this.mode = mode;
        this.host = host;
        this.replyData = replyData;
        this.userName = userName;
        this.position = position;
        this.replies = replies;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        String replyId;
        String replyText;

        switch (this.mode) {
            case 0:
                HashMap map = this.replyData;
                
                replyId = (String) map.get("reply_id");
                replyText = (String) map.get("reply_text");
                // Starts as true and is cleared only when the item is neither delete nor edit.
                boolean handled = true;
                UserCommentsFragment userFragment = (UserCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    // Reply id and name are URL-encoded before they are joined into the query
                    // string.
                    String deleteUrl = "https://backend.example/appointment/upload_image/reply_delete.php?reply_id=" + Uri.encode(replyId) + "&username=" + Uri.encode(this.userName);
                    Log.d("DeleteReply", "Reply ID: " + replyId + ", Username: " + this.userName);
                    // User replies are deleted with GET, and the response goes to
                    // DeleteResultCallback with flag 0; CommentMenuListener builds the same
                    // callback with 1 for comments.
                    StringRequest userDeleteRequest = new StringRequest(Request.Method.GET, deleteUrl, new DeleteResultCallback(userFragment, 0), new CallbackDispatcher(8));
                    com.sydenex.apartment.ApiClient.requestQueue(userFragment.getActivity()).add(userDeleteRequest);
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(userFragment.getContext());
                    builder.setTitle("Edit Reply");
                    EditText editText = new EditText(userFragment.getContext());
                    editText.setText(replyText);
                    builder.setView(editText);
                    // The last argument tells ReplyDialogListener which host it has: 0 here, 2 for
                    // hospital replies and 3 for doctor replies.
                    builder.setPositiveButton(
                            "Save",
                            new ReplyDialogListener(
                                    userFragment, editText, replies, position, replyId, 0));
                    builder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(3));
                    builder.show();
                } else {
                    handled = false;
                }
                return handled;
            // Hospital replies are deleted with POST, and DeleteResponseListener gets flag 1;
            // hospital comment deletes pass 0.
            case 1:
                HashMap replyMap = this.replyData;
                
                replyId = (String) replyMap.get("reply_id");
                replyText = (String) replyMap.get("reply_text");
                HospitalCommentsFragment fragment = (HospitalCommentsFragment) this.host;
                boolean hospitalHandled = true;
                if (itemId == R.id.menu_delete) {
                    String hospitalDeleteUrl = "https://backend.example/appointment/upload_image/hospital_reply_delete.php?reply_id=" + Uri.encode(replyId) + "&hospital_name=" + Uri.encode(this.userName);
                    Log.d("DeleteReply", "Reply ID: " + replyId + ", hospital_name: " + this.userName);
                    StringRequest hospitalDeleteRequest = new StringRequest(Request.Method.POST, hospitalDeleteUrl, new DeleteResponseListener(fragment, 1), new PermissionResultHandler(0));
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(hospitalDeleteRequest);
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder editBuilder = new AlertDialog.Builder(fragment.getContext());
                    editBuilder.setTitle("Edit Reply");
                    EditText hospitalEditText = new EditText(fragment.getContext());
                    hospitalEditText.setText(replyText);
                    editBuilder.setView(hospitalEditText);
                    editBuilder.setPositiveButton(
                            "Save",
                            new ReplyDialogListener(
                                    fragment, hospitalEditText, replies, position, replyId, 2));
                    editBuilder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(13));
                    editBuilder.show();
                } else {
                    hospitalHandled = false;
                }
                return hospitalHandled;
            // Every mode other than 0 and 1 lands here, so host must then be a
            // DoctorCommentsFragment.
            default:
                HashMap replyHashMap = this.replyData;
                
                replyId = (String) replyHashMap.get("reply_id");
                replyText = (String) replyHashMap.get("reply_text");
                DoctorCommentsFragment commentsFrag = (DoctorCommentsFragment) this.host;
                boolean doctorHandled = true;
                if (itemId == R.id.menu_delete) {
                    String doctorDeleteUrl = "https://backend.example/appointment/upload_image/doctor_reply_delete.php?reply_id=" + Uri.encode(replyId) + "&doctor_name=" + Uri.encode(this.userName);
                    Log.d("DeleteReply", "Reply ID: " + replyId + ", hospital_name: " + this.userName);
                    // DeleteResponseHandler gets flag 0 for replies; doctor comment deletes in
                    // CommentMenuListener pass 1.
                    StringRequest doctorDeleteRequest = new StringRequest(Request.Method.POST, doctorDeleteUrl, new DeleteResponseHandler(commentsFrag, 0), new PermissionResultHandler(10));
                    com.sydenex.apartment.ApiClient.requestQueue(commentsFrag.getActivity()).add(doctorDeleteRequest);
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builderReply = new AlertDialog.Builder(commentsFrag.getContext());
                    builderReply.setTitle("Edit Reply");
                    EditText editReply = new EditText(commentsFrag.getContext());
                    editReply.setText(replyText);
                    builderReply.setView(editReply);
                    builderReply.setPositiveButton(
                            "Save",
                            new ReplyDialogListener(
                                    commentsFrag, editReply, replies, position, replyId, 3));
                    builderReply.setNegativeButton("Cancel", new app.dialog.CancelClickListener(26));
                    // No reference to the dialog is kept; the Save and Cancel listeners carry all
                    // the state they need.
                    builderReply.show();
                } else {
                    doctorHandled = false;
                }
                return doctorHandled;
        }
    }
}
