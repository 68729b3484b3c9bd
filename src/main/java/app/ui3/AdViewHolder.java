package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

public final class AdViewHolder extends y0.W_2 {
    public LinearLayout adContainer;

    /**
     * adContainer is null until LiveFeedAdapter.g sets it after construction.
     */
    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
