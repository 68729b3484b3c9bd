/*
 * Binds a list of post maps into showpost rows for a HospitalFragment feed. onCreateViewHolder
 * inflates the row and builds a PostViewHolder. onBindViewHolder fills the texts, loads the
 * profile and cover images with Picasso and attaches click listeners, each chosen by an action
 * number. It also sets like or unlike visibility from the "like_state" preferences, makes hashtags
 * and web links clickable, and shows how long ago the post was made. The adapter keeps the list it
 * was given, so changes the caller makes to it show on the next bind.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.R;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.runnables.FocusRunnable;
import app.util.TimeAgoFormatter;

public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Each item maps field names such as "post_id", "images" and "like_coun" to string values.
     * "like_coun" must hold an integer.
     */
    public final List<HashMap<String, String>> items;
    public final HospitalFragment host;
    public final HospitalFragment listener;
    public final HashSet likedIds = new HashSet();

    /**
     * host and listener are both HospitalFragment references. The activity serves as the context
     * for SharedPreferences access.
     */
    public PostAdapter(HospitalFragment host, AppCompatActivity baseActivity, HospitalFragment listener, List itemList) {
        super();
        this.host = host;
        this.context = baseActivity;
        this.listener = listener;
        this.items = itemList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int itemIndex) {
        PostViewHolder holder = (PostViewHolder) itemViewHolder;
        // itemIndex picks the item for the texts and images. The like state and the count
        // formatting below use the holder's adapter position instead.
        HashMap itemData = (HashMap) this.items.get(itemIndex);
        String hospital_name = (String) itemData.get("hospital_name");
        String hospital_location = (String) itemData.get("hospital_location");
        String doctor_name = (String) itemData.get("doctor_name");
        String share_coun = (String) itemData.get("share_coun");
        String like_coun = (String) itemData.get("like_coun");
        String images = (String) itemData.get("images");
        String coverimages = (String) itemData.get("coverimages");
        String post_text = (String) itemData.get("post_text");
        String post_id = (String) itemData.get("post_id");
        holder.postIdText.setText(post_id);
        TextView postTextView = holder.postText;
        postTextView.setText(post_text);
        holder.doctorName.setText(doctor_name);
        holder.hospitalName.setText(hospital_name);
        holder.hospitalLocation.setText(hospital_location);
        TextView shareCount = holder.shareCount;
        shareCount.setText(share_coun);
        TextView likeCountText = holder.likeCount;
        likeCountText.setText(like_coun);

        // These first loads pass no callback. The same URLs are loaded again further down, and the
        // later cover load reports through ScreenCallbacks.
        RequestCreator profileImageRequest = Picasso.get().load(images);
        CircleImageView profileImageView = holder.profileImage;
        profileImageRequest.into(profileImageView, null);

        RequestCreator coverImageRequest = Picasso.get().load(coverimages);
        ImageView coverImageView = holder.coverImage;
        coverImageRequest.into(coverImageView, null);

        // Each ShowClickListener carries the URL of the image it was set on. Action 0 is used for
        // the cover and 1 for the profile picture.
        ShowClickListener coverClickListener = new ShowClickListener(this, coverimages, 0);
        holder.coverImage.setOnClickListener(coverClickListener);
        ShowClickListener profileClickListener = new ShowClickListener(this, images, 1);
        holder.profileImage.setOnClickListener(profileClickListener);

        // The delete and send buttons share PostActionListener with actions 2 and 3. The comment
        // button uses ListItemClickListener, which also gets the raw ViewHolder.
        PostActionListener deleteClickListener = new PostActionListener(this, holder, 2);
        holder.deleteButton.setOnClickListener(deleteClickListener);
        ListItemClickListener commentClickListener = new ListItemClickListener(this, holder, itemViewHolder, 3);
        holder.commentButton.setOnClickListener(commentClickListener);
        PostActionListener sendClickListener = new PostActionListener(this, holder, 3);
        holder.sendButton.setOnClickListener(sendClickListener);

        Context context = this.context;
        // "like_state" maps a post_id to true when that post is liked. Both like listeners get
        // this preference object, with action 0 for like and 1 for unlike.
        SharedPreferences preferences = context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
        context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);
        LikeClickListener likeClickListener = new LikeClickListener(this, holder, preferences, 0);
        View likeButtonView = holder.likeButton;
        likeButtonView.setOnClickListener(likeClickListener);
        LikeClickListener unlikeClickListener = new LikeClickListener(this, holder, preferences, 1);
        View unlikeButtonView = holder.unlikeButton;
        unlikeButtonView.setOnClickListener(unlikeClickListener);

        // getAdapterPosition returns NO_POSITION while the row is not bound to a position. In that
        // case the like visibility and the count formatting are skipped, and the raw texts set
        // above stay.
        int postIndex = holder.getAdapterPosition();
        // Show either the like or the unlike button from the stored like state
        if (postIndex != RecyclerView.NO_POSITION) {
            // A post with no stored state counts as not liked. The like button is shown and the
            // unlike button is hidden. A liked post gets the reverse.
            boolean likeState = preferences.getBoolean((String) ((HashMap) this.items.get(postIndex)).get("post_id"), false);
            likeButtonView.setVisibility(likeState ? View.GONE : View.VISIBLE);
            unlikeButtonView.setVisibility(likeState ? View.VISIBLE : View.GONE);
        }

        HospitalFragment hospitalFragment = this.host;
        if (postIndex != RecyclerView.NO_POSITION) {
            // parseInt throws NumberFormatException when "like_coun" is missing or not numeric.
            // For "12", formatCount receives 12 and writes the formatted value over the raw text
            // already in likeCountText.
            int parsedLikeCount = Integer.parseInt((String) ((HashMap) this.items.get(postIndex)).get("like_coun"));
            HospitalFragment.formatCount(hospitalFragment, likeCountText, parsedLikeCount);
        }

        hospitalFragment.getClass();
        // The builder copies the plain post text. Spans from both patterns are added to it, then
        // it replaces the view text once.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(postTextView.getText());

        // Make hashtags clickable
        Pattern hashtagPattern = Pattern.compile("#\\w+");
        Matcher hashtagMatcher = hashtagPattern.matcher(postTextView.getText());
        while (hashtagMatcher.find()) {
            int start = hashtagMatcher.start();
            int end = hashtagMatcher.end();
            // Text typed at either edge of the tag does not join the span.
            spannableStringBuilder.setSpan(new LinkClickableSpan(2, hospitalFragment, hashtagMatcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Make web links clickable
        Pattern urlPattern = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*");
        Matcher urlMatcher = urlPattern.matcher(postTextView.getText());
        while (urlMatcher.find()) {
            int start = urlMatcher.start();
            int end = urlMatcher.end();
            spannableStringBuilder.setSpan(new LinkClickableSpan(2, hospitalFragment, urlMatcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        postTextView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the clickable spans would not receive taps. The transparent
        // highlight hides the tap highlight.
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        postTextView.setMovementMethod(movementMethod);
        int color = Color.TRANSPARENT;
        postTextView.setHighlightColor(color);

        // post_date and post_time, joined by a space, must fit "yyyy-MM-dd HH:mm:ss" and are read
        // in Asia/Dhaka time. A missing value becomes "null", which fails to parse, so date
        // stays at the current time.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date = new Date();
        try {
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
            String postDate = (String) itemData.get("post_date");
            String postTime = (String) itemData.get("post_time");
            Date parsedDate = simpleDateFormat.parse(postDate + " " + postTime);
            date = parsedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long currentTimeInMillis = System.currentTimeMillis();
        // The difference is in milliseconds. A post parsed as 90000 ms old passes 90000 to
        // TimeAgoFormatter. When parsing failed, the difference is close to zero.
        long timeDifference = currentTimeInMillis - date.getTime();
        String timeAgo = TimeAgoFormatter.format(timeDifference);
        holder.timeText.setText(timeAgo);

        // The text starts collapsed to two lines. FocusRunnable with action 6 runs 50 ms later on
        // a Handler tied to the current thread's looper, after the row has had a chance to lay
        // out.
        postTextView.setMaxLines(2);
        Handler handler = new Handler();
        FocusRunnable runnable = new FocusRunnable(holder, 6);
        handler.postDelayed(runnable, 50L);

        // A View keeps only one click listener, so this action 1 listener is replaced further down
        // by the action 0 listener on the same button.
        PostExpandClickListener expandClickListener = new PostExpandClickListener(holder, 1);
        holder.seeMoreButton.setOnClickListener(expandClickListener);

        Picasso profileImageLoader = Picasso.get();
        RequestCreator profileRequest = profileImageLoader.load(images);
        CircleImageView profileTarget = holder.profileImage;
        profileRequest.into(profileTarget, null);

        Picasso coverImageLoader = Picasso.get();
        RequestCreator coverRequest = coverImageLoader.load(coverimages);
        ImageView coverTarget = holder.coverImage;
        // ScreenCallbacks with code 13 gets the adapter and the holder, and is told when the cover
        // load succeeds or fails.
        ScreenCallbacks coverCallback = new ScreenCallbacks(this, 13, holder);
        coverRequest.into(coverTarget, coverCallback);

        PostExpandClickListener seeMoreClickListener = new PostExpandClickListener(holder, 0);
        holder.seeMoreButton.setOnClickListener(seeMoreClickListener);

        // Both listeners go on shareCount, and the second replaces the first, so a tap runs action
        // 1.
        PostActionListener commentSectionListener = new PostActionListener(this, holder, 0);
        shareCount.setOnClickListener(commentSectionListener);
        PostActionListener openCommentsListener = new PostActionListener(this, holder, 1);
        shareCount.setOnClickListener(openCommentsListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("your_preference_name", Context.MODE_PRIVATE);
        // attachToRoot is false because the RecyclerView attaches the row itself. The parent is
        // still passed so the layout params from the XML apply.
        View view = from.inflate(R.layout.showpost, viewGroup, false);
        return new PostViewHolder(this, view);
    }
}
