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

/**
 * WebView client shared by two screens. Mode 0 reports to the static dispatcher, whose target is a
 * LinkInWebView; any other mode reports through the static callback. Both statics are shared by
 * every instance, so whichever mode is in use must have its static set before the first page
 * event.
 */
public final class WebLinkClient extends WebViewClient {
    public static ActionDispatcher dispatcher;
    public static PrivacyPolicyCallback callback;
    public Activity activity;
    /**
     * Fixed at construction and read by every callback to pick the branch; only 0 is told apart,
     * all other values behave the same.
     */
    public final int mode;

    public WebLinkClient(int i) {
        this.mode = i;
    }

    private final void skipLoad(WebView webView, String str) {
    }

    private final void skipUrl(WebView webView, String str) {
    }

    @Override
    public final void onPageFinished(WebView webView, String str) {
        if (this.mode != 0) {
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        // Both branches clear LoadState.pageLoadFailed as each new page starts, so a failure from an
        // earlier page does not carry over.
        switch (this.mode) {
            case 0:
                super.onPageStarted(webView, str, bitmap);
                LoadState.pageLoadFailed = false;
                break;
            default:
                super.onPageStarted(webView, str, bitmap);
                LoadState.pageLoadFailed = false;
                break;
        }
    }

    @Override
    public final void onReceivedError(WebView webView, int i, String str, String str2) {
        // The error text is always recorded, but pageLoadFailed is set only when LoadState.connected
        // is true.
        switch (this.mode) {
            case 0:
                LoadState.errorReason = str;
                if (LoadState.connected) {
                    LoadState.pageLoadFailed = true;
                }
                ActionDispatcher dispatcher2 = dispatcher;
                // Non-retryable errors change nothing on screen in this mode.
                if (LoadState.connected) {
                    // Needs the dispatcher target to be a LinkInWebView. Shows the error layout,
                    // fills the offline title and message from the online ones, and hides the
                    // swipe-refresh and loading views.
                    LinkInWebView linkInWebView = (LinkInWebView) dispatcher2.target;
                    linkInWebView.errorLayout.setVisibility(View.VISIBLE);
                    linkInWebView.offlineTitleView.setText(linkInWebView.onlineTitle);
                    linkInWebView.offlineMessageView.setText(linkInWebView.onlineMessage);
                    linkInWebView.swipeRefresh.setVisibility(View.GONE);
                    linkInWebView.loadingAnimation.setVisibility(View.GONE);
                    linkInWebView.emptyAnimation.setVisibility(View.VISIBLE);
                    return;
                }
                dispatcher2.getClass();
                return;
            default:
                LoadState.errorReason = str;
                if (LoadState.connected) {
                    LoadState.pageLoadFailed = true;
                }
                // Unlike mode 0, the callback is told to show content whether or not the error was
                // retryable.
                callback.showContent();
                return;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        switch (this.mode) {
            case 0:
                Activity activity2 = this.activity;
                // The progress indicator follows NetworkState.isConnected(activity): shown when it returns true,
                // hidden otherwise.
                if (!NetworkState.isConnected(activity2)) {
                    ((LinkInWebView) dispatcher.target).progressIndicator.setVisibility(View.GONE);
                } else {
                    ((LinkInWebView) dispatcher.target).progressIndicator.setVisibility(View.VISIBLE);
                }
                // Anything starting with "http" (so https too) returns false and the WebView loads
                // it itself. Every other scheme is handed to another app and returns true, so the
                // WebView never tries to load it.
                if (!str.startsWith("http")) {
                    Uri parse = Uri.parse(str);
                    PackageManager packageManager = activity2.getPackageManager();
                    Intent data = new Intent().setAction("android.intent.action.VIEW").setData(parse);
                    // The first attempt is a plain VIEW intent on the raw URI; the "intent:"
                    // parsing below runs only when nothing resolves it.
                    if (data.resolveActivity(packageManager) != null) {
                        activity2.startActivity(data);
                    } else if (str.startsWith("intent:")) {
                        try {
                            // The parsed intent gets the
                            // BROWSABLE category and has its component and selector cleared, so it
                            // resolves only by action, category and data, never to a named
                            // component.
                            Intent parseUri = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                            parseUri.addCategory(Intent.CATEGORY_BROWSABLE);
                            parseUri.setComponent(null);
                            parseUri.setSelector(null);
                            if (parseUri.resolveActivity(activity2.getPackageManager()) != null) {
                                activity2.startActivity(parseUri);
                            } else {
                                // When no app matches, a browser_fallback_url extra is sent back
                                // to the dispatcher. Without one, the store details page for the
                                // intent's package is opened, if anything handles it.
                                String stringExtra = parseUri.getStringExtra("browser_fallback_url");
                                if (stringExtra != null) {
                                    dispatcher.handleUrl(stringExtra);
                                } else {
                                    Intent data2 = new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + parseUri.getPackage()));
                                    if (data2.resolveActivity(packageManager) != null) {
                                        activity2.startActivity(data2);
                                    }
                                }
                            }
                        } catch (URISyntaxException unused) {
                        }
                    }
                    // Returns true for every non-http URL, even when nothing was opened or the
                    // intent URI failed to parse.
                    return true;
                }
                return false;
            default:
                // Same routing as mode 0, but loading state and fallback URLs go through the
                // static callback instead of the dispatcher.
                Activity activity3 = this.activity;
                if (!NetworkState.isConnected(activity3)) {
                    callback.hideLoading();
                } else {
                    callback.showLoading();
                }
                if (str.startsWith("http")) {
                    return false;
                } else {
                    Uri parse2 = Uri.parse(str);
                    PackageManager packageManager2 = activity3.getPackageManager();
                    Intent data3 = new Intent().setAction("android.intent.action.VIEW").setData(parse2);
                    if (data3.resolveActivity(packageManager2) != null) {
                        activity3.startActivity(data3);
                    } else if (str.startsWith("intent:")) {
                        try {
                            Intent parseUri2 = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                            parseUri2.addCategory(Intent.CATEGORY_BROWSABLE);
                            parseUri2.setComponent(null);
                            parseUri2.setSelector(null);
                            if (parseUri2.resolveActivity(activity3.getPackageManager()) != null) {
                                activity3.startActivity(parseUri2);
                            } else {
                                String stringExtra2 = parseUri2.getStringExtra("browser_fallback_url");
                                if (stringExtra2 != null) {
                                    // The fallback URL is loaded through the callback instead of
                                    // being opened in another app.
                                    callback.loadUrl(stringExtra2);
                                } else {
                                    Intent data4 = new Intent().setAction("android.intent.action.VIEW").setData(Uri.parse("market://details?id=" + parseUri2.getPackage()));
                                    if (data4.resolveActivity(packageManager2) != null) {
                                        activity3.startActivity(data4);
                                    }
                                }
                            }
                        } catch (URISyntaxException unused2) {
                        }
                    }
                    return true;
                }
        }
    }

}
