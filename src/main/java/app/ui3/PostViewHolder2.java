package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of these views, so each stays null until it is set from outside.
 */
public final class PostViewHolder2 extends RecyclerView.ViewHolder {
    
    public TextView nameView;
    public TextView locationView;
    public TextView countView;
    public TextView timeView;
    public Button actionButton;
    public TextView likesView;
    public TextView commentsView;
    public TextView sharesView;

    public PostViewHolder2(View itemView) {
        super(itemView);
    }
}
