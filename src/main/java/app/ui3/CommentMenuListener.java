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
                HashMap hashMap = this.commentData;
                commentId = (String) hashMap.get("id");
                commentText = (String) hashMap.get("comment_text");
                UserCommentsFragment commentViewHolder2 = (UserCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl = "https://backend.example/appointment/upload_image/comment_delete.php?id=" + Uri.encode(commentId) + "&username=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "User Name: " + userName + ", comment ID: " + commentId);
                    StringRequest request = new StringRequest(Request.Method.GET, deleteUrl, new DeleteResultCallback(commentViewHolder2, 1), new CallbackDispatcher(9));
                    com.sydenex.apartment.ApiClient.requestQueue(commentViewHolder2.getActivity()).add(request);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(commentViewHolder2.getContext());
                    builder.setTitle("Edit Comment");
                    EditText editText = new EditText(commentViewHolder2.getContext());
                    editText.setText(commentText);
                    builder.setView(editText);
                    builder.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    commentViewHolder2, editText, position, commentId, 0));
                    builder.setNegativeButton("Cancel", new app.dialog.CancelClickListener(4));
                    builder.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            case 1:
                HashMap hashMap2 = this.commentData;
                commentId = (String) hashMap2.get("id");
                commentText = (String) hashMap2.get("comment_text");
                HospitalCommentsFragment commentsFragment2 = (HospitalCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl2 = "https://backend.example/appointment/upload_image/hospital_comment_delete.php?id=" + Uri.encode(commentId) + "&hospital_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + this.userName + ", comment ID: " + commentId);
                    StringRequest request2 = new StringRequest(Request.Method.POST, deleteUrl2, new DeleteResponseListener(commentsFragment2, 0), new CallbackDispatcher(29));
                    com.sydenex.apartment.ApiClient.requestQueue(commentsFragment2.getActivity()).add(request2);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(commentsFragment2.getContext());
                    builder2.setTitle("Edit Comment");
                    EditText editText2 = new EditText(commentsFragment2.getContext());
                    editText2.setText(commentText);
                    builder2.setView(editText2);
                    builder2.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    commentsFragment2, editText2, position, commentId, 1));
                    builder2.setNegativeButton("Cancel", new app.dialog.CancelClickListener(14));
                    builder2.show();
                    handled = true;
                } else {
                    handled = false;
                }
                return handled;
            default:
                HashMap hashMap3 = this.commentData;
                commentId = (String) hashMap3.get("id");
                commentText = (String) hashMap3.get("comment_text");
                DoctorCommentsFragment commentsFragment = (DoctorCommentsFragment) this.host;
                if (itemId == R.id.menu_delete) {
                    String deleteUrl3 = "https://backend.example/appointment/upload_image/doctor_comment_delete.php?id=" + Uri.encode(commentId) + "&doctor_name=" + Uri.encode(this.userName);
                    Log.d("DeleteComment", "hospital Name: " + commentsFragment.hospitalName + ", comment ID: " + commentId);
                    StringRequest request3 = new StringRequest(Request.Method.POST, deleteUrl3, new DeleteResponseHandler(commentsFragment, 1), new PermissionResultHandler(11));
                    com.sydenex.apartment.ApiClient.requestQueue(commentsFragment.getActivity()).add(request3);
                    handled = true;
                } else if (itemId == R.id.menu_edit) {
                    AlertDialog.Builder builder3 = new AlertDialog.Builder(commentsFragment.getContext());
                    builder3.setTitle("Edit Comment");
                    EditText editText3 = new EditText(commentsFragment.getContext());
                    editText3.setText(commentText);
                    builder3.setView(editText3);
                    builder3.setPositiveButton(
                            "Save",
                            new EditCommentDialogListener(
                                    commentsFragment, editText3, position, commentId, 2));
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
