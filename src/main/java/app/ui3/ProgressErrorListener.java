package app.ui3;

import android.util.Log;
import android.view.View;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Shared by two callers; type chooses the logging detail. Both branches hide the indicator. Type 0
 * logs only the error. Any other type also logs the status and body from error.networkResponse
 * when it is non-null.
 */
public final class ProgressErrorListener implements Response.ErrorListener {

    public final int type;
    public final CircularProgressIndicator indicator;

    public ProgressErrorListener(CircularProgressIndicator indicator, int type) {
        this.type = type;
        this.indicator = indicator;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        switch (this.type) {
            case 0:
                Log.e("sarError", error.toString());
                indicator.setVisibility(View.GONE);
                return;
            default:
                indicator.setVisibility(View.GONE);
                Log.e("sarError", "Error: " + error.toString());
                NetworkResponse response = error.networkResponse;
                if (response != null) {
                    Log.e("sarError", "Status Code: " + response.statusCode);
                    // new String(byte[]) decodes with the platform default charset.
                    Log.e("sarError", "Response Data: " + new String((byte[]) response.data));
                    return;
                }
        }
    }

}
