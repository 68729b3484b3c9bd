/*
 * Holds the views of one hospital post row for MultiViewAdapter and prepares them once, when the
 * holder is created. The constructor looks up every child view by id, shows the progress indicator
 * and makes web links in the post text tappable. It then sets the hospital image from the base64
 * string held by the adapter's host activity. Because adapter.host is cast to HospitalProfile,
 * this holder can only be built by an adapter hosted in that activity.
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
import com.sydenex.apartment.HospitalProfile;
import com.sydenex.apartment.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

public final class HospitalViewHolder extends RecyclerView.ViewHolder {
    public final TextView postTextView;
    public final ImageButton menuButton;
    public final TextView postIdView;
    public final TextView shareCountView;
    public final TextView doctorIdView;
    public final Button likeButton;
    public final CircularProgressIndicator progressBar;
    public final EditText commentInput;
    public final Button submitButton;
    public final TextView doctorNameView;
    public final TextView hospitalNameView;
    public final Button unlikeButton;
    public final ImageView hospitalImage;
    public final TextView likeCountView;
    public final ImageView coverImage;
    public final RelativeLayout inputContainer;
    public final TextView timeAgoView;
    public final Button seeMoreButton;
    public final CircleImageView avatarView;
    public final TextView commentButton;

    public HospitalViewHolder(MultiViewAdapter adapter, View view) {
        super(view);
        menuButton = view.findViewById(R.id.menu_button);
        commentInput = view.findViewById(R.id.comment_input);
        inputContainer = view.findViewById(R.id.edit);
        unlikeButton = view.findViewById(R.id.callBtn);
        coverImage = view.findViewById(R.id.cover);
        postIdView = view.findViewById(R.id.degree);
        doctorIdView = view.findViewById(R.id.txtshare);
        likeButton = view.findViewById(R.id.bookBtn);
        postTextView = view.findViewById(R.id.txtcall);
        seeMoreButton = view.findViewById(R.id.shareBtn);
        doctorNameView = view.findViewById(R.id.txtsubTitle);
        hospitalNameView = view.findViewById(R.id.txtTitle);
        likeCountView = view.findViewById(R.id.txtlocation);
        shareCountView = view.findViewById(R.id.fees);
        submitButton = view.findViewById(R.id.sent);
        avatarView = view.findViewById(R.id.profile_image);
        progressBar = view.findViewById(R.id.request_progress);
        // The indicator is visible from creation, and nothing in this constructor hides it again.
        progressBar.setVisibility(View.VISIBLE);
        hospitalImage = view.findViewById(R.id.doctorImage);
        commentButton = view.findViewById(R.id.txtsub);
        timeAgoView = view.findViewById(R.id.status);
        Picasso imageLoader = Picasso.get();
        String label = BookList.apartmentLabel;
        imageLoader.load((String) null).into(hospitalImage, null);
        TextView postText = postTextView;
        // Linkify marks URLs only in the text the view holds now; the movement method is what
        // makes those link spans respond to taps.
        Linkify.addLinks(postText, Linkify.WEB_URLS);
        postText.setMovementMethod(LinkMovementMethod.getInstance());

        HospitalProfile activity = 
                (HospitalProfile) adapter.host;
        String imageBase64 = 
                activity.imageBase64;
        // When decoding gives null, the image view is left as it was rather than being cleared.
        Bitmap image = HospitalProfile.decodeBase64(imageBase64);
        if (image != null) {
            hospitalImage.setImageBitmap(image);
        }
    }
}
