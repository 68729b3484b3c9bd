package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import y0.ItemViewHolder;

public final class PostViewHolder4 extends ItemViewHolder {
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
