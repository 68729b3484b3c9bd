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

/**
 * Binds each post map in items to a PostViewHolder row. The like state is kept per post_id in the
 * "like_state" preferences.
 */
public final class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final List<HashMap<String, String>> items;
    public final HospitalFragment host;
    public final HospitalFragment listener;
    public final HashSet likedIds = new HashSet();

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
        PostAdapter postAdapter = this;
        PostViewHolder holder = (PostViewHolder) itemViewHolder;
        // Each item is a HashMap of strings keyed by field name. A missing key gives null for that
        // field.
        HashMap itemData = (HashMap) postAdapter.items.get(itemIndex);
        String hospital_name = (String) itemData.get("hospital_name");
        String hospital_location = (String) itemData.get("hospital_location");
        String doctor_name = (String) itemData.get("doctor_name");
        String share_button = (String) itemData.get("share_button");
        String share_coun = (String) itemData.get("share_coun");
        String like_coun = (String) itemData.get("like_coun");
        String like_button = (String) itemData.get("like_button");
        String images = (String) itemData.get("images");
        String coverimages = (String) itemData.get("coverimages");
        String post_text = (String) itemData.get("post_text");
        String seeMoreButton = (String) itemData.get("seeMoreButton");
        String post_id = (String) itemData.get("post_id");
        String like_dwn = (String) itemData.get("like_dwn");
        String moreVert = (String) itemData.get("more_vert");
        String comment_text = (String) itemData.get("comment_text");
        String sendButton = (String) itemData.get("sendButton");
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

        RequestCreator imageRequest = Picasso.get().load(images);
        CircleImageView circleImageView = holder.profileImage;
        imageRequest.into(circleImageView, null);

        RequestCreator imageRequest2 = Picasso.get().load(coverimages);
        ImageView imageView = holder.coverImage;
        imageRequest2.into(imageView, null);

        ShowClickListener showClickListener2 = new ShowClickListener(postAdapter, coverimages, 0);
        holder.coverImage.setOnClickListener(showClickListener2);
        ShowClickListener showClickListener3 = new ShowClickListener(postAdapter, images, 1);
        holder.profileImage.setOnClickListener(showClickListener3);

        PostActionListener postActionListener1 = new PostActionListener(postAdapter, holder, 2);
        holder.deleteButton.setOnClickListener(postActionListener1);
        ListItemClickListener actionClickListener2 = new ListItemClickListener(postAdapter, holder, itemViewHolder, 3);
        holder.commentButton.setOnClickListener(actionClickListener2);
        PostActionListener postActionListener2 = new PostActionListener(postAdapter, holder, 3);
        holder.sendButton.setOnClickListener(postActionListener2);

        Context context = postAdapter.context;
        SharedPreferences preferences = context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
        context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);
        LikeClickListener likeClickListener2 = new LikeClickListener(postAdapter, holder, preferences, 0);
        View likeButtonView = holder.likeButton;
        likeButtonView.setOnClickListener(likeClickListener2);
        LikeClickListener likeClickListener3 = new LikeClickListener(postAdapter, holder, preferences, 1);
        View unlikeButtonView = holder.unlikeButton;
        unlikeButtonView.setOnClickListener(likeClickListener3);

        // getAdapterPosition() is -1 while the row is detached or mid-layout. In that case the
        // like buttons and the formatted count keep the plain text bound above.
        int postIndex = holder.getAdapterPosition();
        View shareCountView = shareCount;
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
            String postId = (String) ((HashMap) this.items.get(postIndex)).get("post_id");
            // like_coun must be a decimal integer string. parseInt throws on null or non-numeric
            // text, and nothing catches it here.
            int parsedLikeCount = Integer.parseInt((String) ((HashMap) this.items.get(postIndex)).get("like_coun"));
            HospitalFragment.formatCount(hospitalFragment, likeCountText, parsedLikeCount);
        }

        hospitalFragment.getClass();
        // The spans are added to a copy of the current text. Both matchers scan that same text, so
        // their offsets line up with the copy.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(postTextView.getText());

        // Make hashtags clickable
        Pattern pattern = Pattern.compile("#\\w+");
        Matcher matcher = pattern.matcher(postTextView.getText());
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Text typed at either edge of the tag does not join the span.
            spannableStringBuilder.setSpan(new LinkClickableSpan(2, hospitalFragment, matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Make web links clickable
        Pattern pattern2 = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*");
        Matcher matcher2 = pattern2.matcher(postTextView.getText());
        while (matcher2.find()) {
            int start = matcher2.start();
            int end = matcher2.end();
            spannableStringBuilder.setSpan(new LinkClickableSpan(2, hospitalFragment, matcher2.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        postTextView.setText(spannableStringBuilder);
        MovementMethod movementMethod = LinkMovementMethod.getInstance();
        // ClickableSpans receive taps only with LinkMovementMethod. The transparent highlight
        // hides the press colour.
        postTextView.setMovementMethod(movementMethod);
        int color = Color.TRANSPARENT;
        postTextView.setHighlightColor(color);

        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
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
        // This is the elapsed time in milliseconds. For example, 90000 means the post is 90
        // seconds old. It is near 0 when parsing failed.
        long timeDifference = currentTimeInMillis - date.getTime();
        String timeAgo = TimeAgoFormatter.format(timeDifference);
        holder.timeText.setText(timeAgo);

        // The text collapses to two lines first. The runnable is posted 50 ms later so it runs
        // after this layout pass.
        postTextView.setMaxLines(2);
        Handler handler = new Handler();
        FocusRunnable runnable = new FocusRunnable(holder, 6);
        handler.postDelayed(runnable, 50L);

        PostExpandClickListener expandClickListener = new PostExpandClickListener(holder, 1);
        holder.seeMoreButton.setOnClickListener(expandClickListener);

        Picasso imageLoader = Picasso.get();
        RequestCreator profileRequest = imageLoader.load(images);
        CircleImageView circleImageView2 = holder.profileImage;
        profileRequest.into(circleImageView2, null);

        Picasso imageLoader2 = Picasso.get();
        RequestCreator coverRequest = imageLoader2.load(coverimages);
        ImageView imageView2 = holder.coverImage;
        ScreenCallbacks cw = new ScreenCallbacks(postAdapter, 13, holder);
        coverRequest.into(imageView2, cw);

        PostExpandClickListener expandClickListener2 = new PostExpandClickListener(holder, 0);
        holder.seeMoreButton.setOnClickListener(expandClickListener2);

        PostActionListener postActionListener8 = new PostActionListener(postAdapter, holder, 0);
        shareCountView.setOnClickListener(postActionListener8);
        PostActionListener postActionListener3 = new PostActionListener(postAdapter, holder, 1);
        shareCountView.setOnClickListener(postActionListener3);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("your_preference_name", Context.MODE_PRIVATE);
        View view = from.inflate(R.layout.showpost, viewGroup, false);
        return new PostViewHolder(this, view);
    }
}
