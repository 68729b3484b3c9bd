package app.ui3;

import app.dispatch.ActionDispatcher;
import app.ui.RefreshListener;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public final class FormPostRequest extends StringRequest {
    public final int requestType;
    public final String firstParam;
    public final String secondParam;
    public final String thirdParam;

    public FormPostRequest(app.ui3.ServerResponseHandler responseListener,
                           app.ui3.HospitalProfileCallback errorListener, final String phone, final String adCount, final
                           String hospitalName) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/user_comment.php", responseListener, errorListener);
        this.requestType = 5;
        this.firstParam = phone;
        this.secondParam = adCount;
        this.thirdParam = hospitalName;
    }

    public FormPostRequest(app.ui3.CommentCallbacks responseListener, app.ui3.CommentCallbacks errorListener, final String replyId, final String replyText, final
    String hospitalName) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/hospital_reply_edit.php", responseListener, errorListener);
        this.requestType = 2;
        this.firstParam = replyId;
        this.secondParam = replyText;
        this.thirdParam = hospitalName;
    }

    public FormPostRequest(app.ui3.CommentCallbacks responseListener, app.ui3.CommentCallbacks errorListener, final String id, final String commentText, final
    String hospitalName, final byte b) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/hospital_comment_edit.php", responseListener, errorListener);
        this.requestType = 3;
        this.firstParam = id;
        this.secondParam = commentText;
        this.thirdParam = hospitalName;
    }

    public FormPostRequest(app.ui3.CommentListCallback responseListener, app.ui3.CommentListCallback errorListener, final String id, final String replyText, final String
            username) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/reply_edit.php", responseListener, errorListener);
        this.requestType = 0;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    public FormPostRequest(app.ui3.CommentListCallback responseListener, app.ui3.CommentListCallback errorListener, final String id, final String replyText, final String
            username, final byte b) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/comment_edit.php", responseListener, errorListener);
        this.requestType = 1;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    public FormPostRequest(Response.Listener responseListener,
                           RefreshListener errorListener, final String email, final String owner, final
                           String password) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/doctor_login.php", responseListener, errorListener);
        this.requestType = 4;
        this.firstParam = email;
        this.secondParam = owner;
        this.thirdParam = password;
    }

    public FormPostRequest(app.ui3.ChildHelper responseListener,
                           ActionDispatcher errorListener, final String phone, final String doctor, final
                           String password, final byte b) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/doctor_register.php", responseListener, errorListener);
        this.requestType = 9; // Register doctor
        this.firstParam = phone;
        this.secondParam = doctor;
        this.thirdParam = password;
    }

    public FormPostRequest(app.ui3.CommentFetchCallback responseListener, app.ui3.CommentFetchCallback errorListener, final String id, final String replyText, final String
            username, final byte b) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/doctor_comment_edit.php", responseListener, errorListener);
        this.requestType = 8;
        this.firstParam = id;
        this.secondParam = replyText;
        this.thirdParam = username;
    }

    public FormPostRequest(app.ui3.ChildHelper responseListener,
                           ActionDispatcher errorListener, final String phone, final String email, final String
                           password) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/register_user.php", responseListener, errorListener);
        this.requestType = 6;
        this.firstParam = phone;
        this.secondParam = email;
        this.thirdParam = password;
    }

    public FormPostRequest(app.ui3.CommentFetchCallback responseListener, app.ui3.CommentFetchCallback errorListener, final String id, final String replyText, final String
            doctorName) {
        // Set the server address
        super(1, "https://api.example/doctor-appointment/upload_image/doctor_reply_edit.php", responseListener, errorListener);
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
                final java.util.HashMap params2 = new java.util.HashMap();
                params2.put("reply_id", firstParam);
                params2.put("reply_text", secondParam);
                params2.put("hospital_name", thirdParam);
                return params2;
            }
            case 0:
            {
                final java.util.HashMap params3 = new java.util.HashMap();
                params3.put("reply_id", firstParam);
                params3.put("reply_text", secondParam);
                params3.put("username", thirdParam);
                return params3;
            }
            case 1:
            {
                final java.util.HashMap params4 = new java.util.HashMap();
                params4.put("id", firstParam);
                params4.put("comment_text", secondParam);
                params4.put("username", thirdParam);
                return params4;
            }
            case 4:
            {
                final java.util.HashMap params5 = new java.util.HashMap();
                params5.put("hospital_mail", firstParam);
                params5.put("hospital_name", secondParam);
                params5.put("password", thirdParam);
                return params5;
            }
            case 3:
            {
                final java.util.HashMap params6 = new java.util.HashMap();
                params6.put("id", firstParam);
                params6.put("comment_text", secondParam);
                params6.put("hospital_name", thirdParam);
                return params6;
            }
            case 8:
            {
                final java.util.HashMap params7 = new java.util.HashMap();
                params7.put("id", firstParam);
                params7.put("comment_text", secondParam);
                params7.put("doctor_name", thirdParam);
                return params7;
            }
            case 6:
            {
                final java.util.HashMap params8 = new java.util.HashMap();
                params8.put("mobile", firstParam);
                params8.put("username", secondParam);
                params8.put("password", thirdParam);
                params8.put("key", com.sydenex.apartment.ApiClient.key);
                return params8;
            }
            case 7:
            {
                final java.util.HashMap params9 = new java.util.HashMap();
                params9.put("reply_id", firstParam);
                params9.put("reply_text", secondParam);
                params9.put("doctor_name", thirdParam);
                return params9;
            }
            default:
            {
                final java.util.HashMap params10 = new java.util.HashMap();
                params10.put("hospital_mail", firstParam);
                params10.put("hospital_name", secondParam);
                params10.put("password", thirdParam);
                return params10;
            }
        }
    }
}
