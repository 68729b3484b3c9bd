package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

public final class ContainerViewHolder
extends app.recycler.ItemViewHolder {
    public LinearLayout container;

    public ContainerViewHolder(View view) {
        super(view);
    }
}
