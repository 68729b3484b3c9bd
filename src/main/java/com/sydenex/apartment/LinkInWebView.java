/*
 * Shows the page named by the url extra inside a WebView, after applying any language saved under
 * MyPrefs selected_language so the layout's strings match the user's choice. Web clients,
 * settings, pull-to-refresh and a connectivity receiver are wired only when that extra is present;
 * without it the screen is just inflated. The receiver reports through the ConnectionListener
 * callbacks, which switch between the page and an offline panel and keep the shared
 * LoadState.connected flag current. It is registered in onCreate and onResume and unregistered in
 * onPause. Back walks the WebView history first, then opens a screen chosen by which marker extra
 * the caller sent.
 */
package com.sydenex.apartment;

import app.ui.RefreshListener;

import app.state.LoadState;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

import app.dispatch.ActionDispatcher;

import app.ui3.FullscreenWebChromeClient;
import app.ui3.ConnectionListener;
import app.ui3.ConnectivityReceiver;
import app.ui3.WebLinkClient;

public class LinkInWebView extends AppCompatActivity implements app.ui3.ConnectionListener {
    public WebView webView;
    public CircularProgressIndicator progressIndicator;
    public SwipeRefreshLayout swipeRefresh;
    public ConnectivityReceiver connectivityReceiver;
    public String url;
    public LinearLayout errorLayout;
    public TextView offlineTitleView;
    public TextView offlineMessageView;
    public LottieAnimationView loadingAnimation;
    public LottieAnimationView emptyAnimation;
    public String offlineTitle;
    public String offlineMessage;
    public String onlineMessage;
    public String onlineTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is applied before setContentView so the inflated views and the getString
        // calls below resolve in the saved language; a null entry keeps the device language.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        String savedLanguage = sharedPreferences.getString("selected_language", null);
        Log.d("LanguageChange", "Saved Language: " + savedLanguage);
        if (savedLanguage != null) {
            Log.d("LanguageChange", "Setting locale to: " + savedLanguage);
            Locale locale = new Locale(savedLanguage);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.setLocale(locale);
            getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        setContentView(R.layout.web_view_layout);

        webView = findViewById(R.id.webView);
        progressIndicator = findViewById(R.id.progress);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        errorLayout = findViewById(R.id.offlineLayout);
        offlineTitleView = findViewById(R.id.offlineTitle);
        offlineMessageView = findViewById(R.id.offlineMessage);
        loadingAnimation = findViewById(R.id.loadingAnimation);
        emptyAnimation = findViewById(R.id.emptyAnimation);


        offlineTitle = getString(R.string.no_internet_title);
        offlineMessage = getString(R.string.please_check);
        // onlineTitle and onlineMessage are shown when the connection comes back while
        // LoadState.pageLoadFailed is set.
        onlineMessage = getString(R.string.online_message);
        onlineTitle = getString(R.string.online_title);
        offlineTitle = getString(R.string.no_internet_title);
        offlineMessage = getString(R.string.please_check);


        Intent intent = getIntent();
        // Everything below depends on the url extra; with none, the WebView keeps its default
        // clients and loads nothing.
        if (intent != null && intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
            // One ActionDispatcher with code 15 is stored in static fields of both client classes,
            // so every instance of those classes reads this activity's dispatcher until another
            // screen assigns a new one.
            ActionDispatcher linkClickHandler = new ActionDispatcher(this, 15);

            FullscreenWebChromeClient dispatchChromeClient = new FullscreenWebChromeClient(1);
            FullscreenWebChromeClient.linkHolder = linkClickHandler;
            webView.setWebChromeClient(dispatchChromeClient);
            WebLinkClient dispatchLinkClient = new WebLinkClient(0);
            WebLinkClient.dispatcher = linkClickHandler;
            webView.setWebViewClient(dispatchLinkClient);
            WebLinkClient linkClient = new WebLinkClient(0);
            linkClient.activity = this;
            // A WebView holds one client of each kind, so linkClient and chromeClient, set last
            // and each given this activity, are the ones that receive the page callbacks.
            webView.setWebViewClient(linkClient);
            FullscreenWebChromeClient chromeClient = new FullscreenWebChromeClient(1);
            chromeClient.activity = this;
            webView.setWebChromeClient(chromeClient);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true); // Enable JavaScript
            webSettings.setDomStorageEnabled(true); // Enable DOM Storage
            webSettings.setMediaPlaybackRequiresUserGesture(false); // Allow media playback
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // Use cache
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            // Pull-to-refresh goes to RefreshListener with code 15, the same code the dispatcher
            // above was built with.
            swipeRefresh.setOnRefreshListener(new app.ui.RefreshListener(this, 15));
            connectivityReceiver = new ConnectivityReceiver();
            connectivityReceiver.setListener(this);
            registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            webView.loadUrl(url);
        }
    }

    @Override
    public void onConnectionRestored() {
        LoadState.connected = true;

        if (LoadState.pageLoadFailed) {
            errorLayout.setVisibility(View.VISIBLE);
            offlineTitleView.setText(onlineTitle);
            offlineMessageView.setText(onlineMessage);

        } else {
            errorLayout.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);


        }
    }

    @Override
    public void onConnectionLost() {
        LoadState.connected = false;
        // The panel replaces the page: the WebView is hidden below and only reappears through
        // onConnectionRestored.
        errorLayout.setVisibility(View.VISIBLE);
        offlineTitleView.setText(offlineTitle);
        offlineMessageView.setText(offlineMessage);

        webView.setVisibility(View.GONE);
        if (LoadState.connected){
            errorLayout.setVisibility(View.VISIBLE);
            offlineTitleView.setText(onlineTitle);
            offlineMessageView.setText(onlineMessage);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        // Unregistering here stops connectivity callbacks while the screen is in the background;
        // onResume registers the same receiver again.
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }


    @Override
    public void onBackPressed() {
            // WebView history comes first, so Back steps through pages opened inside the WebView
            // before leaving the screen.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                // Only presence counts, checked in a fixed order: All_Post beats HospitalProfile,
                // which beats HashtagIntent, and with none of them DoctorHome opens. For example,
                // an intent with both HospitalProfile and HashtagIntent opens HospitalProfile.
                String allPostExtra = getIntent().getStringExtra("All_Post");
                String profileExtra = getIntent().getStringExtra("HospitalProfile");
                String hashtagExtra = getIntent().getStringExtra("HashtagIntent");
                if (allPostExtra != null) {
                    Intent intent = new Intent(LinkInWebView.this, AllPost.class);
                    startActivity(intent);
                } else if (profileExtra != null) {
                    Intent intent = new Intent(LinkInWebView.this, HospitalProfile.class);
                    startActivity(intent);

                } else if (hashtagExtra != null) {
                    Intent intent = new Intent(LinkInWebView.this, HashtagActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LinkInWebView.this, DoctorHome.class);
                    startActivity(intent);
                }

                // The default handling then finishes this activity, leaving the started screen on
                // top.
                super.onBackPressed();
            }
    }


}
