/*
 * Caches the views of one reply row for a RecyclerView adapter. The constructor only passes the
 * view to ViewHolder, so each field is null until it is assigned.
 */
package app.ui3;

public final class ReplyHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.TextView replyText;
    public android.widget.TextView timeText;
    public android.widget.TextView replyLabel;

    public android.widget.TextView nameText;
    public android.widget.Button seeMoreButton;

    public androidx.cardview.widget.CardView cardView;

    public ReplyHolder(android.view.View view) {
        super(view);
    }
}
