package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor stores only the item view; every view field stays null until assigned elsewhere.
 */
public final class PostViewHolder8 extends RecyclerView.ViewHolder {

    public Button commentButton;
    public TextView dateView;
    public TextView likeCountView;
    public LinearLayout commentLayout;
    public TextView locationView;
    public TextView postTextView;
    public TextView shareCountView;
    public TextView timeView;
    public TextView nameView;

    public PostViewHolder8(View view) {
        super(view);
    }
}
