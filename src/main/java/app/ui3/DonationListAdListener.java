/*
 * Logs native ad lifecycle events for the Donation_List screen under its tag. Every callback
 * switches on mode, but case 0 and the default branch log the same text, so the mode value does
 * not change what is written. No view is rendered when the ad loads.
 */
package app.ui3;

import android.util.Log;

import com.sydenex.apartment.Donation_List;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public final class DonationListAdListener implements NativeAdListener {
    /**
     * Only 0 is matched by a case; any other value falls to the default branch.
     */
    public final int mode;
    public final Donation_List donationList;

    public DonationListAdListener(Donation_List donationList, int mode) {
        this.mode = mode;
        this.donationList = donationList;
    }

    /**
     * Called when an error occurs while loading the ad.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        switch (mode) {
            case 0: {
                // Failures are only logged; there is no retry or fallback here.
                String errorMessage = adError.getErrorMessage();
                Log.e(donationList.tag, "Native ad failed to load: " + errorMessage);
                break;
            }
            default: {
                String errorMessage = adError.getErrorMessage();
                Log.e(donationList.tag, "Native ad failed to load: " + errorMessage);
                break;
            }
        }
    }

    /**
     * Called when the ad has finished loading successfully.
     *
     * @param ad The ad object.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        // Unlike DetailsAdListener.onAdLoaded, this method adds nothing to the layout, so the
        // loaded ad is not rendered by this class.
        switch (mode) {
            case 0: {
                // Native Ad is loaded and ready to be displayed.
                Log.d(donationList.tag, "Native ad is loaded and ready to be displayed!");
                break;
            }
            default: {
                Log.d(donationList.tag, "Native ad is loaded and ready to be displayed!");
                break;
            }
        }
    }

    @Override
    public final void onAdClicked(Ad ad) {
        switch (mode) {
            case 0: {
                Log.d(donationList.tag, "Native ad clicked!");
                break;
            }
            default: {
                Log.d(donationList.tag, "Native ad clicked!");
                break;
            }
        }
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // Impressions are only logged; nothing is counted or stored.
        switch (mode) {
            case 0: {
                // Native ad impression is logged.
                Log.d(donationList.tag, "Native ad impression logged!");
                break;
            }
            default: {
                Log.d(donationList.tag, "Native ad impression logged!");
                break;
            }
        }
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        // Finished asset downloads are logged at error level, as failures are, so they also appear
        // in error-filtered logs.
        switch (mode) {
            case 0: {
                // Native ad finished downloading all assets.
                Log.e(donationList.tag, "Native ad finished downloading all assets.");
                break;
            }
            default: {
                Log.e(donationList.tag, "Native ad finished downloading all assets.");
                break;
            }
        }
    }
}
