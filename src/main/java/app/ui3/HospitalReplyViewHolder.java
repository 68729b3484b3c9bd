/*
 * Holds the views of one hospital reply row for a RecyclerView. The constructor only passes the
 * view to the base class, so every field stays null until it is assigned elsewhere.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class HospitalReplyViewHolder
extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView replyText;
    public TextView timeText;
    public TextView replyLabel;
    public Button seeMoreButton;
    public CardView cardView;

    public HospitalReplyViewHolder(View view) {
        super(view);
    }
}
