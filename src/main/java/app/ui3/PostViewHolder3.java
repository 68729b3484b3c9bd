package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of the view fields; they stay null until set by whoever binds this
 * holder.
 */
public final class PostViewHolder3 extends RecyclerView.ViewHolder {
    public LinearLayout commentLayout;
    public TextView userNameView;
    public TextView likeCount;
    public TextView postTimeView;
    public TextView timeAgoView;
    public ImageView avatar;
    public TextView messageText;

    public PostViewHolder3(View view) {
        super(view);
    }
}
