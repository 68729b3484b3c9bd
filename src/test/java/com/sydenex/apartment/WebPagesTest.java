/*
 * Tests the policy page and the in-app link page. Robolectric's WebView loads nothing, so the
 * tests call the screens' WebViewClient and WebChromeClient callbacks by hand and push history
 * entries themselves. Both screens keep connection and failure state in LoadState's static fields,
 * which reset clears before each test. The network is switched by replacing the shadow
 * ConnectivityManager's active network and broadcasting the change. Back navigation goes through
 * WebView history first, then to the screen named in the intent extras.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.state.LoadState;

/** The policy page and a link in a post: WebView loads nothing here, so the tests play the page's events. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        // The fields are static, so without this reset one test's state would carry into the next.
        LoadState.connected = false;
        LoadState.pageLoadFailed = false;
    }

    /** A connectivity change; the system also sends the last one to a receiver just registered, after onCreate. */
    private void connectivityChange() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle() delivers the broadcast to the registered receiver before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // A null active network is how the screens see the phone as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        connectivityChange();
    }

    private void goOnline() {
        // A connected Wi-Fi network, built from scratch because an earlier goOffline may have
        // dropped the original.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        connectivityChange();
    }

    @Test
    public void policyPageLoadsShowsThePanelOfflineAndGoesBackThroughItsHistory() {
        // The Policylu extra names the screen that back returns to once history is used up.
        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class,
                new Intent(app, Privacy_Policy.class).putExtra("Policylu", UserHome.class.getName())).setup().get();
        String page = policy.getString(R.string.url);
        ShadowWebView web = shadowOf(policy.webView);
        // The URL comes from R.string.url and is loaded while the screen is created.
        assertEquals(page, web.getLastLoadedUrl());
        // The first change lets the screen read the default connected network, which sets
        // LoadState.connected.
        connectivityChange();
        assertTrue(LoadState.connected);

        web.getWebViewClient().onPageStarted(policy.webView, page, null);
        // Progress below 100 shows the indicator; 100 hides it.
        web.getWebChromeClient().onProgressChanged(policy.webView, 40);
        assertEquals(View.VISIBLE, policy.progressIndicator.getVisibility());
        web.getWebChromeClient().onProgressChanged(policy.webView, 100);
        assertEquals(View.GONE, policy.progressIndicator.getVisibility());
        // A link in the page stays in the WebView, which then holds two pages.
        assertFalse(web.getWebViewClient().shouldOverrideUrlLoading(policy.webView, "https://app.example/terms.html"));
        // The shadow keeps no history on its own, so these two pushes give the WebView a page to
        // go back to.
        web.pushEntryToHistory(page);
        web.pushEntryToHistory("https://app.example/terms.html");

        // Offline hides the WebView and shows the panel under offlineTitle; going online reverses
        // both.
        goOffline();
        assertEquals(View.VISIBLE, policy.offlineLayout.getVisibility());
        assertEquals(policy.offlineTitle, policy.titleText.getText().toString());
        assertEquals(View.GONE, policy.webView.getVisibility());
        goOnline();
        assertEquals(View.GONE, policy.offlineLayout.getVisibility());
        assertEquals(View.VISIBLE, policy.webView.getVisibility());
        // A pull loads the page again and the spinner stops.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(policy.swipeRefresh, "mListener")).onRefresh();
        // Two seconds of looper time covers the delayed step that stops the spinner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, web.getReloadInvocations());
        assertFalse(policy.swipeRefresh.isRefreshing());

        // With two entries, back goes back inside the WebView and starts nothing.
        policy.findViewById(R.id.backButton).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(shadowOf(policy).getNextStartedActivity());
        // The goBack left one entry, so this back starts the screen named by Policylu and
        // finishes.
        policy.onBackPressed();
        assertEquals(UserHome.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(policy.isFinishing());
    }

    @Test
    public void linkPageLoadsShowsItsPanelsAndGoesBackThroughItsHistory() {
        String link = "https://news.example/story";
        // As a link in a post (LinkClickableSpan) opens it.
        LinkInWebView screen = Robolectric.buildActivity(LinkInWebView.class, new Intent(app, LinkInWebView.class)
                .putExtra("All_Post", AllPost.class.getName()).putExtra("url", link)).setup().get();
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals(link, web.getLastLoadedUrl());
        connectivityChange();
        WebViewClient client = web.getWebViewClient();
        WebChromeClient chrome = web.getWebChromeClient();
        client.onPageStarted(screen.webView, link, null);
        chrome.onProgressChanged(screen.webView, 30);
        assertEquals(View.VISIBLE, screen.progressIndicator.getVisibility());
        chrome.onProgressChanged(screen.webView, 100);
        assertEquals(View.GONE, screen.progressIndicator.getVisibility());

        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(screen.swipeRefresh, "mListener");
        pull.onRefresh();
        // A pull reloads exactly once; going offline and back online then restores the WebView.
        assertEquals(1, web.getReloadInvocations());
        goOffline();
        goOnline();
        assertEquals(View.GONE, screen.errorLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.webView.getVisibility());

        // The page fails while the phone is online: the panel with the online texts.
        client.onReceivedError(screen.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", link);
        // A load error sets the shared failure flag and replaces the page with the error panel.
        assertTrue(LoadState.pageLoadFailed);
        assertEquals(View.VISIBLE, screen.errorLayout.getVisibility());
        assertEquals(screen.onlineTitle, screen.offlineTitleView.getText().toString());
        assertEquals(View.GONE, screen.swipeRefresh.getVisibility());
        assertEquals(View.VISIBLE, screen.emptyAnimation.getVisibility());

        // Going offline while failed switches the panel's title to offlineTitle and keeps the
        // WebView hidden.
        goOffline();
        assertEquals(screen.offlineTitle, screen.offlineTitleView.getText().toString());
        assertEquals(View.GONE, screen.webView.getVisibility());

        web.pushEntryToHistory(link);
        web.pushEntryToHistory("https://news.example/next");
        // The first back pops the WebView history; the second, with nothing left to pop, opens
        // AllPost.
        screen.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.onBackPressed();
        assertEquals(AllPost.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void policyPageThatFailsKeepsItsPanelWhenTheConnectionReturns() {
        Privacy_Policy policy = Robolectric.buildActivity(Privacy_Policy.class, new Intent(app, Privacy_Policy.class))
                .setup().get();
        connectivityChange();
        WebView view = policy.webView;
        // A failure with the phone online shows loadFailedTitle and the error animation in the
        // same panel used offline.
        shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_CONNECT, "net::ERR_FAILED", "x");
        assertEquals(View.VISIBLE, policy.offlineLayout.getVisibility());
        assertEquals(policy.loadFailedTitle, policy.titleText.getText().toString());
        assertEquals(View.VISIBLE, policy.errorAnimation.getVisibility());

        // Another connectivity change leaves the panel up, because the failed page has not been
        // loaded again.
        connectivityChange();
        assertEquals(View.VISIBLE, policy.offlineLayout.getVisibility());
        // Without history, back leaves for HospitalProfile, the screen named when no extra says otherwise.
        policy.findViewById(R.id.backButton).performClick();
        assertEquals(HospitalProfile.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkToAnotherAppIsHandedOnAndNeverLoaded() {
        LinkInWebView screen = Robolectric.buildActivity(LinkInWebView.class, new Intent(app, LinkInWebView.class)
                .putExtra("url", "https://news.example/story")).setup().get();
        Intent mail = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("mailto:desk@news.example"));
        // Registering a handler for the mailto intent gives the screen an app to hand the link to.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, ShadowResolveInfo.newResolveInfo("Mail", "mail.app", "mail.app.Main"));
        WebView view = screen.webView;
        // True means the WebView does not load the link; the screen instead starts a view intent
        // with it. The last loaded URL therefore stays the story.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "mailto:desk@news.example"));
        assertEquals("mailto:desk@news.example", shadowOf(screen).getNextStartedActivity().getDataString());
        assertEquals("https://news.example/story", shadowOf(view).getLastLoadedUrl());
    }
}
