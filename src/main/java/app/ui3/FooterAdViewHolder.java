package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

public final class FooterAdViewHolder extends ItemViewHolder {
    public LinearLayout adContainer;

    public FooterAdViewHolder(View view) {
        super(view);
    }
}
