package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one row's views.
 */
public final class PostViewHolder9 extends y0.W_2 {
    public Button actionButton;
    public CardView card;
    public TextView detailText;
    public View divider;
    public RecyclerView list;
    public View header;
    public TextView infoText;
    public TextView statusText;
    public TextView subtitleText;
    public TextView titleText;

    /**
     * The constructor sets no fields; they stay null until assigned.
     */
    public PostViewHolder9(View itemView) {
        super(itemView);
    }
}
