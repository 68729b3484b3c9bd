package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import recycler.ItemViewHolder;

/**
 * The layout field stays null until set after construction.
 */
public final class LayoutRowHolder extends ItemViewHolder {

    public LinearLayout layout;

    public LayoutRowHolder(View itemView) {
        super(itemView);
    }

}
