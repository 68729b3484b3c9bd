/*
 * Receives native ad lifecycle callbacks for an AllPost screen and writes each event to the log
 * under that screen's logTag. In every callback the mode given at construction picks a switch
 * branch, and each branch writes the same level and text, so the chosen mode does not change the
 * output. Beyond the screen reference and mode, no state is kept. Nothing is loaded, displayed or
 * retried here.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.AllPost;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class AllPostAdListener implements NativeAdListener {
    /**
     * Only its logTag is read, and it is read again on every callback rather than copied at
     * construction.
     */
    public final AllPost allPost;
    public final int mode;

    public AllPostAdListener(AllPost allPost, int mode) {
        this.mode = mode;
        this.allPost = allPost;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.allPost.logTag, "Native ad clicked!");
                return;
            default:
                Log.d(this.allPost.logTag, "Native ad clicked!");
                return;
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.allPost.logTag, "Native ad is loaded and ready to be displayed!");
                return;
            default:
                Log.d(this.allPost.logTag, "Native ad is loaded and ready to be displayed!");
                return;
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (this.mode) {
            case 0:
                // The SDK's error message is appended, so the log line alone tells why the ad
                // failed. No retry or fallback follows.
                Log.e(this.allPost.logTag, "Native ad failed to load: " + adError.getErrorMessage());
                return;
            default:
                Log.e(this.allPost.logTag, "Native ad failed to load: " + adError.getErrorMessage());
                return;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.allPost.logTag, "Native ad impression logged!");
                return;
            default:
                Log.d(this.allPost.logTag, "Native ad impression logged!");
                return;
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.e(this.allPost.logTag, "Native ad finished downloading all assets.");
                return;
            default:
                Log.e(this.allPost.logTag, "Native ad finished downloading all assets.");
                return;
        }
    }
}
