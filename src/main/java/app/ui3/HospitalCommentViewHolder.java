/*
 * Holds the views of one hospital comment row, including a nested RecyclerView and reply and end
 * sections, as mutable public fields that code outside the constructor assigns.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one row's views.
 */
public final class HospitalCommentViewHolder extends RecyclerView.ViewHolder {
    public Button seeMoreButton;
    public CardView cardView;
    public TextView hospitalNameText;
    public View endLayout;
    public RecyclerView repliesList;
    public View replyLayout;
    public TextView timeText;
    public TextView replyLabel;
    public TextView commentText;
    public TextView userNameView;

    /**
     * The constructor sets no fields; they stay null until assigned.
     */
    public HospitalCommentViewHolder(View itemView) {
        super(itemView);
    }
}
