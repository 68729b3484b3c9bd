/*
 * Posts a reply to a comment as a form request to a fixed endpoint and hands the raw response
 * string to the given listeners. The constructor stores every value, and Volley calls getParams
 * when it encodes the body. Because the fields are final, they are always set before the request
 * can be queued.
 */
package app.ui3;

import com.android.volley.Response;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class ReplyCommentRequest extends StringRequest {
    /**
     * Only switches getParams, whose two branches build the same map, so it has no effect on what
     * is sent.
     */
    public final int mode;
    public final String commentId;
    public final String postId;
    public final String replyText;
    public final String username;
    public final String doctorName;
    public final String hospitalName;

    public ReplyCommentRequest(Response.Listener listener, Response.ErrorListener errorListener, String commentId, String postId,
            String replyText, String username, String doctorName,
            String hospitalName, int mode) {
        // Volley's StringRequest delivers the body as a String to the listener and any network or
        // HTTP failure to the error listener.
        super(Request.Method.POST, "https://service.example/doctor-appointment/upload_image/reply_comment.php", listener, errorListener);
        this.mode = mode;
        this.commentId = commentId;
        this.postId = postId;
        this.replyText = replyText;
        this.username = username;
        this.doctorName = doctorName;
        this.hospitalName = hospitalName;
    }

    @Override
    public final Map getParams() {
        // A new map is built on every call; commentId is sent under "id" and the other values
        // under their own keys.
        switch (mode) {
            case 0: {
                HashMap hashMap = new HashMap();
                hashMap.put("id", this.commentId);
                hashMap.put("post_id", this.postId);
                hashMap.put("reply_text", this.replyText);
                hashMap.put("username", this.username);
                hashMap.put("doctor_name", this.doctorName);
                hashMap.put("hospital_name", this.hospitalName);
                return hashMap;
            }
            default: {
                HashMap hashMap = new HashMap();
                hashMap.put("id", this.commentId);
                hashMap.put("post_id", this.postId);
                hashMap.put("reply_text", this.replyText);
                hashMap.put("username", this.username);
                hashMap.put("doctor_name", this.doctorName);
                hashMap.put("hospital_name", this.hospitalName);
                return hashMap;
            }
        }
    }
}
