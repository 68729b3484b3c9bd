/*
 * Packages a comment or a doctor's reply as a Volley POST request with form fields. Each
 * constructor picks its endpoint and stores five strings plus a mode. Volley later calls
 * getParams(), which reads mode to decide which keys those strings go under. Modes 0, 1 and 2 send
 * comment keys; any other mode, including the 3 set by the reply constructor, sends reply keys.
 */
package app.ui3;

import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Builds a comment upload request; the mode field decides which set of form keys getParams() sends.
 */
public final class CommentRequest extends StringRequest {

    /**
     * Chooses the key set in getParams(). It is fixed once the constructor runs, so one request
     * always sends one layout.
     */
    public final int mode;
    public final String commentText;
    public final String username;
    public final String postId;
    public final String doctorName;
    public final String hospitalName;

    /**
     * Comment variant: the caller supplies mode, and each string is stored in the field of the
     * same name.
     */
    public CommentRequest(Response.Listener listener, Response.ErrorListener errorListener,
                          String commentText, String username, String postId, String doctorName, String hospitalName, int mode) {
        // The method and URL are set here, before any field is assigned; getParams() is only read
        // later, when Volley builds the request body.
        super(Request.Method.POST, "https://backend.example/doctor-appointment/upload_image/user_comment.php", listener, errorListener);
        this.mode = mode;
        this.commentText = commentText;
        this.username = username;
        this.postId = postId;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
    }

    /**
     * Reply variant. Mode is fixed at 3, and the arguments are stored in fields named for the
     * comment layout: replyId lands in commentText, postId in username, and replyText in
     * postId.
     */
    public CommentRequest(RefreshCallbacks listener, CommentFetchCallback errorListener,
                          String replyId, String postId, String replyText, String doctorName, String hospitalName) {
        super(Request.Method.POST, "https://backend.example/doctor-appointment/upload_image/doctor_reply_comment.php", listener, errorListener);
        this.mode = 3;
        this.commentText = replyId;
        this.username = postId;
        this.postId = replyText;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
    }

    @Override
    public final Map getParams() {
        // Builds a new map on each call, so a caller may change the returned map without touching
        // the request's fields.
        switch (mode) {
            case 0: {
                HashMap<String, String> params = new HashMap<>();
                params.put("comment_text", commentText);
                params.put("username", username);
                params.put("post_id", postId);
                params.put("doctor_name", doctorName);
                params.put("hospital_name", hospitalName);
                return params;
            }
            case 1: {
                HashMap<String, String> params = new HashMap<>();
                params.put("comment_text", commentText);
                params.put("username", username);
                params.put("post_id", postId);
                params.put("doctor_name", doctorName);
                params.put("hospital_name", hospitalName);
                return params;
            }
            case 2: {
                HashMap<String, String> params = new HashMap<>();
                params.put("comment_text", commentText);
                params.put("username", username);
                params.put("post_id", postId);
                params.put("doctor_name", doctorName);
                params.put("hospital_name", hospitalName);
                return params;
            }
            // Any mode outside 0 to 2 lands here, whichever constructor set it. For a reply built
            // with replyId "7", postId "42" and replyText "Thanks", the body holds id=7,
            // post_id=42 and reply_text=Thanks.
            default: {
                HashMap<String, String> params = new HashMap<>();
                params.put("id", commentText);
                params.put("post_id", username);
                params.put("reply_text", postId);
                params.put("doctor_name", doctorName);
                params.put("hospital_name", hospitalName);
                return params;
            }
        }
    }
}
