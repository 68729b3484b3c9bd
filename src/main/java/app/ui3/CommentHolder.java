package app.ui3;

public final class CommentHolder extends y0.W_2 {

    public android.widget.TextView userNameText;
    public android.widget.TextView hospitalText;
    public android.widget.TextView timeText;
    public android.widget.TextView postText;
    public android.widget.TextView countText;

    public android.widget.Button replyButton;
    public androidx.cardview.widget.CardView cardView;
    public androidx.recyclerview.widget.RecyclerView repliesList;
    public android.view.View footer;
    public android.view.View actionBar;

    public CommentHolder(android.view.View view) {
        super(view);
    }
}
