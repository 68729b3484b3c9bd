/*
 * Shared Volley callback whose mode only selects the log tag and text used for a reply or an
 * error; neither path does anything beyond logging. Modes 1, 6, 7, 8 and 9 expect a String reply.
 * Any other mode casts the reply to JSONObject and logs its status and message. The same object
 * can also be registered as a Glide Option.CacheKeyUpdater, a Play services success listener or a
 * ProfileInstaller.DiagnosticsCallback.
 */
package app.ui3;

import android.util.Log;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.profileinstaller.ProfileInstaller;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.load.Option;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ServerResponseHandler implements Response.ErrorListener, Response.Listener, Option.CacheKeyUpdater,
        OnSuccessListener, ProfileInstaller.DiagnosticsCallback {
    /**
     * Selects the branch in both onErrorResponse and onResponse. The value must fit the reply
     * type, or the cast in onResponse throws ClassCastException.
     */
    public final int mode;

    public ServerResponseHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
    }

    @Override
    public void onSuccess(Object result) {
        LocationSettingsResponse data = (LocationSettingsResponse) result;
    }

    @Override
    public void onResultReceived(int code, Object data) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (mode) {
            case 0:
                // getMessage() is null for Volley errors that carry no text, so a fixed line
                // replaces it.
                if (error.getMessage() != null) {
                    Log.d("DataToServer", error.getMessage());
                } else {
                    Log.d("DataToServer", "Unknown error occurred.");
                }
                break;
            // Modes 2, 3, 4 and 12 log the same way the default branch does, under UpdateError.
            case 2:
            case 3:
            case 4:
            case 12:
                if (error != null && error.getMessage() != null) {
                    Log.e("UpdateError", error.getMessage());
                } else {
                    Log.e("UpdateError", "Unknown error occurred.");
                }
                break;
            case 5:
                // toString() includes the error's class name, so this line still says something
                // when getMessage() is null.
                Log.e("isCheckedsubmitToServer", "Error: " + error.toString());
                break;
            default:
                if (error == null || error.getMessage() == null) {
                    Log.e("UpdateError", "Unknown error occurred.");
                } else {
                    Log.e("UpdateError", error.getMessage());
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        switch (mode) {
            case 1: {
                String body = (String) response;
                Log.d("ServerCommentRes", body.toString());
                break;
            }
            case 6:
            case 7: {
                String body = (String) response;
                Log.d("UpdateResponse", body);
                break;
            }
            case 8: {
                String body = (String) response;
                Log.d("ServerCommentRes", body.toString());
                break;
            }
            case 9: {
                String body = (String) response;
                Log.d("isCheckedsubmitToServer", body);
                break;
            }
            default: {
                // This branch expects a JSONObject reply, such as a JsonObjectRequest delivers. A
                // reply without status or message logs the parse error instead.
                JSONObject jsonResponse = (JSONObject) response;
                try {
                    String status = jsonResponse.getString("status");
                    String message = jsonResponse.getString("message");
                    Log.d("Deleteuseraccount", "Status: " + status + ", Message: " + message);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Deleteuseraccount", "Error parsing JSON object", e);
                }
                break;
            }
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
    }
}
