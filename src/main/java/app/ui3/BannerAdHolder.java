package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

/**
 * Row holder for a banner ad; adContainer stays null until assigned after construction.
 */
public final class BannerAdHolder extends ItemViewHolder {
    public LinearLayout adContainer;

    public BannerAdHolder(View view) {
        super(view);
    }
}
