package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PostViewHolder4 extends RecyclerView.ViewHolder {
    /**
     * The constructor looks up no views, so these fields stay null until assigned.
     */
    public TextView postText, locationText, doctorText, hospitalText, dateText, shareText, likeText;
    public LinearLayout actionLayout;
    public ImageView coverImage;
    public PostViewHolder4(View itemView) {
        super(itemView);
    }
}
