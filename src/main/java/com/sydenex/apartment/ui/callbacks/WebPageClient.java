/*
 * WebViewClient whose onPageFinished reveals the loaded page by hiding the activity's spinner and
 * showing its WebView.
 */
package com.sydenex.apartment.ui.callbacks;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sydenex.apartment.PrescriptionDetailActivity;

/**
 * The app's WebViewClient; mode selects the screen it serves. Mode 2 is PrescriptionDetailActivity,
 * which starts with its WebView hidden behind the spinner: a finished page swaps the two.
 */
public final class WebPageClient extends WebViewClient {

    public final int mode;
    public final Object target;

    public WebPageClient(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Every mode falls into the same branch, so target must be a PrescriptionDetailActivity
        // whatever the mode; the framework's own handling runs first.
        switch (this.mode) {
            case 2:
            default:
                PrescriptionDetailActivity activity = (PrescriptionDetailActivity) this.target;
                activity.progressIndicator.setVisibility(View.GONE);
                activity.webView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
