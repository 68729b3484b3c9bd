/*
 * A minimal holder whose one field gives the adapter a container to put an ad view into once the
 * row exists.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder for a native ad; adContainer stays null until assigned after construction.
 */
public final class FeedNativeAdHolder extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    public FeedNativeAdHolder(View view) {
        super(view);
    }
}
