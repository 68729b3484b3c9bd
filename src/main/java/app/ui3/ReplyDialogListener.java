/*
 * Acts on a confirmed dialog in one of two ways, depending on mode. Modes 0 and 2 and the default
 * edit a reply. They read trimmed text from an EditText, look up the reply map at the stored
 * position, and queue a FormPostRequest whose two callbacks are bound to the owning comments
 * fragment. Mode 1, which only the second constructor sets, deletes a doctor. It queues three
 * DELETE requests keyed by the hospital and doctor names, then removes the row from the fragment's
 * list at once. The meaning of the input, items and text fields depends on which constructor built
 * the object.
 */
package app.ui3;

import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import app.dispatch.CallbackDispatcher;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class ReplyDialogListener implements DialogInterface.OnClickListener {

    public final androidx.fragment.app.Fragment owner;
    // EditText with the new reply text, or the doctor name when deleting a doctor
    public final Object input;
    /**
     * The reply list, as ArrayList of maps, in the reply modes, or the doctor JSON string in mode
     * 1; each branch casts it to the type its constructor stored.
     */
    public final Serializable items;
    /**
     * Row index, into the reply list in the reply modes or into the fragment's doctorList in mode
     * 1.
     */
    public final int position;
    /**
     * The reply id in the reply modes, or the hospital name in mode 1.
     */
    public final String text;
    // Selects which action onClick performs
    public final int mode;

    /**
     * The owner must match the mode: UserCommentsFragment for 0, HospitalCommentsFragment for 2,
     * DoctorCommentsFragment for any other value except 1. A mismatch throws ClassCastException only
     * when clicked.
     */
    public ReplyDialogListener(androidx.fragment.app.Fragment owner, EditText input, ArrayList replyList, int position, String replyId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.input = input;
        this.items = replyList;
        this.position = position;
        this.text = replyId;
    }

    /**
     * Always sets mode 1. It reuses the generic fields, so text holds the hospital name, input
     * holds the doctor name and items holds the doctor JSON.
     */
    public ReplyDialogListener(HospitalDoctorsFragment owner, String hospitalName, String doctorName, String doctorJson, int position) {
        this.mode = 1;
        this.owner = owner;
        this.text = hospitalName;
        this.input = doctorName;
        this.items = doctorJson;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                String newReplyText = ((EditText) input).getText().toString().trim();
                // Unchecked cast. The list must hold String-to-String maps, and position must
                // still be a valid index when the user confirms.
                HashMap<String, String> reply = ((ArrayList<HashMap<String, String>>) items).get(position);
                String username = reply.get("reply_username");

                if (!newReplyText.isEmpty()) {
                    Log.d("EditReply", "Reply ID: " + text + ", newReplyText: " + newReplyText + ", replyUsername: " + username);
                    // This five-argument FormPostRequest constructor carries the reply id, the new
                    // text and the reply username; the codes 2 and 3 tell the two
                    // CommentListCallback instances apart.
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentListCallback((UserCommentsFragment) owner, 2),
                            new CommentListCallback((UserCommentsFragment) owner, 3)
                    , text, newReplyText, username);
                    com.sydenex.apartment.ApiClient.requestQueue(((UserCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((UserCommentsFragment) owner).getContext(), "Reply cannot be empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            case 1: {
                String hospitalName = text;
                String doctorName;
                // Both names must be non-null and non-empty. The doctor-name assignment sits
                // inside the condition, so it only runs once the hospital name has passed.
                if (hospitalName != null && !hospitalName.isEmpty() && (doctorName = (String) input) != null && !doctorName.isEmpty()) {
                    // The doctor JSON is only logged here; none of the three URLs uses it.
                    String doctorId = (String) items;
                    Log.d("DeleteRequest", "Valid hospital name: " + hospitalName + doctorName + doctorId);
                    // The hospital name is stored in the static CurrentHospital.name before any
                    // request is queued, so code reading it later sees this hospital.
                    com.sydenex.apartment.CurrentHospital.name = hospitalName;
                    HospitalDoctorsFragment fragment = (HospitalDoctorsFragment) owner;
                    // Uri.encode's second argument lists characters to leave unescaped, not a
                    // charset. The characters given are already safe, so both names end up fully
                    // percent-encoded in the query string.
                    String deleteDoctorsUrl = "https://app-backend.example/service/upload_image/delete_doctor.php?hospital_name="
                            + Uri.encode(hospitalName, "UTF-8") + "&doctor_name=" + Uri.encode(doctorName, "UTF-8");
                    Log.d("DeleteRequest", "Hospital Name: " + hospitalName);
                    // The three DELETE requests are queued one after another with separate
                    // CallbackDispatcher codes (27/28, 23/24, 25/26). None waits for another, so
                    // they can complete in any order.
                    StringRequest deleteDoctorRequest = new StringRequest(Request.Method.DELETE, deleteDoctorsUrl,
                            new CallbackDispatcher(27),
                            new CallbackDispatcher(28));
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(deleteDoctorRequest);
                    String deletePostsUrl = "https://app-backend.example/service/upload_image/doctor_allpost_delete.php?hospital_name="
                            + Uri.encode(hospitalName, "UTF-8") + "&doctor_name=" + Uri.encode(doctorName, "UTF-8");
                    Log.d("DeleteRequest", "Hospital Name: " + hospitalName + ", doctorName: " + doctorName);
                    StringRequest deleteDoctorPostsRequest = new StringRequest(Request.Method.DELETE, deletePostsUrl,
                            new CallbackDispatcher(23),
                            new CallbackDispatcher(24));
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(deleteDoctorPostsRequest);
                    String deleteUrl = "https://app-backend.example/service/upload_image/delete_all_apartments.php?hospital_name="
                            + Uri.encode(hospitalName, "UTF-8") + "&doctor_name=" + Uri.encode(doctorName, "UTF-8");
                    Log.d("DeleteRequest", "Hospital Name: " + hospitalName + ", doctorName: " + doctorName);
                    StringRequest deleteRequest = new StringRequest(Request.Method.DELETE, deleteUrl,
                            new CallbackDispatcher(25),
                            new CallbackDispatcher(26));
                    com.sydenex.apartment.ApiClient.requestQueue(fragment.getActivity()).add(deleteRequest);
                    // The row is removed and the adapter notified right after queuing, without
                    // waiting for any response, so the list no longer shows the row even if a
                    // request later fails. position must index doctorList.
                    fragment.doctorList.remove(position);
                    fragment.doctorListView.getAdapter().notifyItemRemoved(position);
                    Toast.makeText(fragment.getActivity(), fragment.deleteToastText, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("DeleteRequest", "Invalid hospital name, doctorName or postId");
                }
                // Dismissal happens on both the valid and the invalid path.
                dialog.dismiss();
                return;
            }
            case 2: {
                String newReplyText = ((EditText) input).getText().toString().trim();
                HashMap<String, String> reply = ((ArrayList<HashMap<String, String>>) items).get(position);
                String replyUsername = reply.get("reply_username");
                String doctorName = reply.get("doctor_name");
                String hospitalName = reply.get("hospital_name");
                // Picks the reply's own username unless it is null, empty or the literal "null",
                // then doctor_name under the same test, then hospital_name unchecked. For example,
                // reply_username null and doctor_name "Dr A" sends "Dr A".
                String usernameToSend = (replyUsername != null && !replyUsername.isEmpty() && !replyUsername.equals("null"))
                        ? replyUsername
                        : (doctorName != null && !doctorName.isEmpty() && !doctorName.equals("null"))
                            ? doctorName
                            : hospitalName;

                if (!newReplyText.isEmpty()) {
                    Log.d("EditReply", "Reply ID: " + text + ", newReplyText: " + newReplyText + ", replyUsername: " + usernameToSend);
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentCallbacks((HospitalCommentsFragment) owner, 1),
                            new CommentCallbacks((HospitalCommentsFragment) owner, 2),
                            text, newReplyText, usernameToSend
                    );
                    com.sydenex.apartment.ApiClient.requestQueue(((HospitalCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((HospitalCommentsFragment) owner).getContext(), "Reply cannot be empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                String newReplyText = ((EditText) input).getText().toString().trim();
                HashMap<String, String> reply = ((ArrayList<HashMap<String, String>>) items).get(position);
                String replyUsername = reply.get("reply_username");
                String doctorName = reply.get("doctor_name");
                String hospitalName = reply.get("hospital_name");
                String usernameToSend = (replyUsername != null && !replyUsername.isEmpty() && !replyUsername.equals("null"))
                        ? replyUsername
                        : (doctorName != null && !doctorName.isEmpty() && !doctorName.equals("null"))
                            ? doctorName
                            : hospitalName;

                if (!newReplyText.isEmpty()) {
                    Log.d("EditReply", "Reply ID: " + text + ", newReplyText: " + newReplyText + ", replyUsername: " + usernameToSend);
                    // Mirrors mode 2 but binds CommentFetchCallback on a DoctorCommentsFragment,
                    // with codes 1 and 2.
                    FormPostRequest updateRequest = new FormPostRequest(
                            new CommentFetchCallback((DoctorCommentsFragment) owner, 1),
                            new CommentFetchCallback((DoctorCommentsFragment) owner, 2),
                            text, newReplyText, usernameToSend
                    );
                    com.sydenex.apartment.ApiClient.requestQueue(((DoctorCommentsFragment) owner).getActivity()).add(updateRequest);
                } else {
                    Toast.makeText(((DoctorCommentsFragment) owner).getContext(), "Reply cannot be empty", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
