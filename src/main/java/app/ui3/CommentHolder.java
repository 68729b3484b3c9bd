/*
 * Caches the views of one comment row so a RecyclerView adapter can rebind them without looking
 * them up again. The constructor only passes the row view to ViewHolder, so every field stays null
 * until it is assigned elsewhere.
 */
package app.ui3;

public final class CommentHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.TextView commentText;
    public android.widget.TextView hospitalNameText;
    public android.widget.TextView timeText;
    public android.widget.TextView userName;
    public android.widget.TextView replyLabel;

    public android.widget.Button seeMoreButton;
    public androidx.cardview.widget.CardView cardView;
    public androidx.recyclerview.widget.RecyclerView repliesList;
    public android.view.View linearEnd;
    public android.view.View replyLayout;

    public CommentHolder(android.view.View view) {
        super(view);
    }
}
