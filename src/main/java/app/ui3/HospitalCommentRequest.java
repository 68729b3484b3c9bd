/*
 * Volley POST request that sends either a user comment on a post or a hospital's reply to a
 * comment. The constructor used fixes the endpoint and sets kind, and Volley later calls getParams
 * to build the form body from the stored strings. The response and error listeners passed in
 * receive the outcome.
 */
package app.ui3;

import app.dispatch.GmsgHandler;

import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Two requests share one map builder: kind 0 sends a user comment, kind 1 a hospital reply.
 * primaryValue and secondaryValue change meaning with kind.
 */
public final class HospitalCommentRequest extends StringRequest {
    /**
     * Set to 0 only by the comment constructor and to 1 only by the reply constructor; getParams
     * sends the reply fields for any value other than 0.
     */
    public final int kind;
    public final String primaryValue;
    public final String postId;
    public final String secondaryValue;
    public final String hospitalName;
    /**
     * Example: commentText "Great care" and postId "12" give comment_text=Great care and
     * post_id=12, plus doctor_name and hospital_name exactly as passed.
     */
    public HospitalCommentRequest(GmsgHandler listener, PostResponseListener errorListener , String commentText, String postId, String doctorName, String hospitalName) {
        super(Request.Method.POST, "https://clinic-api.example/booking/upload_image/user_comment.php", listener, errorListener);
        this.kind = 0;
        this.primaryValue = commentText;
        this.postId = postId;
        this.secondaryValue = doctorName;
        this.hospitalName = hospitalName;
    }
    /**
     * Here the first string is the id sent with the reply and replyText is stored as
     * secondaryValue, so the argument order differs from the comment constructor.
     */
    public HospitalCommentRequest(ScreenCallbacks listener,CommentCallbacks errorListener,String id, String postId, String replyText, String hospitalName){
        super(Request.Method.POST, "https://clinic-api.example/booking/upload_image/hospital_reply_comment.php",listener,errorListener);
        this.kind = 1;
        this.primaryValue = id;
        this.postId = postId;
        this.secondaryValue = replyText;
        this.hospitalName = hospitalName;
    }
    /**
     * Unlike ImageUploadRequest, every key is always put, even when its value is null.
     */
    @Override
    public final Map<String, String> getParams() {
        // A fresh map is built on every call, so the caller may change the returned map without
        // affecting later calls.
        switch (this.kind) {
            case 0:
                HashMap<String, String> firstArgs = new HashMap<>();
                firstArgs.put("comment_text", primaryValue);
                firstArgs.put("post_id", postId);
                firstArgs.put("doctor_name", secondaryValue);
                firstArgs.put("hospital_name", hospitalName);

                return firstArgs;

            default:
                HashMap<String, String> secondArgs = new HashMap<>();
                secondArgs.put("id", primaryValue);
                secondArgs.put("post_id", postId);
                secondArgs.put("reply_text", secondaryValue);
                secondArgs.put("hospital_name", hospitalName);
                return secondArgs;
        }
    }
}
