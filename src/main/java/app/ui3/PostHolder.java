package app.ui3;

public final class PostHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.TextView hospitalText;
    public android.widget.TextView dateText;
    public android.widget.TextView titleText;
    public android.widget.TextView likesText;
    public android.widget.TextView commentsText;
    public android.widget.TextView shareText;
    public android.widget.ImageView postImage;
    public android.widget.LinearLayout commentsContainer;

    public PostHolder(android.view.View view) {
        super(view);
    }
}
