/*
 * Receives the native banner ad events for a BookList screen and logs each one under that screen's
 * log tag. Only the load event changes the UI: it renders the screen's nativeBannerAd into a view
 * and appends that view to the banner container.
 */
package app.ui3;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.sydenex.apartment.BookList;
import com.sydenex.apartment.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAdView;

public final class BookListAdListener implements NativeAdListener {
    /**
     * The screen gives the log tag, the Context for rendering, the ad to render and the container
     * view.
     */
    public final BookList bookList;

    public BookListAdListener(BookList bookList) {
        this.bookList = bookList;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        Log.d(this.bookList.logTag, "Native ad clicked!");
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        BookList bookList = this.bookList;
        Log.d(bookList.logTag, "Native ad is loaded and ready to be displayed!");
        // The render call reads bookList.nativeBannerAd, so that field must already hold the ad
        // that just loaded. Each load event appends one more view to the container, because
        // addView adds and never replaces.
        View adView = NativeBannerAdView.render(bookList, bookList.nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
        ((LinearLayout) bookList.findViewById(R.id.native_banner_ad_container)).addView(adView);
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        Log.e(this.bookList.logTag, "Native ad failed to load: " + adError.getErrorMessage());
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        Log.d(this.bookList.logTag, "Native ad impression logged!");
    }

    @Override // com.facebook.ads.NativeAdListener
    public final void onMediaDownloaded(Ad ad) {
        Log.e(this.bookList.logTag, "Native ad finished downloading all assets.");
    }
}
