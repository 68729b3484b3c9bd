/*
 * Row holder for an ad row in a RecyclerView; its constructor leaves container null for the
 * creator.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

public final  class BannerAdViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public LinearLayout container;

    public BannerAdViewHolder(View itemView) {
        super(itemView);
    }
}
