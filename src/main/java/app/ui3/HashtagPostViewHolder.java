/*
 * Holds one hashtag-feed post row, binding every child view by layout id when the holder is built
 * and exposing them as final fields. Construction also prepares the row: it shows the progress
 * indicator, makes a path-less Picasso load on the cover image, and turns web URLs in the post
 * body into tappable link spans. It then hands the body to HashtagActivity.linkifyHashtags
 * together with the adapter's activity. That activity field is read at construction time, so
 * whatever value it holds then is what linkifyHashtags receives.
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

import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Row holder whose views are looked up once here, so binding code can reuse them without calling
 * findViewById again.
 */
public  final class HashtagPostViewHolder extends RecyclerView.ViewHolder {

        public final TextView postIdText;
        public final TextView hospitalName;
        public final TextView likeCount;
        public final TextView hospitalLocation;
        public final TextView doctorName;
        public final TextView postBody;
        public final TextView ellipsisText;
        public final TextView timeText;
        public final TextView shareCount;
        public final CircleImageView profileImage;
        public final Button unlikeButton;
        public final Button seeMoreButton;
        public final Button likeButton;
        public final RelativeLayout commentBox;
        public final EditText commentInput;
        public final Button commentButton;
        public final ImageButton sendButton;
        public final ImageView thumbnail;
        public final CircularProgressIndicator progressBar;
        public final ImageView coverImage;




        /**
         * The adapter is used only for its activity, which the hashtag linking below needs.
         */
        public HashtagPostViewHolder(HashtagAdapter hashtagAdapter, View itemView) {
            super(itemView);

            // postIdText comes from fancy_text_view_2 and postBody from fancy_text_view; swapping
            // the ids swaps the views.
            postIdText = itemView.findViewById(R.id.fancy_text_view_2);
            // Other field names and layout ids do not line up either: sendButton is R.id.more,
            // likeButton R.id.share_button, unlikeButton R.id.other_button, seeMoreButton
            // R.id.comment_button, commentButton R.id.send_button and thumbnail R.id.map_view.
            // Renaming ids in the layout must keep these pairs.
            sendButton = itemView.findViewById(R.id.more);
            commentInput = itemView.findViewById(R.id.comment_input);
            commentBox = itemView.findViewById(R.id.comment_box);
            // findViewById returns null for an id missing from the inflated layout, and the
            // setVisibility call below would then throw during construction, so progressbar must
            // exist in every layout used with this holder.
            progressBar = itemView.findViewById(R.id.progressbar);
            // Every newly created holder starts with the progress indicator shown.
            progressBar.setVisibility(View.VISIBLE);
            thumbnail = itemView.findViewById(R.id.map_view);
            unlikeButton = itemView.findViewById(R.id.other_button);
            likeButton = itemView.findViewById(R.id.share_button);
            hospitalLocation = itemView.findViewById(R.id.hospital_text);
            postBody = itemView.findViewById(R.id.fancy_text_view);
            seeMoreButton = itemView.findViewById(R.id.comment_button);
            doctorName = itemView.findViewById(R.id.medium_left_squPari_small_squCircle_text_view_2);
            hospitalName = itemView.findViewById(R.id.large_rect_two_large_shape_text_view);
            likeCount = itemView.findViewById(R.id.more_button);
            shareCount = itemView.findViewById(R.id.more_tv);
             commentButton = itemView.findViewById(R.id.send_button);
            profileImage = itemView.findViewById(R.id.hero_circle_squ_large_shape_image_view);
            coverImage = itemView.findViewById(R.id.image_view_one_three_two_nine);
            timeText = itemView.findViewById(R.id.like_text);
            TextView more = itemView.findViewById(R.id.like_text2);
            // Picasso issues no request for a null path: into() only cancels any earlier request
            // on coverImage and would set a placeholder if one were configured, and none is, so no
            // image is loaded here.
            Picasso.get().load((String) null).into(coverImage, null);
            ellipsisText = itemView.findViewById(R.id.large_rect_two_large_shape_text_view4);


            // Linkify works on the text postBody holds at this point, adding URL spans before
            // linkifyHashtags receives the same view.
            Linkify.addLinks(postBody, Linkify.WEB_URLS); // Detects web URLs
            // Without LinkMovementMethod the link spans on postBody would not respond to taps.
            postBody.setMovementMethod(LinkMovementMethod.getInstance());
            HashtagActivity.linkifyHashtags(hashtagAdapter.activity, postBody);


        }



}
