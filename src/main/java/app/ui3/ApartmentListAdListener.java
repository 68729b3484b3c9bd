/*
 * Logs each event of a native ad's life (load, click, media download, impression, error) under the
 * owning Apartmentlist's logTag, and does nothing else. Every callback switches on modeFlag, but
 * both branches write the same message at the same level, so the mode chosen at construction does
 * not change the output.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.Apartmentlist;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class ApartmentListAdListener implements NativeAdListener {

    /**
     * Set once in the constructor. 0 takes the first branch, and any other value, including 1,
     * falls to the default branch.
     */
    public final int modeFlag;
    /**
     * Only its logTag is read, so every message lands under that tag.
     */
    public final Apartmentlist owner;

    public ApartmentListAdListener(Apartmentlist apartmentlist, int mode) {
        super();
        this.modeFlag = mode;
        this.owner=apartmentlist;
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (this.modeFlag) {
            case 0:
                Log.d(this.owner.logTag, "Native ad is loaded and ready to be displayed!");
                break;

            case 1:
            default:
                Log.d(this.owner.logTag, "Native ad is loaded and ready to be displayed!");
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (this.modeFlag) {
            case 0:
                Log.d(this.owner.logTag, "Native ad clicked!");
                break;

            case 1:
            default:
                Log.d(this.owner.logTag, "Native ad clicked!");
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (this.modeFlag) {
            case 0:
                // Logged at error level, unlike the other non-failure callbacks, even though it
                // reports that all assets have downloaded.
                Log.e(this.owner.logTag, "Native ad finished downloading all assets.");
                break;

            case 1:
            default:
                Log.e(this.owner.logTag, "Native ad finished downloading all assets.");
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (this.modeFlag) {
            case 0:
                Log.d(this.owner.logTag, "Native ad impression logged!");
                break;

            case 1:
            default:
                Log.d(this.owner.logTag, "Native ad impression logged!");
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (this.modeFlag) {
            case 0:
                // getErrorMessage supplies the SDK's reason text, which follows the colon.
                Log.e(this.owner.logTag, "Native ad failed to load: " + adError.getErrorMessage());
                break;

            case 1:
            default:
                Log.e(this.owner.logTag, "Native ad failed to load: " + adError.getErrorMessage());
        }
    }
}
