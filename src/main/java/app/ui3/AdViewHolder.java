package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class AdViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    /**
     * adContainer is null until LiveFeedAdapter.onCreateViewHolder sets it after construction.
     */
    public AdViewHolder(View itemView) {
        super(itemView);
    }
}
