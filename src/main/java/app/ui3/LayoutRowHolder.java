package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The layout field stays null until set after construction.
 */
public final class LayoutRowHolder extends RecyclerView.ViewHolder {

    public LinearLayout layout;

    public LayoutRowHolder(View itemView) {
        super(itemView);
    }

}
