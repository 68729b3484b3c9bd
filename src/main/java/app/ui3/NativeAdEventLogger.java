/*
 * Logs each native ad lifecycle event from the ad SDK under one tag, and failures include the
 * SDK's error message. It keeps no state and changes nothing on screen, so one instance can serve
 * any number of ads.
 */
package app.ui3;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class NativeAdEventLogger implements NativeAdListener {
    @Override 
    public final void onAdClicked(Ad ad) {
        Log.d("FadeMove","Native ad clicked!");
    }

    @Override 
    public final void onAdLoaded(Ad ad) {
        Log.d("FadeMove","Native ad is loaded and ready to be displayed!");
    }

    @Override 
    public final void onError(Ad ad, AdError adError) {
        Log.e("FadeMove","Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override 
    public final void onLoggingImpression(Ad ad) {
        Log.d("FadeMove","Native ad impression logged!");
    }

    @Override 
    public final void onMediaDownloaded(Ad ad) {
        Log.e("FadeMove","Native ad finished downloading all assets.");
    }
}
