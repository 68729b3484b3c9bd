package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for one row's views.
 */
public final class PostViewHolder9 extends RecyclerView.ViewHolder {
    public Button actionButton;
    public CardView cardView;
    public TextView deletePost;
    public View endLayout;
    public RecyclerView many;
    public View replyLayout;
    public TextView userid;
    public TextView replyres;
    public TextView subtitleText;
    public TextView userNameView;

    /**
     * The constructor sets no fields; they stay null until assigned.
     */
    public PostViewHolder9(View itemView) {
        super(itemView);
    }
}
