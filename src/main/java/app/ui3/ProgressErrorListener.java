package app.ui3;

import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.ads.NI;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import s1.h_2;
import s1.j_2;

/**
 * Shared by two callers; type chooses the logging detail. Both branches hide the indicator. Type 0
 * logs only the error. Any other type also logs the status and body from error.k when it is
 * non-null.
 */
public final class ProgressErrorListener implements h_2 {

    public final int type;
    public final CircularProgressIndicator indicator;

    public ProgressErrorListener(CircularProgressIndicator indicator, int type) {
        this.type = type;
        this.indicator = indicator;
    }

    @Override
    public final void g(j_2 error) {
        switch (this.type) {
            case 0:
                Log.e("sarError", error.toString());
                indicator.setVisibility(View.GONE);
                return;
            default:
                indicator.setVisibility(View.GONE);
                Log.e("sarError", "Error: " + error.toString());
                NI response = error.k;
                if (response != null) {
                    Log.e("sarError", "Status Code: " + response.k);
                    // new String(byte[]) decodes with the platform default charset.
                    Log.e("sarError", "Response Data: " + new String((byte[]) response.m));
                    return;
                }
        }
    }

}
