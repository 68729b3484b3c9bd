/*
 * Caches the child views of one saved-post row so an adapter can fill them without repeated
 * lookups. The constructor runs each findViewById once, hides the progress bar, loads the cover
 * image from the hosting activity's title value through Picasso, and sets up the body text for
 * links. Binding is left to the adapter, which reads the public final fields directly.
 */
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
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holder for one post row. All child views are looked up once here, not on each bind.
 */
public final class SavedPostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each field is assigned once in the constructor from the row view, and several take a view
     * whose id name differs from the field name, so check the id below before changing the layout.
     */
    public final Button commentButton;
    public final TextView bodyText;
    public final TextView timeText;
    public final EditText commentInput;
    public final RelativeLayout commentLayout;
    public final TextView locationText;
    public final CircleImageView profileImage;
    public final CircularProgressIndicator progressBar;
    public final Button unlikeButton;
    public final ImageView coverImage;
    public final Button likeButton;
    public final ImageView deleteIcon;
    public final TextView hospitalNameText;
    public final TextView dateText;
    public final TextView commentCountText;
    public final TextView doctorNameText;
    public final ImageButton sendButton;
    public final Button moreButton;
    public final TextView postIdText;
    public final TextView likeCountText;

    /**
     * The adapter is used only for its context, which supplies the cover image source. The view
     * must hold every id looked up below. A missing id leaves its field null, and for
     * progress_bar2 the setVisibility call throws NullPointerException.
     */
    public SavedPostViewHolder(ReplyAdapter adapter, View view) {
        super(view);
        this.postIdText = view.findViewById(R.id.post_text2);
        this.sendButton = view.findViewById(R.id.send_button2);
        this.commentInput = view.findViewById(R.id.comment_input2);
        this.commentLayout = view.findViewById(R.id.comment_layout);
        this.deleteIcon = view.findViewById(R.id.like_icon);
        this.unlikeButton = view.findViewById(R.id.share_button2);
        this.likeButton = view.findViewById(R.id.call_button);
        this.locationText = view.findViewById(R.id.date_text);
        this.bodyText = view.findViewById(R.id.body_text);
        this.moreButton = view.findViewById(R.id.more_button2);
        this.doctorNameText = view.findViewById(R.id.hospital_name_text);
        this.hospitalNameText = view.findViewById(R.id.time_text2);
        this.likeCountText = view.findViewById(R.id.location_text);
        this.progressBar = view.findViewById(R.id.progress_bar2);
        // The progress bar starts hidden for every new row.
        this.progressBar.setVisibility(android.view.View.GONE);
        this.commentCountText = view.findViewById(R.id.like_count_text);
        this.commentButton = view.findViewById(R.id.book_button);
        this.profileImage = view.findViewById(R.id.profile_image2);
        this.coverImage = view.findViewById(R.id.cover_image);
        this.dateText = view.findViewById(R.id.share_count_text);
        this.timeText = view.findViewById(R.id.comment_count_text);
        // adapter.context must be a PostSaveActivity, or this cast throws
        // ClassCastException. It runs once per holder, not per bind.
        Picasso.get().load(((PostSaveActivity) adapter.context).title).into(this.coverImage, null);
        // Web URLs and phone numbers. Links are found only in the text present
        // when this runs.
        Linkify.addLinks(this.bodyText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        this.bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        // This second setter replaces the first, so only LinkTouchMovementMethod stays active.
        this.bodyText.setMovementMethod(new LinkTouchMovementMethod(1));
    }
}
