package app.ui3;

import android.util.Log;

import androidx.profileinstaller.ProfileInstaller;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Callback whose behaviour in onFailure and onResponse is picked by mode. It also reports
 * profile-install results and diagnostics to the "ProfileInstaller" log tag.
 */
public class ProfileInstallCallback implements Response.Listener, Response.ErrorListener, ProfileInstaller.DiagnosticsCallback {
    public final int mode;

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
        // Modes 6 to 8 allow a null error or a null message. Every other branch dereferences
        // requestError, so it must not be null there.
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
            // Every mode without its own branch shares the mode 0 log line.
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

    public Object createResponse() {
        return new ProfileInstallerInitializer.Result();
    }

    @Override
    public void onResponse(Object obj) {
        // Every branch casts obj to String, so a non-String response throws ClassCastException. A
        // null response gets past the cast and then fails inside Log.d or on contains. No branch
        // does more than log, whether or not "success" appears.
        switch (this.mode) {
            case 0:
                String response = (String) obj;
                Log.d("UpdateResponse", response);
                if (response.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 1:
                String response2 = (String) obj;
                Log.d("UpdateResponse", response2);
                if (response2.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 2:
                String response3 = (String) obj;
                Log.d("UpdateResponse", response3);
                if (response3.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 3:
                String response4 = (String) obj;
                Log.d("UpdateResponse", response4);
                if (response4.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 4:
                String response5 = (String) obj;
                Log.d("UpdateResponse", response5);
                if (response5.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 5:
                Log.d("isCheckedsubmitToServer", (String) obj);
                return;
            case 9:
                String response6 = (String) obj;
                Log.d("UpdateResponse", response6);
                if (response6.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 10:
                String response7 = (String) obj;
                Log.d("UpdateResponse", response7);
                if (response7.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 11:
                String response8 = (String) obj;
                Log.d("UpdateResponse", response8);
                if (response8.contains("success")) {
                    return;
                } else {
                    return;
                }
            case 12:
                String response9 = (String) obj;
                Log.d("UpdateResponse", response9);
                if (response9.contains("success")) {
                    return;
                } else {
                    return;
                }
            default:
                String response10 = (String) obj;
                Log.d("UpdateResponse", response10);
                if (response10.contains("success")) {
                    return;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onDiagnosticReceived(int code, Object data) {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * mode is final, so the branch a callback takes is fixed when it is created.
     */
    public ProfileInstallCallback(int mode) {
        this.mode = mode;
    }

    /**
     * Ignores both arguments and always returns 1.0f.
     */
    public float scale(float f, float f2) {
        return 1.0f;
    }
}
