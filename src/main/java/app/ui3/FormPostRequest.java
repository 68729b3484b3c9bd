/*
 * Builds Volley POST requests for comment and reply posting and editing, doctor login and
 * registration, and user registration. Each constructor fixes the endpoint, a requestType code and
 * three string values, and passes both listeners straight to StringRequest. When Volley builds the
 * request body it calls getParams, which switches on requestType to give the three values that
 * endpoint's form keys. All fields are final, so a request's parameters cannot change after it is
 * constructed.
 */
package app.ui3;

import app.dispatch.ActionDispatcher;
import app.ui.RefreshListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class FormPostRequest extends StringRequest {
    /**
     * Chooses the key set in getParams. Each constructor assigns its own code, but 9 has no case
     * of its own and falls to the default branch.
     */
    public final int requestType;
    /**
     * The three values are positional, so their meaning depends on requestType: firstParam is the
     * comment text for type 5 but the reply id for types 0, 2 and 7.
     */
    public final String firstParam;
    public final String secondParam;
    public final String thirdParam;

    /**
     * Posting a new comment, type 5: commentText, postId and hospitalName are sent as
     * comment_text, post_id and hospital_name.
     */
    public FormPostRequest(app.ui3.ServerResponseHandler responseListener,
                           app.ui3.HospitalProfileCallback errorListener, final String commentText, final String postId, final
                           String hospitalName) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/user_comment.php", responseListener, errorListener);
        this.requestType = 5;
        this.firstParam = commentText;
        this.secondParam = postId;
        this.thirdParam = hospitalName;
    }

    /**
     * Hospital reply edit, type 2, sent as reply_id, reply_text and hospital_name.
     */
    public FormPostRequest(app.ui3.CommentCallbacks responseListener, app.ui3.CommentCallbacks errorListener, final String replyId, final String replyText, final
    String hospitalName) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/hospital_reply_edit.php", responseListener, errorListener);
        this.requestType = 2;
        this.firstParam = replyId;
        this.secondParam = replyText;
        this.thirdParam = hospitalName;
    }

    /**
     * The byte marker is never read. It only gives this constructor a signature distinct from the
     * type 2 one above, which takes the same listener and string types. Type 3 sends id,
     * comment_text and hospital_name.
     */
    public FormPostRequest(app.ui3.CommentCallbacks responseListener, app.ui3.CommentCallbacks errorListener, final String id, final String commentText, final
    String hospitalName, final byte marker) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/hospital_comment_edit.php", responseListener, errorListener);
        this.requestType = 3;
        this.firstParam = id;
        this.secondParam = commentText;
        this.thirdParam = hospitalName;
    }

    /**
     * User reply edit, type 0, sent as reply_id, reply_text and username.
     */
    public FormPostRequest(app.ui3.CommentListCallback responseListener, app.ui3.CommentListCallback errorListener, final String id, final String replyText, final String
            username) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/reply_edit.php", responseListener, errorListener);
        this.requestType = 0;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    /**
     * The marker only separates this overload from the type 0 constructor with identical parameter
     * types. Type 1 sends id, comment_text and username.
     */
    public FormPostRequest(app.ui3.CommentListCallback responseListener, app.ui3.CommentListCallback errorListener, final String id, final String replyText, final String
            username, final byte marker) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/comment_edit.php", responseListener, errorListener);
        this.requestType = 1;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    /**
     * Doctor login, type 4: the values are sent as hospital_mail, hospital_name and password. Any
     * Response.Listener is accepted here, unlike the typed callbacks of the other constructors.
     */
    public FormPostRequest(Response.Listener responseListener,
                           RefreshListener errorListener, final String hospitalMail, final String hospitalName, final
                           String password) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/doctor_login.php", responseListener, errorListener);
        this.requestType = 4;
        this.firstParam = hospitalMail;
        this.secondParam = hospitalName;
        this.thirdParam = password;
    }

    /**
     * The marker separates this overload from the user-registration constructor, which has the
     * same listener and string types. Type 9 has no case in getParams, so the default branch sends
     * the same keys as login.
     */
    public FormPostRequest(app.ui3.ChildHelper responseListener,
                           ActionDispatcher errorListener, final String hospitalMail, final String hospitalName, final
                           String password, final byte marker) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/doctor_register.php", responseListener, errorListener);
        this.requestType = 9; // Register doctor
        this.firstParam = hospitalMail;
        this.secondParam = hospitalName;
        this.thirdParam = password;
    }

    /**
     * The marker separates this overload from the type 7 constructor below. Type 8 sends id,
     * comment_text and doctor_name.
     */
    public FormPostRequest(app.ui3.CommentFetchCallback responseListener, app.ui3.CommentFetchCallback errorListener, final String id, final String replyText, final String
            username, final byte marker) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/doctor_comment_edit.php", responseListener, errorListener);
        this.requestType = 8;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    /**
     * User registration, type 6, is the only request that sends a fourth entry, key, alongside
     * mobile, username and password.
     */
    public FormPostRequest(app.ui3.ChildHelper responseListener,
                           ActionDispatcher errorListener, final String mobile, final String username, final String
                           password) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/register_user.php", responseListener, errorListener);
        this.requestType = 6;
        this.firstParam = mobile;
        this.secondParam = username;
        this.thirdParam = password;
    }

    /**
     * Doctor reply edit, type 7, sent as reply_id, reply_text and doctor_name.
     */
    public FormPostRequest(app.ui3.CommentFetchCallback responseListener, app.ui3.CommentFetchCallback errorListener, final String id, final String replyText, final String
            doctorName) {
        // Set the server address
        super(Request.Method.POST, "https://api.example/doctor-appointment/upload_image/doctor_reply_edit.php", responseListener, errorListener);
        this.requestType = 7;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = doctorName;
    }

    @Override
    public final java.util.Map getParams() {
        switch (requestType) {
            case 5:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("comment_text", firstParam);
                params.put("post_id", secondParam);
                params.put("hospital_name", thirdParam);
                return params;
            }
            case 2:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("reply_id", firstParam);
                params.put("reply_text", secondParam);
                params.put("hospital_name", thirdParam);
                return params;
            }
            case 0:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("reply_id", firstParam);
                params.put("reply_text", secondParam);
                params.put("username", thirdParam);
                return params;
            }
            case 1:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("id", firstParam);
                params.put("comment_text", secondParam);
                params.put("username", thirdParam);
                return params;
            }
            case 4:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("hospital_mail", firstParam);
                params.put("hospital_name", secondParam);
                params.put("password", thirdParam);
                return params;
            }
            case 3:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("id", firstParam);
                params.put("comment_text", secondParam);
                params.put("hospital_name", thirdParam);
                return params;
            }
            case 8:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("id", firstParam);
                params.put("comment_text", secondParam);
                params.put("doctor_name", thirdParam);
                return params;
            }
            case 6:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("mobile", firstParam);
                params.put("username", secondParam);
                params.put("password", thirdParam);
                // ApiClient.key is read when the body is built, not when the request is
                // constructed, so the value current at send time is what goes out.
                params.put("key", com.sydenex.apartment.ApiClient.key);
                return params;
            }
            case 7:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("reply_id", firstParam);
                params.put("reply_text", secondParam);
                params.put("doctor_name", thirdParam);
                return params;
            }
            // Reached by type 9 and by any other code. For example, a register request with mail
            // m, name n and password p posts hospital_mail=m, hospital_name=n and password=p, the
            // same as login.
            default:
            {
                final java.util.HashMap params = new java.util.HashMap();
                params.put("hospital_mail", firstParam);
                params.put("hospital_name", secondParam);
                params.put("password", thirdParam);
                return params;
            }
        }
    }
}
