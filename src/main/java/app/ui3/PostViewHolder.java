/*
 * Holds the views of one showpost row so PostAdapter can fill them on each bind without looking
 * them up again. The constructor also sets the row's starting state. The progress indicator is
 * visible, web links in the post text are clickable, and the profile picture comes from
 * BookList.profileImageUrl. The cover comes from the host fragment's base64 image when it decodes.
 */
package app.ui3;

import android.graphics.Bitmap;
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

import com.sydenex.apartment.BookList;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PostViewHolder extends RecyclerView.ViewHolder {
    public final TextView timeText;
    public final EditText commentEdit;
    public final RelativeLayout commentLayout;
    public final Button commentButton;
    public final ImageView coverImage;
    public final TextView shareCount;
    public final TextView postIdText;
    public final TextView postText;
    public final TextView likeCount;
    public final Button unlikeButton;
    public final CircleImageView profileImage;
    public final Button seeMoreButton;
    public final ImageButton sendButton;
    public final ImageView deleteButton;
    public final CircularProgressIndicator progressIndicator;
    public final TextView doctorName;
    public final Button likeButton;
    public final TextView hospitalLocation;
    public final TextView hospitalName;

    public PostViewHolder(final PostAdapter postAdapter, View view) {
        super(view);

        // Some field names differ from their layout ids: sendButton uses more_vert, deleteButton
        // uses shareButton and unlikeButton uses like_dwn.
        sendButton = view.findViewById(R.id.more_vert);
        commentEdit = view.findViewById(R.id.comment_edit);
        commentLayout = view.findViewById(R.id.comment_Layout);
        unlikeButton = view.findViewById(R.id.like_dwn);
        hospitalLocation = view.findViewById(R.id.hospital_location);
        deleteButton = view.findViewById(R.id.shareButton);
        postIdText = view.findViewById(R.id.post_id);
        likeButton = view.findViewById(R.id.like_button);
        postText = view.findViewById(R.id.post_text);
        seeMoreButton = view.findViewById(R.id.seeMoreButton);
        doctorName = view.findViewById(R.id.doctor_name);
        hospitalName = view.findViewById(R.id.hospital_name);
        likeCount = view.findViewById(R.id.like_coun);
        shareCount = view.findViewById(R.id.share_coun);
        commentButton = view.findViewById(R.id.addCommentBtn);
        profileImage = view.findViewById(R.id.images);
        progressIndicator = view.findViewById(R.id.progress_bar);
        // The indicator starts visible for every new row. The shown code does not hide it here.
        progressIndicator.setVisibility(View.VISIBLE);
        coverImage = view.findViewById(R.id.coverimages);
        timeText = view.findViewById(R.id.time_text);
        Picasso imageLoader = Picasso.get();
        String patientName = BookList.patientNewValue;
        imageLoader.load((String) null).into(coverImage, null);
        // Linkify acts on the text postText holds at this point. The adapter later sets the post
        // text and adds its own link spans.
        Linkify.addLinks(postText, Linkify.WEB_URLS);
        postText.setMovementMethod(LinkMovementMethod.getInstance());
        // The profile image URL is the static BookList value, so every new row starts with the
        // same picture until the adapter loads the post's own image.
        Picasso.get().load(BookList.profileImageUrl).into(profileImage, null);
        // The host fragment's profileImageBase64 is decoded for the cover. When decoding gives
        // null, the cover is left as Picasso sets it.
        Bitmap coverImageBitmap = HospitalFragment.decodeBase64Image(postAdapter.host.profileImageBase64);
        if (coverImageBitmap != null) {
            coverImage.setImageBitmap(coverImageBitmap);
        }
    }
}
