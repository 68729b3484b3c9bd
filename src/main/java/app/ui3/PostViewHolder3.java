package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The constructor assigns none of the view fields; they stay null until set by whoever binds this
 * holder.
 */
public final class PostViewHolder3 extends app.recycler.ItemViewHolder {
    public LinearLayout container;
    public TextView nameText;
    public TextView countText;
    public TextView dateText;
    public TextView timeText;
    public ImageView avatar;
    public TextView messageText;

    public PostViewHolder3(View view) {
        super(view);
    }
}
