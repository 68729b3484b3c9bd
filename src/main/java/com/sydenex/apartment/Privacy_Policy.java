/*
 * Shows the web page named by R.string.url in a configured WebView, with pull-to-refresh, an
 * offline banner and loading and error animations. onCreate creates and registers a
 * ConnectivityReceiver held in the static NetworkState.receiver and applies the WebView settings.
 * It attaches a FullscreenWebChromeClient and a WebLinkClient that both point back to this
 * activity. PrivacyPolicyCallback instances with tags 0, 1 and 2 become the static link callback,
 * the static progress controller and the swipe listener. The connection callbacks use the static
 * LoadState flags to choose between the banner and the page. Back presses walk the WebView history
 * first, then open a home screen chosen from the launching intent's extras.
 */
package com.sydenex.apartment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import com.sydenex.apartment.util.network.NetworkState;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.ClickDispatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import app.state.LoadState;

import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.FullscreenWebChromeClient;
import app.ui3.PrivacyPolicyCallback;
import app.ui3.WebLinkClient;

public class Privacy_Policy extends AppCompatActivity implements ConnectionListener {
    public WebView webView;

    public CircularProgressIndicator progressIndicator;

    public LinearLayout offlineLayout;

    // Network status UI elements
    public TextView titleText, subtitleText;
    public String offlineTitle, offlineMessage, loadFailedMessage, loadFailedTitle;

    public static final int defaultFlag = 0x00000000;

    // UI Components for pull-to-refresh
    public SwipeRefreshLayout swipeRefresh;  // SwipeRefresh container

    public LottieAnimationView loadingAnimation, errorAnimation;

    @Override
    public final void onConnectionLost() {
        // Going offline also hides the WebView; onConnectionRestored shows it again.
        LoadState.connected = false;
        offlineLayout.setVisibility(View.VISIBLE);
        titleText.setText(offlineTitle);
        subtitleText.setText(offlineMessage);
        webView.setVisibility(View.GONE);
    }

    @Override
    public final void onConnectionRestored() {
        LoadState.connected = true;
        // The banner stays up while LoadState.pageLoadFailed is set.
        if (!LoadState.pageLoadFailed) {
            offlineLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            // The WebView's visibility is not changed in this branch, so after a connection loss
            // it stays hidden.
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        // The receiver is kept in the static NetworkState.receiver. onPause and onResume act on whichever instance
        // the latest onCreate stored.
        NetworkState.receiver = new ConnectivityReceiver();
        NetworkState.receiver.setListener(this);
        registerReceiver(NetworkState.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        webView = findViewById(R.id.webView);
        progressIndicator = findViewById(R.id.progressIndicator);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        offlineLayout = findViewById(R.id.offlineLayout);

        titleText = findViewById(R.id.titleText);
        subtitleText = findViewById(R.id.subtitleText);
        offlineTitle = getString(R.string.failed_message2);
        offlineMessage = getString(R.string.no_connection);
        loadFailedMessage = getString(R.string.online_message);
        loadFailedTitle = getString(R.string.online_title);

        // Initialize error/animation views
        loadingAnimation = findViewById(R.id.loadingAnimation);
        errorAnimation = findViewById(R.id.errorAnimation);

        ImageView imageView = findViewById(R.id.backButton);

        imageView.setOnClickListener(new ClickDispatcher(this, 27));
        // Set custom User-Agent
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/100.0.4896.127 Mobile Safari/537.36");
        webView.getSettings().setLoadsImagesAutomatically(true);
        // Enable JavaScript
        webView.getSettings().setJavaScriptEnabled(true);

        // Allow WebView to access local files
        webView.getSettings().setAllowFileAccess(true);
        // With a wide viewport and overview mode, the page is laid out at its declared width and
        // first shown zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true); // Enables zoom-out
        webView.getSettings().setUseWideViewPort(true); // Ensures full width is used

        // The local variable aliases the field, so every call through either one acts on the same
        // WebView.
        WebView webView = this.webView;
        FullscreenWebChromeClient chromeClient = new FullscreenWebChromeClient(defaultFlag);
        // The activity is set on each client before the client is attached, so the client already
        // holds it when the WebView first calls in.
        chromeClient.activity = this;
        webView.setWebChromeClient(chromeClient);
        webView = this.webView;
        WebLinkClient client = new WebLinkClient(1);
        client.activity = this;
        webView.setWebViewClient(client);
        webView.getSettings().setDomStorageEnabled(true);

        // This is the same WebSettings object the earlier getSettings calls changed, so setters
        // repeated here write the same values again.
        WebSettings settings = this.webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowContentAccess(true);

        settings.setDomStorageEnabled(true);
        settings.setSaveFormData(true);

        // Optimize rendering
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_DEFAULT uses cached entries while they are valid and otherwise goes to the network.
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(true);
        settings.setEnableSmoothTransition(true);

        // Allow network loads
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        // Let JavaScript open windows
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Clear cache for a fresh load
        webView.clearCache(true);
        // The clearCache(true) call above also deletes the disk cache, so the first load fetches
        // everything again. SCROLLBARS_INSIDE_OVERLAY draws scroll bars over the content without
        // adding padding.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        PrivacyPolicyCallback callback = new PrivacyPolicyCallback(this, 0);
        new WebLinkClient(1);
        // callback is static, so this callback applies to every WebLinkClient, including the
        // one already attached.
        WebLinkClient.callback = callback;

        PrivacyPolicyCallback progressCallback = new PrivacyPolicyCallback(this, 1);
        new FullscreenWebChromeClient(defaultFlag);
        // As with the link callback, this static field is shared by every
        // FullscreenWebChromeClient.
        FullscreenWebChromeClient.progressController = progressCallback;

        swipeRefresh.setOnRefreshListener(new PrivacyPolicyCallback(this, 2));

        String url = getString(R.string.url);
        // Loading starts only after both static callbacks are set, so the first page events reach
        // them.
        webView.loadUrl(url);
    }

    @Override
    public final void onPause() {
        unregisterReceiver(NetworkState.receiver);
        super.onPause();
    }

    @Override
    public final void onResume() {
        registerReceiver(NetworkState.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        super.onResume();
    }

    @Override
    public final void onBackPressed() {
        // While the WebView has history it steps back, and the activity stays open.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            // "Policylu" takes priority: with both extras present UserHome opens, and with neither
            // HospitalProfile opens. super.onBackPressed then finishes this activity, so the
            // chosen screen takes its place.
            Intent recent = getIntent();
            String userExtra = recent.getStringExtra("Policylu");
            String doctorExtra = recent.getStringExtra("PolicylD");
            if (userExtra != null) {
                startActivity(new Intent(this, UserHome.class));
            } else if (doctorExtra != null) {
                startActivity(new Intent(this, DoctorHome.class));
            } else {
                startActivity(new Intent(this, HospitalProfile.class));
            }
            super.onBackPressed(); // Default back if no history
        }
    }
}
