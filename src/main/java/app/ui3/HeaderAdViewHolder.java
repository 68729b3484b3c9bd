package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

public final class HeaderAdViewHolder extends ItemViewHolder {
    public LinearLayout adContainer;

    public HeaderAdViewHolder(View view) {
        super(view);
    }
}
