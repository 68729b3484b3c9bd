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
    public final HashMap commentData;
    public final int position;

    public final int mode;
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
        switch (mode) {
            case 0:
                HashMap comment = this.commentData;
                commentId = (String) comment.get("id");
                commentText = (String) comment.get("comment_text");
                UserCommentsFragment userComments = (UserCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl = "https://backend.example/appointment/upload_image/comment_delete.php?id=" + Uri.encode(commentId) + "&username=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "User Name: " + userName + ", comment ID: " + commentId);
                    StringRequest request = new StringRequest(Request.Method.GET, deleteUrl, new DeleteResultCallback(userComments, 1), new CallbackDispatcher(9));
                    com.sydenex.apartment.ApiClient.requestQueue(userComments.getActivity()).add(request);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(userComments.getContext());
                    builder.setTitle("Edit Comment");
                    EditText editText = new EditText(userComments.getContext());
                    editText.setText(commentText);
                    builder.setView(editText);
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
            case 1:
                HashMap comment2 = this.commentData;
                commentId = (String) comment2.get("id");
                commentText = (String) comment2.get("comment_text");
                HospitalCommentsFragment hospitalComments = (HospitalCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl2 = "https://backend.example/appointment/upload_image/hospital_comment_delete.php?id=" + Uri.encode(commentId) + "&hospital_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + this.userName + ", comment ID: " + commentId);
                    StringRequest request2 = new StringRequest(Request.Method.POST, deleteUrl2, new DeleteResponseListener(hospitalComments, 0), new CallbackDispatcher(29));
                    com.sydenex.apartment.ApiClient.requestQueue(hospitalComments.getActivity()).add(request2);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(hospitalComments.getContext());
                    builder2.setTitle("Edit Comment");
                    EditText editText2 = new EditText(hospitalComments.getContext());
                    editText2.setText(commentText);
                    builder2.setView(editText2);
                    builder2.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    hospitalComments, editText2, position, commentId, 1));
                    builder2.setNegativeButton("Cancel", new app.dialog.CancelClickListener(14));
                    builder2.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            default:
                HashMap comment3 = this.commentData;
                commentId = (String) comment3.get("id");
                commentText = (String) comment3.get("comment_text");
                DoctorCommentsFragment doctorComments = (DoctorCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl3 = "https://backend.example/appointment/upload_image/doctor_comment_delete.php?id=" + Uri.encode(commentId) + "&doctor_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + doctorComments.hospitalName + ", comment ID: " + commentId);
                    StringRequest request3 = new StringRequest(Request.Method.POST, deleteUrl3, new DeleteResponseHandler(doctorComments, 1), new PermissionResultHandler(11));
                    com.sydenex.apartment.ApiClient.requestQueue(doctorComments.getActivity()).add(request3);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(doctorComments.getContext());
                    builder3.setTitle("Edit Comment");
                    EditText editText3 = new EditText(doctorComments.getContext());
                    editText3.setText(commentText);
                    builder3.setView(editText3);
                    builder3.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    doctorComments, editText3, position, commentId, 2));
                    builder3.setNegativeButton("Cancel", new app.dialog.CancelClickListener(27));
                    builder3.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
        }
    }
}
