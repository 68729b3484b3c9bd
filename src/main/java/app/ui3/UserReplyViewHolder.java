/*
 * Holds the views of one reply row. The constructor only passes the row to
 * RecyclerView.ViewHolder, so every field stays null until code elsewhere assigns it.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class UserReplyViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView replyText;
    public TextView timeText;
    public TextView replyLabel;
    public Button seeMoreButton;
    public CardView cardView;


    // Constructor
    public UserReplyViewHolder(View itemView) {
        super(itemView);
    }
}
