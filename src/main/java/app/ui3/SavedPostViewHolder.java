package app.ui3;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.PostSaveActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holder for one post row. All child views are looked up once here, not on each bind.
 */
public final class SavedPostViewHolder extends RecyclerView.ViewHolder {

    public final Button bookButton;
    public final TextView bodyText;
    public final TextView commentCountText;
    public final EditText commentInput;
    public final RelativeLayout commentLayout;
    public final TextView dateText;
    public final CircleImageView profileImage;
    public final CircularProgressIndicator progressBar;
    public final Button shareButton;
    public final ImageView coverImage;
    public final Button callButton;
    public final ImageView likeIcon;
    public final TextView timeText;
    public final TextView shareCountText;
    public final TextView likeCountText;
    public final TextView hospitalNameText;
    public final ImageButton sendButton;
    public final Button moreButton;
    public final TextView postText;
    public final TextView locationText;

    public SavedPostViewHolder(ReplyAdapter activityContext, View view) {
        super(view);
        this.postText = (TextView) view.findViewById(2131362432);
        this.sendButton = (ImageButton) view.findViewById(2131362512);
        this.commentInput = (EditText) view.findViewById(2131361978);
        this.commentLayout = (RelativeLayout) view.findViewById(2131361977);
        this.likeIcon = (ImageView) view.findViewById(2131362311);
        this.shareButton = (Button) view.findViewById(2131362244);
        this.callButton = (Button) view.findViewById(2131362241);
        this.dateText = (TextView) view.findViewById(2131362178);
        this.bodyText = (TextView) view.findViewById(2131362433);
        this.moreButton = (Button) view.findViewById(2131362508);
        this.hospitalNameText = (TextView) view.findViewById(2131362030);
        this.timeText = (TextView) view.findViewById(2131362180);
        this.locationText = (TextView) view.findViewById(2131362243);
        this.progressBar = (CircularProgressIndicator) view.findViewById(2131362436);
        // The progress bar starts hidden for every new row.
        this.progressBar.setVisibility(android.view.View.GONE);
        this.likeCountText = (TextView) view.findViewById(2131361976);
        this.bookButton = (Button) view.findViewById(2131361979);
        this.profileImage = (CircleImageView) view.findViewById(2131361810);
        this.coverImage = (ImageView) view.findViewById(2131361993);
        this.shareCountText = (TextView) view.findViewById(2131362431);
        this.commentCountText = (TextView) view.findViewById(2131362434);
        // activityContext.context must be a PostSaveActivity, or this cast throws
        // ClassCastException. It runs once per holder, not per bind.
        Picasso.get().load(((PostSaveActivity) activityContext.context).title).into(this.coverImage, null);
        // Mask 1 is web URLs and mask 4 is phone numbers. Links are found only in the text present
        // when this runs.
        Linkify.addLinks(this.bodyText, 1 | 4);
        this.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        // This second setter replaces the first, so only LinkTouchMovementMethod stays active.
        this.bodyText.setMovementMethod(new LinkTouchMovementMethod(1));
    }
}
