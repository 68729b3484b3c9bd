/*
 * Holds one recycled list row; adContainer stays null until the code that creates the holder
 * assigns it.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FooterAdViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    public FooterAdViewHolder(View view) {
        super(view);
    }
}
