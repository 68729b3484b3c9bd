/*
 * Reacts to native banner ad events for a Donation_Details screen and logs each one under the
 * screen's tag. When the ad loads, it renders the screen's bannerAd with the 100-height template
 * and appends the result to the native_ad_container layout.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sydenex.apartment.Donation_Details;
import com.sydenex.apartment.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

public final class DetailsAdListener implements NativeAdListener {

    public final Donation_Details details;

    public DetailsAdListener(Donation_Details details) {
        this.details = details;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
        // The SDK's error message is logged as it is; nothing is shown to the user and no retry is
        // made.
        String errorMessage = adError.getErrorMessage();
        Log.e(details.tag, "Native ad failed to load: " + errorMessage);
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        Log.d(details.tag, "Native ad is loaded and ready to be displayed!");

        // Each onAdLoaded call adds another view with addView, so the container gains one child
        // per successful load.
        View detailsAdView = NativeBannerAdView.render(details, details.bannerAd, NativeBannerAdView.Type.HEIGHT_100);
        LinearLayout adViewDetails = details.findViewById(R.id.native_ad_container);
        adViewDetails.addView(detailsAdView);
    }

    @Override
    public final void onAdClicked(Ad ad) {
        Log.d(details.tag, "Native ad clicked!");
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        Log.d(details.tag, "Native ad impression logged!");
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        Log.e(details.tag, "Native ad finished downloading all assets.");
    }
}
