package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

public final class NativeAdHolder extends ItemViewHolder{
    public LinearLayout adFrame;

    public NativeAdHolder(View view) {
        super(view);
    }
}
