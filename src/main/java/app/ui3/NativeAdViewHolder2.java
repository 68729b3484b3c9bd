package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

public final class NativeAdViewHolder2 extends ItemViewHolder {
    public LinearLayout adContainer;

    public NativeAdViewHolder2(View view) {
        super(view);
    }
}
