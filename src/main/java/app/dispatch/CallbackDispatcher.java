/*
 * Routes callbacks from several sources through one class: a result handler dispatch, an activity
 * result carrying a map of boolean flags, and Volley request success and error listeners. A type
 * code set in the constructor picks the branch in every method. Each instance implements all the
 * interfaces, so one object can be registered wherever any of them is expected, but only the
 * branch matching its type runs. dispatch forwards to ResultHandler methods. The other three
 * methods only write to the Android log; for network responses they first parse a JSON body with
 * success and message fields. No state changes after construction, so the calls may arrive in any
 * order.
 */
package app.dispatch;

import android.util.Log;


import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import handlers.PermissionCallback;
import handlers.ResultData;
import handlers.ResultHandler;

/**
 * The activity-result and response listener interfaces are implemented raw, so their callbacks
 * receive Object and cast it themselves; an argument of another type throws ClassCastException.
 */
public final class CallbackDispatcher implements 
        SubmitRequest, PermissionCallback, ActivityResultCallback, Response.ErrorListener, Response.Listener {
    /**
     * Fixed at construction and read by all four callbacks. A code without a case of its own falls
     * to that switch's default branch, and the default behaves differently in each method.
     */
    public final int type;

    public CallbackDispatcher(int type) {
        this.type = type;
    }

    @Override
    public void dispatch(ResultHandler resultHandler, ResultData resultData) {
        // Only codes 1 to 4 have cases; any other code, zero and negatives included, calls
        // onResumed. onResumed takes no data, so resultData is ignored there and in the pause
        // branch. For example, type 2 passes resultData to onFinished, while type 7 resumes.
        switch (type) {
            default:
                resultHandler.onResumed();
                break;
            case 1:
                resultHandler.onStarted(resultData);
                break;
            case 2:
                resultHandler.onFinished(resultData);
                break;
            case 3:
                resultHandler.onCancelled(resultData);
                break;
            case 4:
                resultHandler.onPaused();
                break;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        // Unchecked cast, with the map's values read as granted flags. A non-map argument throws
        // ClassCastException here, and a null Boolean value would throw NullPointerException when
        // unboxed in the loops below.
        Map<String, Boolean> permissions = (Map<String, Boolean>) obj;

        switch (type) {
            // The default and code 7 run the same loop: it logs once at the first false value and
            // stops. With three false values there is still one log line, and an all-true or empty
            // map logs nothing.
            default:

                for (Boolean isGranted : permissions.values()) {
                    if (!isGranted) {
                        Log.d("PermissionDebug", "Permission Denied. Show a message or handle accordingly");
                        break; // Exit loop if any permission is denied
                    }
                }
                break;

            case 7:

                for (Boolean isGranted : permissions.values()) {
                    if (!isGranted) {
                        Log.d("PermissionDebug", "Permission Denied. Show a message or handle accordingly");
                        break; // Exit loop if any permission is denied
                    }
                }
                break;

            // Code 14 ends the scan at the first false value and logs nothing either way.
            case 14:
                for(Boolean isGranted : permissions.values())
                {
                    if(!isGranted)
                    {
                        break;
                    }
                }
                break;
            case 17:
                // Starts true, so an empty map counts as all granted and takes the else branch; a
                // single false value flips it and ends the scan.
                boolean allGranted = true;

                for (Boolean value : permissions.values()) {
                    if (!value) {
                        allGranted = false;
                        break;
                    }
                }

                if (!allGranted) {
                    String tag = "PermissionDebug";
                    Log.d(tag, "myPermissions() show");
                } else {
                    String tag = "PermissionDebug";
                    Log.d(tag, "openBottomDialog show()");
                }
                break;
        }
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        // Every branch logs the error's toString at error level, and the codes differ only in tag
        // and wording. Code 8 uses the reply wording, 9 and the default use the DeleteComment tag,
        // 19 uses DeleteRequestTo, and the rest use DeleteRequest.
        switch (type) {
            case 8:
                // Log the error message
                Log.e("DeleteReply", "Error deleting reply: " + requestError.toString());
                break;

            case 9:
                Log.e("DeleteComment", "Error deleting post: " + requestError.toString());
                break;

            case 11:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 13:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 16:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 19:
                Log.e("DeleteRequestTo", "Error deleting post: " + requestError.toString());
                break;
            case 22:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 24:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 26:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            case 28:
                Log.e("DeleteRequest", "Error deleting post: " + requestError.toString());
                break;
            default:
                Log.e("DeleteComment", "Error deleting post: " + requestError.toString());
                break;
        }
    }

    @Override
    public void onResponse(Object obj) {
        // The cast assumes the body arrives as a String. Each branch logs the raw body first, so
        // it stays visible even when parsing fails.
        String jsonResponse = (String) obj;

        switch (type) {
            // Codes 10, 12, 15, 21, 23, 25 and the default run identical parsing; only 18 differs,
            // using its own tag and logging only failures.
            case 10:

                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    // getBoolean and getString throw JSONException when a key is missing. message
                    // is read before success is checked, so a body such as {"success":true} with
                    // no message logs a parse error rather than a deletion result.
                    String message = jsonObject.getString("message");

                    // Example: {"success":false,"message":"gone"} logs Error Deleting Record: gone
                    // at error level.
                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    // Parse errors are printed and logged but never rethrown, so a malformed body
                    // such as plain text ends the callback quietly.
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }

                break;

            case 12:
                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }


                break;

            case 15:
                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }


                break;
            case 18:

                Log.d("DeleteRequestTo", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    // Code 18 logs nothing further on success; only failures and parse errors
                    // produce output beyond the raw body.
                    if (!success) {
                        // Deletion failed
                        Log.e("DeleteRequestTo", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequestTo", "Error parsing JSON: " + e.getMessage());
                }
                break;
            case 21:

                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }
                break;
            case 23:
                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }
                break;
            case 25:

                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }
                break;
            // Any code without its own case, including codes handled only in the error listener,
            // gets the same parse-and-log handling as 10.
            default:

                Log.d("DeleteRequest", jsonResponse);

                try {
                    // Parse the JSON response
                    JSONObject jsonObject = new JSONObject(jsonResponse);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");

                    if (success) {
                        // Deletion was successful
                        Log.d("DeleteRequest", "Record Deleted: " + message);
                    } else {
                        // Deletion failed
                        Log.e("DeleteRequest", "Error Deleting Record: " + message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("DeleteRequest", "Error parsing JSON: " + e.getMessage());
                }
                break;
        }
    }
}
