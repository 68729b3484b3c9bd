/*
 * Logs native ad lifecycle events for a Prescription_list screen under that screen's TAG. Every
 * callback switches on mode, and both branches write the same level and text, so the caller's mode
 * value has no visible effect. Nothing is loaded, shown or retried here; each callback only writes
 * one log line.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.Prescription_list;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class PrescriptionAdListener implements NativeAdListener {
    /**
     * Only its TAG field is read. The listener keeps this screen reference for as long as the ad
     * holds the listener.
     */
    public final Prescription_list prescriptionList;
    public final int mode;

    public PrescriptionAdListener(Prescription_list prescriptionList, int mode) {
        this.mode = mode;
        this.prescriptionList = prescriptionList;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.prescriptionList.TAG, "Native ad clicked!");
                return;
            default:
                Log.d(this.prescriptionList.TAG, "Native ad clicked!");
                return;
        }
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.prescriptionList.TAG, "Native ad is loaded and ready to be displayed!");
                return;
            default:
                Log.d(this.prescriptionList.TAG, "Native ad is loaded and ready to be displayed!");
                return;
        }
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (this.mode) {
            case 0:
                // The SDK's error message is appended, so the log line alone tells why loading
                // failed. No retry happens here.
                Log.e(this.prescriptionList.TAG, "Native ad failed to load: " + adError.getErrorMessage());
                return;
            default:
                Log.e(this.prescriptionList.TAG, "Native ad failed to load: " + adError.getErrorMessage());
                return;
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.d(this.prescriptionList.TAG, "Native ad impression logged!");
                return;
            default:
                Log.d(this.prescriptionList.TAG, "Native ad impression logged!");
                return;
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        switch (this.mode) {
            case 0:
                Log.e(this.prescriptionList.TAG, "Native ad finished downloading all assets.");
                return;
            default:
                Log.e(this.prescriptionList.TAG, "Native ad finished downloading all assets.");
                return;
        }
    }
}
