package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adContainer field stays null until set after construction.
 */
public final class LayoutRowHolder extends RecyclerView.ViewHolder {

    public LinearLayout adContainer;

    public LayoutRowHolder(View itemView) {
        super(itemView);
    }

}
