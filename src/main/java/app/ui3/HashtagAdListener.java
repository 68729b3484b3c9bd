/*
 * Logs the lifecycle of a native ad under the tag field of the given HashtagActivity: click, load,
 * load error with the SDK's message, impression and finished media download. Every callback only
 * writes a log line and changes no state. Both switch branches in each method log the same text,
 * so kind never changes the output.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.HashtagActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class HashtagAdListener implements NativeAdListener {

    public final HashtagActivity hashtagActivity;
    /**
     * Every callback switches on this value, but case 0 and the default do the same thing, so any
     * value behaves like any other.
     */
    public final int kind;

    public HashtagAdListener(HashtagActivity hashtagActivity, int i) {
        this.kind = i;
        this.hashtagActivity = hashtagActivity;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (this.kind) {
            case 0:
                Log.d(this.hashtagActivity.tag, "Native ad clicked!");
                return;
            default:
                Log.d(this.hashtagActivity.tag, "Native ad clicked!");
                return;
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (this.kind) {
            case 0:
                Log.d(this.hashtagActivity.tag, "Native ad is loaded and ready to be displayed!");
                return;
            default:
                Log.d(this.hashtagActivity.tag, "Native ad is loaded and ready to be displayed!");
                return;
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (this.kind) {
            case 0:
                // A failed load is only logged, and nothing here retries it.
                Log.e(this.hashtagActivity.tag, "Native ad failed to load: " + adError.getErrorMessage());
                return;
            default:
                Log.e(this.hashtagActivity.tag, "Native ad failed to load: " + adError.getErrorMessage());
                return;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (this.kind) {
            case 0:
                Log.d(this.hashtagActivity.tag, "Native ad impression logged!");
                return;
            default:
                Log.d(this.hashtagActivity.tag, "Native ad impression logged!");
                return;
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (this.kind) {
            case 0:
                Log.e(this.hashtagActivity.tag, "Native ad finished downloading all assets.");
                return;
            default:
                Log.e(this.hashtagActivity.tag, "Native ad finished downloading all assets.");
                return;
        }
    }
}
