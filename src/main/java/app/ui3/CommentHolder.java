package app.ui3;

public final class CommentHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.TextView userNameText;
    public android.widget.TextView usernames;
    public android.widget.TextView userid;
    public android.widget.TextView userName;
    public android.widget.TextView contactText;

    public android.widget.Button replyButton;
    public androidx.cardview.widget.CardView cardView;
    public androidx.recyclerview.widget.RecyclerView repliesList;
    public android.view.View linearEnd;
    public android.view.View replyLayout;

    public CommentHolder(android.view.View view) {
        super(view);
    }
}
