package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends y0.W_2 {
    public View footer;
    public CardView card;
    public TextView idText;
    public TextView nameText;
    public TextView hospitalText;
    public TextView commentText;
    public Button replyButton;
    public RecyclerView repliesList;
    public TextView dateText;
    public View container;

    /**
     * The constructor sets none of the view fields; whoever creates the holder must assign them
     * before binding.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
