package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public View linearEnd;
    public CardView cardView;
    public TextView userid;
    public TextView userName;
    public TextView usernames;
    public TextView contactText;
    public Button replyButton;
    public RecyclerView repliesList;
    public TextView dateText;
    public View replyLayout;

    /**
     * The constructor sets none of the view fields; whoever creates the holder must assign them
     * before binding.
     */
    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
