/*
 * On a swipe, it asks the activity's adapter to rebind every row from the data it already holds,
 * starting no fetch. It then clears the refreshing state so the spinner stops at once.
 */
package app.ui3;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydenex.apartment.PostSaveActivity;

/**
 * Pull-to-refresh of the saved-posts screen: rebinds the saved list and stops the spinner.
 */
public final class RefreshHandler implements SwipeRefreshLayout.OnRefreshListener {
    public final PostSaveActivity activity;

    public RefreshHandler(PostSaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        this.activity.adapter.notifyDataSetChanged();
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
