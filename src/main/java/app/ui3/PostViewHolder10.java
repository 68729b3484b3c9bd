package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class PostViewHolder10
extends RecyclerView.ViewHolder
{
    public TextView titleView;
    public TextView dateView;
    public TextView bodyView;
    public TextView countView;
    public Button replyButton;
    public CardView cardView;

    public PostViewHolder10(View view) {
        super(view);
    }
}
