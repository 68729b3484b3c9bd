/*
 * Holds one RecyclerView row; the constructor leaves container null, so the adapter must assign
 * it.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

public final class ContainerViewHolder
extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public LinearLayout container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}
