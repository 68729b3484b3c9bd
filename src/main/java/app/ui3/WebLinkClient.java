/*
 * WebViewClient shared by two web screens, picked by mode: mode 0 drives a LinkInWebView reached
 * through the static dispatcher's target, and any other mode reports to the static
 * PrivacyPolicyCallback. It keeps LoadState in step with page loads, clearing pageLoadFailed when
 * a page starts and recording error text when one fails. URLs starting with "http" load in the
 * WebView; others go to an installed app, to an intent: URI's fallback URL, or to a market:
 * details link. The static fields and activity must be set before the WebView calls in.
 */
package app.ui3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import com.sydenex.apartment.util.network.NetworkState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

import app.dispatch.ActionDispatcher;
import app.state.LoadState;

import com.sydenex.apartment.LinkInWebView;

import java.net.URISyntaxException;

public final class WebLinkClient extends WebViewClient {
    /**
     * Static, so every instance of either mode shares the last dispatcher and callback assigned.
     */
    public static ActionDispatcher dispatcher;
    public static PrivacyPolicyCallback callback;
    /**
     * Must be set before shouldOverrideUrlLoading runs; it is used for the connectivity check and
     * to start intents.
     */
    public Activity activity;
    /**
     * Only 0 is tested; every other value takes the callback path.
     */
    public final int mode;

    public WebLinkClient(int mode) {
        this.mode = mode;
    }

    private final void skipLoad(WebView webView, String url) {
    }

    private final void skipUrl(WebView webView, String url) {
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (this.mode != 0) {
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // Both branches clear LoadState.pageLoadFailed as each new page starts, so a failure from an
        // earlier page does not carry over.
        switch (this.mode) {
            case 0:
                super.onPageStarted(webView, url, bitmap);
                LoadState.pageLoadFailed = false;
                break;
            default:
                super.onPageStarted(webView, url, bitmap);
                LoadState.pageLoadFailed = false;
                break;
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The error text is always recorded, but pageLoadFailed is set only when LoadState.connected
        // is true.
        switch (this.mode) {
            case 0:
                LoadState.errorReason = description;
                if (LoadState.connected) {
                    LoadState.pageLoadFailed = true;
                }
                // Offline, mode 0 changes nothing on screen; the getClass() call only dereferences
                // the dispatcher, so it must be set.
                ActionDispatcher currentDispatcher = dispatcher;
                if (LoadState.connected) {
                    // The dispatcher's target must be the LinkInWebView; it gets its online-error
                    // title and message, with the error layout and empty animation shown and the
                    // swipe layout and loading animation hidden.
                    LinkInWebView linkInWebView = (LinkInWebView) currentDispatcher.target;
                    linkInWebView.errorLayout.setVisibility(View.VISIBLE);
                    linkInWebView.offlineTitleView.setText(linkInWebView.onlineTitle);
                    linkInWebView.offlineMessageView.setText(linkInWebView.onlineMessage);
                    linkInWebView.swipeRefresh.setVisibility(View.GONE);
                    linkInWebView.loadingAnimation.setVisibility(View.GONE);
                    linkInWebView.emptyAnimation.setVisibility(View.VISIBLE);
                    return;
                }
                currentDispatcher.getClass();
                return;
            default:
                LoadState.errorReason = description;
                if (LoadState.connected) {
                    LoadState.pageLoadFailed = true;
                }
                // Other modes call showContent whether connected or not.
                callback.showContent();
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        switch (this.mode) {
            case 0:
                Activity linkActivity = this.activity;
                // The progress indicator follows NetworkState.isConnected(activity): shown when it returns true,
                // hidden otherwise.
                if (!NetworkState.isConnected(linkActivity)) {
                    ((LinkInWebView) dispatcher.target).progressIndicator.setVisibility(View.GONE);
                } else {
                    ((LinkInWebView) dispatcher.target).progressIndicator.setVisibility(View.VISIBLE);
                }
                // Anything starting with "http", https included, returns false so the WebView
                // loads it itself.
                if (!url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    PackageManager packageManager = linkActivity.getPackageManager();
                    Intent viewIntent = new Intent().setAction("android.intent.action.VIEW").setData(uri);
                    // A plain VIEW intent for the URI is tried first, for example "tel:123", and
                    // started if any installed app resolves it.
                    if (viewIntent.resolveActivity(packageManager) != null) {
                        linkActivity.startActivity(viewIntent);
                    } else if (url.startsWith("intent:")) {
                        try {
                            // The parsed intent gets the
                            // BROWSABLE category and has its component and selector cleared, so it
                            // resolves only by action, category and data, never to a named
                            // component.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (intent.resolveActivity(linkActivity.getPackageManager()) != null) {
                                linkActivity.startActivity(intent);
                            } else {
                                // When no app handles the parsed intent, its browser_fallback_url
                                // extra goes to dispatcher.handleUrl; without it, a market:
                                // details URI for the intent's package is tried, and nothing
                                // happens if that too is unresolved.
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null) {
                                    dispatcher.handleUrl(fallbackUrl);
                                } else {
                                    Intent marketIntent = new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                    if (marketIntent.resolveActivity(packageManager) != null) {
                                        linkActivity.startActivity(marketIntent);
                                    }
                                }
                            }
                        } catch (URISyntaxException unused) {
                        }
                    }
                    // True covers every non-http outcome, including a malformed intent: URI whose
                    // URISyntaxException is swallowed, so the WebView never loads such URLs.
                    return true;
                }
                return false;
            default:
                // These modes repeat mode 0's steps, but loading visibility and the fallback URL
                // go through the static callback instead of the dispatcher.
                Activity policyActivity = this.activity;
                if (!NetworkState.isConnected(policyActivity)) {
                    callback.hideLoading();
                } else {
                    callback.showLoading();
                }
                if (url.startsWith("http")) {
                    return false;
                } else {
                    Uri uri = Uri.parse(url);
                    PackageManager packageManager = policyActivity.getPackageManager();
                    Intent viewIntent = new Intent().setAction("android.intent.action.VIEW").setData(uri);
                    if (viewIntent.resolveActivity(packageManager) != null) {
                        policyActivity.startActivity(viewIntent);
                    } else if (url.startsWith("intent:")) {
                        try {
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if (intent.resolveActivity(policyActivity.getPackageManager()) != null) {
                                policyActivity.startActivity(intent);
                            } else {
                                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                                if (fallbackUrl != null) {
                                    callback.loadUrl(fallbackUrl);
                                } else {
                                    Intent marketIntent = new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + intent.getPackage()));
                                    if (marketIntent.resolveActivity(packageManager) != null) {
                                        policyActivity.startActivity(marketIntent);
                                    }
                                }
                            }
                        } catch (URISyntaxException unused) {
                        }
                    }
                    return true;
                }
        }
    }

}
