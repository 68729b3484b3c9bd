package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class NativeAdViewHolder2 extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    public NativeAdViewHolder2(View view) {
        super(view);
    }
}
