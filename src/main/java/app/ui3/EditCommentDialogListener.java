/*
 * Lets the user confirm an edit in a comment dialog. It reads the trimmed text from the dialog's
 * EditText and looks up the comment map at the stored position in the owning fragment's comments
 * list. It then chooses which name to send and queues a FormPostRequest on the ApiClient queue.
 * The request's two callbacks are both bound to that same fragment, each with its own integer
 * code. Empty text produces a toast and no request. All state is fixed at construction, and only
 * onClick reads it.
 */
package app.ui3;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

/**
 * Mode 0 expects a UserCommentsFragment owner, mode 1 a HospitalCommentsFragment, and any other value a
 * DoctorCommentsFragment. A mismatch throws ClassCastException on click.
 */
public final class EditCommentDialogListener implements DialogInterface.OnClickListener {
    /**
     * Declared as a plain Fragment and cast to a concrete fragment type on each click, so the
     * constructor accepts any fragment and a wrong type surfaces only at click time.
     */
    public final androidx.fragment.app.Fragment owner;
    public final EditText input;
    /**
     * Index into the owner's comments list. It is read at click time rather than when the dialog
     * is built, so it must still point at the same entry when the user confirms.
     */
    public final int position;
    /**
     * Identifier of the comment being edited, passed unchanged as the first data argument of the
     * update request.
     */
    public final String commentId;
    // Selects which owning fragment type handles the edit
    public final int mode;

    public EditCommentDialogListener(androidx.fragment.app.Fragment owner, EditText input, int position, String commentId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.position = position;
        this.commentId = commentId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // Trimming makes whitespace-only input count as empty, so "   " ends in the toast
                // rather than a request.
                String newCommentText = input.getText().toString().trim();
                // The comment map is fetched before the emptiness check, so this lookup runs even
                // when nothing will be sent.
                HashMap<String, String> comment = ((UserCommentsFragment) owner).comments.get(position);
                String username = comment.get("username");

                if (!newCommentText.isEmpty()) {
                    Log.d("EditComment", "User Name: " + username + ", comment ID: " + commentId + ", newCommentText: " + newCommentText);
                    // Both callbacks wrap the same fragment and differ only in their code (4 and
                    // 5), which is how CommentListCallback tells the two callback paths apart.
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentListCallback((UserCommentsFragment) owner, 4),
                            new CommentListCallback((UserCommentsFragment) owner, 5),
                            commentId, newCommentText, username, (byte) 0
                    );
                    // The queue is resolved from the fragment's activity at click time; adding the
                    // request returns at once and the result arrives later through the callbacks.
                    com.sydenex.apartment.ApiClient.requestQueue(((UserCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((UserCommentsFragment) owner).getContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 1: {
                String newCommentText = input.getText().toString().trim();
                HashMap<String, String> comment = ((HospitalCommentsFragment) owner).comments.get(position);
                String username = comment.get("username");
                String doctorName = comment.get("doctor_name");
                String hospitalName = comment.get("hospital_name");
                // The name falls back in order: username if it is non-null, non-empty and not the
                // literal "null", else doctor_name under the same test, else hospital_name with no
                // check. For example, username "null", doctor_name "" and hospital_name "City"
                // sends "City".
                String usernameToSend = (username != null && !username.isEmpty() && !username.equals("null"))
                        ? username
                        : (doctorName != null && !doctorName.isEmpty() && !doctorName.equals("null"))
                            ? doctorName
                            : hospitalName;

                if (!newCommentText.isEmpty()) {
                    Log.d("EditComment", "hospital Name: " + usernameToSend + ", comment ID: " + commentId + ", newCommentText: " + newCommentText);
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentCallbacks((HospitalCommentsFragment) owner, 3),
                            new CommentCallbacks((HospitalCommentsFragment) owner, 4),
                            commentId, newCommentText, usernameToSend, (byte) 0
                    );
                    com.sydenex.apartment.ApiClient.requestQueue(((HospitalCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((HospitalCommentsFragment) owner).getContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                String newCommentText = input.getText().toString().trim();
                // Uses the same name fallback as mode 1, with CommentFetchCallback codes 3 and 4
                // in place of CommentCallbacks.
                HashMap<String, String> comment = ((DoctorCommentsFragment) owner).comments.get(position);
                String username = comment.get("username");
                String doctorName = comment.get("doctor_name");
                String hospitalName = comment.get("hospital_name");
                String usernameToSend = (username != null && !username.isEmpty() && !username.equals("null"))
                        ? username
                        : (doctorName != null && !doctorName.isEmpty() && !doctorName.equals("null"))
                            ? doctorName
                            : hospitalName;

                if (!newCommentText.isEmpty()) {
                    Log.d("EditComment", "doctor_name: " + usernameToSend + ", comment ID: " + commentId + ", newCommentText: " + newCommentText);
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentFetchCallback((DoctorCommentsFragment) owner, 3),
                            new CommentFetchCallback((DoctorCommentsFragment) owner, 4),
                            commentId, newCommentText, usernameToSend, (byte) 0
                    );
                    com.sydenex.apartment.ApiClient.requestQueue(((DoctorCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((DoctorCommentsFragment) owner).getContext(), "Comment cannot be empty", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
