/*
 * Plain holder for a comment row. The constructor only hands itemView to the superclass, so every
 * view field stays null until the code that creates the holder assigns it.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CommentViewHolder extends RecyclerView.ViewHolder {
    public View linearEnd;
    public CardView cardView;
    public TextView timeText;
    public TextView userName;
    public TextView hospitalNameText;
    public TextView replyLabel;
    public Button seeMoreButton;
    public RecyclerView repliesList;
    public TextView commentText;
    public View replyLayout;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
