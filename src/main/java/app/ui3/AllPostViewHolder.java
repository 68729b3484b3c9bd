/*
 * Holds the child views of one post row so binding code and the like listeners can reach them
 * directly. The constructor finds each view by id in the inflated row, shows the loading
 * indicator, clears any pending image load into the banner, and sets up link handling on the post
 * text. The adapter is passed in but only its host is read. Field names follow the role the
 * adapter gives each view, not the view ids.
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

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import com.squareup.picasso.Picasso;

/**
 * Views are looked up once per inflated row.
 */
public final class AllPostViewHolder extends RecyclerView.ViewHolder {
    public final TextView postIdText;
    public final ImageButton sendButton;
    public final EditText commentInput;
    public final RelativeLayout commentBox;
    public final ImageView postImage;
    /**
     * unlikeButton is R.id.heartButton and likeButton is R.id.shareButton; the like listeners and
     * onBindViewHolder switch the two by these field names, not by the ids.
     */
    public final Button unlikeButton;
    public final Button likeButton;
    public final TextView hospitalLocation;
    public final TextView linkText;
    public final Button seeMoreButton;
    public final TextView nameView;
    public final TextView hospitalName;
    /**
     * Starts as raw like_coun text and is then replaced by the host's formatted count.
     */
    public final TextView likeCount;
    public final CircularProgressIndicator loadingIndicator;
    public final TextView shareCount;
    public final Button actionButton;
    public final CircleImageView avatarView;
    public final ImageView bannerImage;
    public final TextView timeText;
    public final TextView ellipsisText;

    public AllPostViewHolder(AllPostAdapter adapter, View view) {
        super(view);
        this.postIdText = view.findViewById(R.id.tv_title);
        this.sendButton = view.findViewById(R.id.option_button);
        this.commentInput = view.findViewById(R.id.searchInput);
        this.commentBox = view.findViewById(R.id.relativeLayout7);
        this.postImage = view.findViewById(R.id.imageView);
        this.unlikeButton = view.findViewById(R.id.heartButton);
        this.likeButton = view.findViewById(R.id.shareButton);
        // hospitalLocation, hospitalName, shareCount and actionButton are all views with
        // linearLayout ids, typed as TextView or Button here.
        this.hospitalLocation = view.findViewById(R.id.linearLayout4);
        this.linkText = view.findViewById(R.id.textView);
        this.seeMoreButton = view.findViewById(R.id.callButton);
        this.nameView = view.findViewById(R.id.tv_page_name);
        this.hospitalName = view.findViewById(R.id.linearLayout2);
        this.likeCount = view.findViewById(R.id.heartCount);
        this.loadingIndicator = view.findViewById(R.id.loading_indicator);
        // Each new holder starts with its loading indicator visible.
        this.loadingIndicator.setVisibility(View.VISIBLE);
        this.shareCount = view.findViewById(R.id.linearLayout0);
        this.actionButton = view.findViewById(R.id.linearLayout5);
        this.avatarView = view.findViewById(R.id.card_common_icon);
        this.bannerImage = view.findViewById(R.id.share);
        TextView postLabel = view.findViewById(R.id.post_label);
        this.timeText = view.findViewById(R.id.subtitle_banner);
        Picasso imageLoader = Picasso.get();
        // Picasso treats a null path as no image: it cancels pending loads into bannerImage and
        // shows the placeholder, if one is set, until bind loads the cover image.
        imageLoader.load((String) null).into(this.bannerImage, null);
        // Linkify adds spans only to the text present now; the setText calls in onBindViewHolder
        // replace that text and its spans.
        Linkify.addLinks(this.linkText, Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
        this.linkText.setMovementMethod(LinkMovementMethod.getInstance());
        AllPost allPost = adapter.host;
        // This replaces the movement method set just above, so LinkTouchMovementMethod(0) is the
        // one that handles touches on linkText.
        this.linkText.setMovementMethod(new LinkTouchMovementMethod(0));
        this.ellipsisText = view.findViewById(R.id.tv_page_plus);
    }
}
