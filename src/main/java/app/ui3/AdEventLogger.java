/*
 * Sends native ad listener callbacks to the Android log, tagged with the tag field of the screen
 * that owns the listener. The owner and mode are fixed at construction, and each callback branches
 * on mode to choose which activity class to cast the owner to before it reads that tag.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.Live;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import androidx.appcompat.app.AppCompatActivity;

// Logs native ad events with the tag of the owning screen (mode 0: Doctor_Live, otherwise Live).
public final class AdEventLogger implements NativeAdListener {

    /**
     * The mode must match the owner's real class. Mode 0 needs a Doctor_Live and any other value
     * needs a Live, or every callback throws ClassCastException.
     */
    public final AppCompatActivity owner;
    public final int          mode;

    public AdEventLogger(AppCompatActivity owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        if (this.mode == 0) {
            Log.e(((Doctor_Live) this.owner).tag, "Native ad finished downloading all assets.");
        } else {
            Log.e(((Live) this.owner).tag, "Native ad finished downloading all assets.");
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        if (this.mode == 0) {
            Log.d(((Doctor_Live) this.owner).tag, "Native ad impression logged!");
        } else {
            Log.d(((Live) this.owner).tag, "Native ad impression logged!");
        }
    }

    /**
     * Failed loads and finished media downloads are logged at error level. Impressions, loads and
     * clicks are logged at debug level.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        if (this.mode == 0) {
            // Only the error message text is appended to the log entry; the ad object itself is
            // not logged.
            Log.e(((Doctor_Live) this.owner).tag, "Native ad failed to load: " + adError.getErrorMessage());
        } else {
            Log.e(((Live) this.owner).tag, "Native ad failed to load: " + adError.getErrorMessage());
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        if (this.mode == 0) {
            Log.d(((Doctor_Live) this.owner).tag, "Native ad is loaded and ready to be displayed!");
        } else {
            Log.d(((Live) this.owner).tag, "Native ad is loaded and ready to be displayed!");
        }
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (this.mode == 0) {
            Log.d(((Doctor_Live) this.owner).tag, "Native ad clicked!");
        } else {
            Log.d(((Live) this.owner).tag, "Native ad clicked!");
        }
    }

}
