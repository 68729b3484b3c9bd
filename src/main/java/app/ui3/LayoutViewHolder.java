/*
 * Wraps a row view for a RecyclerView adapter and exposes a LinearLayout container field, which
 * the constructor does not assign.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class LayoutViewHolder extends RecyclerView.ViewHolder
{
    public LinearLayout container;

    public LayoutViewHolder(final View view) {
        
        super(view);
    }
}
