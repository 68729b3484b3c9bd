package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class PostViewHolder6 extends RecyclerView.ViewHolder {
    public TextView commentButton;
    public TextView likeButton;
    public LinearLayout moreMenu;
    public TextView postId;
    public TextView postText;
    public ImageView shareButton;
    public LinearLayout timeText;
    public TextView unlikeButton;
    public CircleImageView avatarImage;
    public TextView doctorName;
    public TextView hospitalName;
    public TextView hospitalLocation;
    public TextView shareCount;
    public TextView likeCount;

    public PostViewHolder6(View view) {
        super(view);
    }
}
