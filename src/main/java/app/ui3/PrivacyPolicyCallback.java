/*
 * Drives the views of the Privacy_Policy screen, with one action code deciding which helper
 * methods do anything. Action 0 loads URLs into the activity's WebView and shows the failure
 * layout when LoadState.pageLoadFailed is set. Any other action only toggles the progress
 * indicator. onRefresh, the pull-to-refresh handler, works the same for every action: it checks
 * connectivity, switches between the offline layout and the WebView, and recolors the refresh
 * spinner.
 */
package app.ui3;

import android.os.Handler;
import android.view.View;

import com.sydenex.apartment.Privacy_Policy;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.state.LoadState;

import app.runnables.FocusRunnable;

public final class PrivacyPolicyCallback implements SwipeRefreshLayout.OnRefreshListener {
    public final int action;
    public final Privacy_Policy activity;

    public PrivacyPolicyCallback(Privacy_Policy activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    public void showContent() {
        switch (action) {
            case 0:
                // Without the failure flag, showContent leaves the views unchanged. With it, the
                // offline layout shows the activity's failure title and message, and the error
                // animation replaces the loading one.
                if (LoadState.pageLoadFailed) {
                    this.activity.offlineLayout.setVisibility(View.VISIBLE);
                    this.activity.titleText.setText(this.activity.loadFailedTitle);
                    this.activity.subtitleText.setText(this.activity.loadFailedMessage);
                    this.activity.swipeRefresh.setVisibility(View.GONE);
                    this.activity.loadingAnimation.setVisibility(View.GONE);
                    this.activity.errorAnimation.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void hideLoading() {
        switch (action) {
            case 0:
                return;
            default:
                this.activity.progressIndicator.setVisibility(View.GONE);
                return;
        }
    }

    public void showLoading() {
        switch (action) {
            case 0:
                return;
            default:
                this.activity.progressIndicator.setVisibility(View.VISIBLE);
                return;
        }
    }

    public void loadUrl(String url) {
        switch (action) {
            case 0:
                this.activity.webView.loadUrl(url);
                return;
            default:
                return;
        }
    }


    private void onBackPressed() {
        return;
    }


    private void onMessage(String message) {
        return;
    }


    private void releaseResources() {
        return;
    }


    private void dismissDialog() {
        return;
    }


    @Override
    public void onRefresh() {
        final Privacy_Policy privacyPolicy = this.activity;
        // When offline, the swipe layout and WebView are hidden and the offline layout shows its
        // loading animation instead of the error one.
        if (!com.sydenex.apartment.util.network.NetworkState.isConnected(privacyPolicy)) {
            // No network: show the offline layout
            privacyPolicy.swipeRefresh.setVisibility(View.GONE);
            privacyPolicy.webView.setVisibility(View.GONE);
            privacyPolicy.offlineLayout.setVisibility(View.VISIBLE);
            privacyPolicy.loadingAnimation.setVisibility(View.VISIBLE);
            privacyPolicy.errorAnimation.setVisibility(View.GONE);
        } else {
            privacyPolicy.swipeRefresh.setVisibility(View.VISIBLE);
            privacyPolicy.webView.setVisibility(View.VISIBLE);
            privacyPolicy.swipeRefresh.setRefreshing(true);
            privacyPolicy.offlineLayout.setVisibility(View.GONE);
            // When online, the spinner is started above and a FocusRunnable with code 18 is posted
            // two seconds later on the current thread's looper.
            new Handler().postDelayed(
                    new FocusRunnable(privacyPolicy, 18),
                    2000L);
        }
        // The scheme colors are set on both branches, after the visibility changes; the spinner
        // cycles blue, orange, green and red in that order.
        int blue = privacyPolicy.getResources().getColor(android.R.color.holo_blue_dark);
        int orange = privacyPolicy.getResources().getColor(android.R.color.holo_orange_dark);
        int green = privacyPolicy.getResources().getColor(android.R.color.holo_green_dark);
        int red = privacyPolicy.getResources().getColor(android.R.color.holo_red_dark);
        privacyPolicy.swipeRefresh.setColorSchemeColors(blue, orange, green, red);
    }
}
