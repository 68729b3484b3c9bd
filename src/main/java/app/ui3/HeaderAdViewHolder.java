/*
 * Wraps one RecyclerView row view and exposes a LinearLayout field for callers to set.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderAdViewHolder extends RecyclerView.ViewHolder {
    /**
     * Stays null until a caller assigns it, because the constructor never sets it.
     */
    public LinearLayout adContainer;

    public HeaderAdViewHolder(View view) {
        super(view);
    }
}
