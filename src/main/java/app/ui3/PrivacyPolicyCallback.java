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

    public void loadUrl(String urls) {
        switch (action) {
            case 0:
                this.activity.webView.loadUrl(urls);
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
        final Privacy_Policy privacy_policy = this.activity;
        if (!com.sydenex.apartment.util.network.NetworkState.isConnected(privacy_policy)) {
            // No network: show the offline layout
            privacy_policy.swipeRefresh.setVisibility(View.GONE);
            privacy_policy.webView.setVisibility(View.GONE);
            privacy_policy.offlineLayout.setVisibility(View.VISIBLE);
            privacy_policy.loadingAnimation.setVisibility(View.VISIBLE);
            privacy_policy.errorAnimation.setVisibility(View.GONE);
        } else {
            privacy_policy.swipeRefresh.setVisibility(View.VISIBLE);
            privacy_policy.webView.setVisibility(View.VISIBLE);
            privacy_policy.swipeRefresh.setRefreshing(true);
            privacy_policy.offlineLayout.setVisibility(View.GONE);
            new Handler().postDelayed(
                    new FocusRunnable(privacy_policy, 18),
                    2000L);
        }
        int blue = privacy_policy.getResources().getColor(android.R.color.holo_blue_dark);
        int orange = privacy_policy.getResources().getColor(android.R.color.holo_orange_dark);
        int green = privacy_policy.getResources().getColor(android.R.color.holo_green_dark);
        int red = privacy_policy.getResources().getColor(android.R.color.holo_red_dark);
        privacy_policy.swipeRefresh.setColorSchemeColors(blue, orange, green, red);
    }
}
