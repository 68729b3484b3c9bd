/*
 * Serves as the listener pair for several Volley requests and also as a ProfileInstaller
 * diagnostics callback. The mode given to the constructor chooses the log tag and the message form
 * for Volley results. Success results are cast to String and logged. Errors are logged with their
 * message or with their full text, depending on the mode. The ProfileInstaller callbacks turn
 * result codes into names and log them, and only the failure codes that carry a cause are logged
 * at error level.
 */
package app.ui3;

import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ProfileInstallCallback implements Response.Listener, Response.ErrorListener, ProfileInstaller.DiagnosticsCallback {
    /**
     * Set once, in the constructor. onResponse has branches for modes 0 to 12 and onErrorResponse
     * has branches for 0 to 11; any other value takes the default branch.
     */
    public final int mode;

    /**
     * Codes 10 and 11 are matched as plain numbers rather than library constants. A code not
     * listed leaves message empty, so an empty text is logged at debug level.
     */
    @Override
    public void onResultReceived(int code, Object data) {
        String message = "";
        switch (code) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                message = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                message = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                message = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                message = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                message = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Codes 6 to 8 are the failure results that carry a cause. For these, data must be a
        // Throwable or null, or the cast throws ClassCastException.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", message, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", message);
        }
    }

    @Override
    public void onErrorResponse(VolleyError requestError) {
        // Only modes 6 to 8 check requestError for null. The other branches call methods on it
        // directly, so for those modes the error must not be null. Mode 1 logs toString(), which
        // gives the error's class as well as its message.
        switch (this.mode) {
            case 0:
                Log.e("Deleteuseraccount", "Error Message: " + requestError.getMessage());
                return;
            case 1:
                Log.d("sarvarRes", requestError.toString());
                return;
            case 2:
            case 3:
            case 4:
            case 5:
            case 9:
            case 11:
            default:
                Log.e("Deleteuseraccount", "Error Message: " + requestError.getMessage());
                return;
            case 6:
                if (requestError != null && requestError.getMessage() != null) {
                    Log.e("UpdateError", requestError.getMessage());
                    return;
                } else {
                    Log.e("UpdateError", "Unknown error occurred.");
                    return;
                }
            case 7:
                if (requestError != null && requestError.getMessage() != null) {
                    Log.e("UpdateError", requestError.getMessage());
                    return;
                } else {
                    Log.e("UpdateError", "Unknown error occurred.");
                    return;
                }
            case 8:
                if (requestError != null && requestError.getMessage() != null) {
                    Log.e("UpdateError", requestError.getMessage());
                    return;
                } else {
                    Log.e("UpdateError", "Unknown error occurred.");
                    return;
                }
            case 10:
                Log.e("isCheckedsubmitToServer", "Error: " + requestError.toString());
                return;
        }
    }

    /**
     * Returns a new ProfileInstallerInitializer.Result on each call and uses no field of this
     * object.
     */
    public Object createResponse() {
        return new ProfileInstallerInitializer.Result();
    }

    @Override
    public void onResponse(Object obj) {
        // Every branch casts obj to String, so each request using this listener must deliver a
        // String. For example, mode 5 with the response "ok" logs "ok" under the
        // isCheckedsubmitToServer tag. Every other mode logs under UpdateResponse.
        switch (this.mode) {
            case 0:
                String hospitalDeleteResponse = (String) obj;
                Log.d("UpdateResponse", hospitalDeleteResponse);
                if (hospitalDeleteResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 1:
                String hospitalProfileResponse = (String) obj;
                Log.d("UpdateResponse", hospitalProfileResponse);
                if (hospitalProfileResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 2:
                String likeResponse = (String) obj;
                Log.d("UpdateResponse", likeResponse);
                if (likeResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 3:
                String unlikeResponse = (String) obj;
                Log.d("UpdateResponse", unlikeResponse);
                if (unlikeResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 4:
                String shareResponse = (String) obj;
                Log.d("UpdateResponse", shareResponse);
                if (shareResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 5:
                Log.d("isCheckedsubmitToServer", (String) obj);
                return;
            case 9:
                String savedPostLikeResponse = (String) obj;
                Log.d("UpdateResponse", savedPostLikeResponse);
                if (savedPostLikeResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 10:
                String checkedSubmitResponse = (String) obj;
                Log.d("UpdateResponse", checkedSubmitResponse);
                if (checkedSubmitResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 11:
                String accountDeleteResponse = (String) obj;
                Log.d("UpdateResponse", accountDeleteResponse);
                if (accountDeleteResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 12:
                String commentsShareResponse = (String) obj;
                Log.d("UpdateResponse", commentsShareResponse);
                if (commentsShareResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
            default:
                String updateResponse = (String) obj;
                Log.d("UpdateResponse", updateResponse);
                if (updateResponse.contains("success")) {
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        // Logs the same fixed text whatever code and data are passed.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * The mode value selects the branches used in onResponse and onErrorResponse.
     */
    public ProfileInstallCallback(int mode) {
        this.mode = mode;
    }

    /**
     * Ignores both arguments and always returns 1.0.
     */
    public float scale(float f, float f2) {
        return 1.0f;
    }
}
