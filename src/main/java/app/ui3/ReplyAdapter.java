/*
 * Fills RecyclerView rows for reply lists on three comment screens and for a saved-post list, with
 * layout and binding picked once from the viewType field rather than per item. onCreateViewHolder
 * inflates item_reply or item_doctor_post, and onBindViewHolder casts the holder back to the class
 * made for the same mode. Reply rows resolve a display name through fallbacks, turn a Dhaka-time
 * timestamp into an elapsed-time label and color the text before and after the first ": ".
 * Saved-post rows read like state from the like_state preferences, add each bound post id to
 * commentIdOrLikedIds, load two images with Picasso and make hashtags and URLs in the body
 * clickable through the host activity.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.R;
import com.sydenex.apartment.ui.callbacks.ScreenCallbacks;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.runnables.FocusRunnable;
import app.ui.ClickDispatcher;
import app.util.TimeAgoFormatter;

/**
 * Adapter whose layout and binding are fixed once by viewType. Modes 0 and 1, and any value other
 * than 2, bind reply rows given as HashMaps in an ArrayList. Mode 2 binds SavedPost posts for a
 * PostSaveActivity host. Each branch casts host, items and commentIdOrLikedIds to the types it needs, so a
 * constructor call that doesn't match the mode fails with ClassCastException on the first bind.
 */
public final class ReplyAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction; onCreateViewHolder switches on this field rather than on its own
     * viewType argument, so every row of one adapter uses the same holder class.
     */
    public final int viewType;
    /**
     * A Fragment in reply modes or a PostSaveActivity in mode 2; each bind branch casts it to the
     * one screen class its mode needs.
     */
    public final Object host;
    public final Context context;
    /**
     * An ArrayList of HashMap rows in reply modes, a List of SavedPost in mode 2. The reference is
     * kept as given, so the caller's later edits to the list show up on the next count or bind.
     */
    public final List items;
    /**
     * A String in reply modes, which onBindViewHolder never reads; in mode 2 a HashSet of post-id
     * strings that binding adds to and this class never clears.
     */
    public final Serializable commentIdOrLikedIds;

    /**
     * Stores commentIdOrLikedIds as a String, so this constructor only fits modes other than 2, because mode
     * 2 casts commentIdOrLikedIds to HashSet.
     */
    public ReplyAdapter(Fragment host, Context context, ArrayList items, String commentIdOrLikedIds, int viewType) {
        super();
        this.viewType = viewType;
        this.host = host;
        this.context = context;
        this.items = items;
        this.commentIdOrLikedIds = commentIdOrLikedIds;
    }

    /**
     * Always uses mode 2 and starts commentIdOrLikedIds as an empty HashSet that binding fills with post ids.
     * items may be any List here, because mode 2 is the only branch that doesn't cast it to
     * ArrayList.
     */
    public ReplyAdapter(PostSaveActivity activity, Context context, List items) {
        super();
        viewType = 2;
        host = activity;
        commentIdOrLikedIds = new HashSet<>();
        this.items = items;
        this.context = context;
        // The check runs after the fields are assigned, but the throw still aborts construction,
        // so no adapter with a null context is returned.
        if (context == null) {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
        context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
        context.getSharedPreferences("button_visibility", Context.MODE_PRIVATE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // Every mode returns the list size; reply modes first cast items to ArrayList, so a
        // different List type there throws ClassCastException before any bind.
        switch (viewType) {
            case 0:
                return ((ArrayList) items).size();
            case 1:
                return ((ArrayList) items).size();
            case 2:
                return items.size();
            default:
                return ((ArrayList) items).size();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Context adapterContext = context;
        Object host = this.host;
        List items = this.items;
        // holder comes from onCreateViewHolder of this same adapter, which switches on the same
        // field, so its class matches the branch taken here.
        switch (viewType) {
            case 0:
                final UserReplyViewHolder userReplyHolder = (UserReplyViewHolder) holder;
                HashMap row = (HashMap) ((ArrayList) items).get(position);
                // Name, reply and time are first set from the raw row; the name and time are
                // overwritten further down and the reply text is replaced by its styled form.
                userReplyHolder.nameText.setText((CharSequence) row.get("reply_username"));
                CharSequence replyText = (CharSequence) row.get("reply_text");
                TextView replyView = userReplyHolder.replyText;
                replyView.setText(replyText);
                CharSequence createdAt = (CharSequence) row.get("reply_created_at");
                final TextView timeView = userReplyHolder.timeText;
                timeView.setText(createdAt);
                String name = (String) row.get("reply_username");
                String doctorName = (String) row.get("doctor_name");
                String hospitalName = (String) row.get("hospital_name");
                // A reply_username that is null, empty or the text "null" falls back to
                // doctor_name, or to hospital_name when doctor_name is null, empty, "null" or one
                // of the two admin markers checked next. Example: reply_username "null",
                // doctor_name "hospitalAdmin", hospital_name "City Hospital" gives "City
                // Hospital"; doctor_name "Dr A" gives "Dr A".
                if (name == null || name.isEmpty() || name.equals("null")) {
                    name = (doctorName == null || doctorName.isEmpty() || doctorName.equals("null")) ? hospitalName : doctorName;
                    // These two checks run after the first choice and can only overwrite it with
                    // hospital_name, so their order relative to each other doesn't matter.
                    if (doctorName == null || doctorName.isEmpty() || doctorName.equals("হাসপাতাল অ্যাডমিন")) {
                        name = hospitalName;
                    }
                    if (doctorName == null || doctorName.isEmpty() || doctorName.equals("hospitalAdmin")) {
                        name = hospitalName;
                    }
                }
                userReplyHolder.nameText.setText(name);
                // In this mode host must be a UserCommentsFragment.
                UserCommentsFragment.linkify((UserCommentsFragment) host, timeView);
                // Parses reply_created_at as Dhaka local time; SimpleDateFormat.parse(String)
                // stops after the pattern, so the appended space is ignored. A null value becomes
                // "null " and fails, and on any ParseException date keeps the current time, so the
                // elapsed time passed below is about zero.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date date = new Date();
                try {
                    dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    date = dateFormat.parse(((String) row.get("reply_created_at")) + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The resulting label replaces the raw timestamp text set earlier on the same
                // view.
                timeView.setText(TimeAgoFormatter.format(System.currentTimeMillis() - date.getTime()));
                // The three-line limit applies at once; the FocusRunnable is posted to the binding
                // thread's looper and runs 50 ms later, after this bind has returned.
                replyView.setMaxLines(3);
                new Handler().postDelayed(new FocusRunnable(userReplyHolder, 4), 50L);
                // Every listener is set anew on each bind, replacing the ones from the holder's
                // previous row, so a recycled card doesn't keep handlers built for an old row.
                ClickDispatcher clickDispatcher = new ClickDispatcher(userReplyHolder, 13);
                Button seeMoreButton = userReplyHolder.seeMoreButton;
                seeMoreButton.setOnClickListener(clickDispatcher);
                CommentLongClickListener commentLongClickListener = new CommentLongClickListener(this, userReplyHolder, 1);
                CardView cardView = userReplyHolder.cardView;
                cardView.setOnLongClickListener(commentLongClickListener);
                String fullReply = (String) row.get("reply_text");
                // The limit 2 cuts only at the first ": ", leaving any later ones inside the
                // second part; a null reply_text throws NullPointerException here.
                String[] replyParts = fullReply.split(": ", 2);
                SpannableStringBuilder styledReply = new SpannableStringBuilder(replyParts[0] + ":\n" + (replyParts.length > 1 ? replyParts[1] : ""));
                // ":\n" has the same length as ": ", so offsets taken from fullReply line up with
                // the built text. For "User: ok: done" (length 14) the first span covers 0–4 and
                // the second 6–14. With no ": " only the
                // first span is set, and the text ends in ":\n".
                styledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_name)), 0, replyParts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (replyParts.length > 1) {
                    styledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_text)), replyParts[0].length() + 2, fullReply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                replyView.setText(styledReply);
                // The listener receives the row map itself rather than a position.
                ListItemClickListener replyClickListener = new ListItemClickListener(this, row, userReplyHolder, 2);
                TextView replyLabel = userReplyHolder.replyLabel;
                replyLabel.setOnClickListener(replyClickListener);
                return;
            case 1:
                // Same steps as mode 0 on the HospitalReplyViewHolder fields; here host must be a
                // HospitalCommentsFragment.
                final HospitalReplyViewHolder hospitalReplyHolder = (HospitalReplyViewHolder) holder;
                HashMap hospitalReplyRow = (HashMap) ((ArrayList) items).get(position);
                hospitalReplyHolder.titleView.setText((CharSequence) hospitalReplyRow.get("reply_username"));
                CharSequence hospitalReplyText = (CharSequence) hospitalReplyRow.get("reply_text");
                TextView hospitalReplyView = hospitalReplyHolder.replyText;
                hospitalReplyView.setText(hospitalReplyText);
                CharSequence hospitalReplyCreatedAt = (CharSequence) hospitalReplyRow.get("reply_created_at");
                final TextView hospitalReplyTimeView = hospitalReplyHolder.timeText;
                hospitalReplyTimeView.setText(hospitalReplyCreatedAt);
                String hospitalReplyName = (String) hospitalReplyRow.get("reply_username");
                String hospitalReplyDoctorName = (String) hospitalReplyRow.get("doctor_name");
                String hospitalReplyHospitalName = (String) hospitalReplyRow.get("hospital_name");
                if (hospitalReplyName == null || hospitalReplyName.isEmpty() || hospitalReplyName.equals("null")) {
                    hospitalReplyName = (hospitalReplyDoctorName == null || hospitalReplyDoctorName.isEmpty() || hospitalReplyDoctorName.equals("null")) ? hospitalReplyHospitalName : hospitalReplyDoctorName;
                    if (hospitalReplyDoctorName == null || hospitalReplyDoctorName.isEmpty() || hospitalReplyDoctorName.equals("হাসপাতাল অ্যাডমিন")) {
                        hospitalReplyName = hospitalReplyHospitalName;
                    }
                    if (hospitalReplyDoctorName == null || hospitalReplyDoctorName.isEmpty() || hospitalReplyDoctorName.equals("hospitalAdmin")) {
                        hospitalReplyName = hospitalReplyHospitalName;
                    }
                }
                hospitalReplyHolder.titleView.setText(hospitalReplyName);
                // linkify receives the time view after its raw text is set and before the
                // elapsed-time label replaces that text, the same order as in mode 0.
                HospitalCommentsFragment.linkify((HospitalCommentsFragment) host, hospitalReplyTimeView);
                SimpleDateFormat hospitalReplyDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date hospitalReplyDate = new Date();
                try {
                    hospitalReplyDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    hospitalReplyDate = hospitalReplyDateFormat.parse(((String) hospitalReplyRow.get("reply_created_at")) + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                hospitalReplyTimeView.setText(TimeAgoFormatter.format(System.currentTimeMillis() - hospitalReplyDate.getTime()));
                hospitalReplyView.setMaxLines(3);
                new Handler().postDelayed(new FocusRunnable(hospitalReplyHolder, 12), 50L);
                ClickDispatcher hospitalReplyClickDispatcher = new ClickDispatcher(hospitalReplyHolder, 22);
                Button hospitalReplySeeMoreButton = hospitalReplyHolder.seeMoreButton;
                hospitalReplySeeMoreButton.setOnClickListener(hospitalReplyClickDispatcher);
                CommentLongClickListener hospitalReplyLongClickListener = new CommentLongClickListener(this, hospitalReplyHolder, 4);
                CardView hospitalReplyCardView = hospitalReplyHolder.cardView;
                hospitalReplyCardView.setOnLongClickListener(hospitalReplyLongClickListener);
                String hospitalFullReply = (String) hospitalReplyRow.get("reply_text");
                String[] hospitalReplyParts = hospitalFullReply.split(": ", 2);
                SpannableStringBuilder hospitalStyledReply = new SpannableStringBuilder(hospitalReplyParts[0] + ":\n" + (hospitalReplyParts.length > 1 ? hospitalReplyParts[1] : ""));
                hospitalStyledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_name)), 0, hospitalReplyParts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (hospitalReplyParts.length > 1) {
                    hospitalStyledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_text)), hospitalReplyParts[0].length() + 2, hospitalFullReply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                hospitalReplyView.setText(hospitalStyledReply);
                ListItemClickListener hospitalReplyClickListener = new ListItemClickListener(this, hospitalReplyRow, hospitalReplyHolder, 6);
                TextView hospitalReplyLabel = hospitalReplyHolder.replyLabel;
                hospitalReplyLabel.setOnClickListener(hospitalReplyClickListener);
                return;
            case 2:
                // This mode expects SavedPost items, a PostSaveActivity host and a HashSet
                // commentIdOrLikedIds.
                final SavedPostViewHolder savedPostHolder = (SavedPostViewHolder) holder;
                SavedPost savedPost = (SavedPost) items.get(position);
                // getClass() is called only for its null check: a null list entry throws
                // NullPointerException before any view is changed.
                savedPost.getClass();
                savedPostHolder.postIdText.setText(savedPost.postId);
                TextView hospitalNameView = savedPostHolder.hospitalNameText;
                String postHospitalName = savedPost.hospitalName;
                hospitalNameView.setText(postHospitalName);
                savedPostHolder.doctorNameText.setText(savedPost.doctorName);
                savedPostHolder.locationText.setText(savedPost.hospitalLocation);
                String likeCountValue = savedPost.likeCount;
                TextView likeCountView = savedPostHolder.commentCountText;
                likeCountView.setText(likeCountValue);
                String shareCountValue = savedPost.shareCount;
                TextView shareCountView = savedPostHolder.likeCountText;
                shareCountView.setText(shareCountValue);
                String bodyValue = savedPost.postText;
                TextView postBodyView = savedPostHolder.bodyText;
                postBodyView.setText(bodyValue);
                String datePart = savedPost.postDate;
                savedPostHolder.dateText.setText(datePart);
                String timePart = savedPost.postTime;
                TextView postTimeView = savedPostHolder.timeText;
                postTimeView.setText(timePart);
                CommentActionListener commentToggleListener = new CommentActionListener(this, savedPostHolder, 1);
                savedPostHolder.commentButton.setOnClickListener(commentToggleListener);
                CommentActionListener commentSendListener = new CommentActionListener(this, savedPostHolder, 2);
                savedPostHolder.sendButton.setOnClickListener(commentSendListener);
                // The like-count view gets a click listener that carries both the holder and this
                // SavedPost.
                likeCountView.setOnClickListener(new ListItemClickListener(this, savedPostHolder, savedPost, 10));
                // coverUrl and profileUrl serve both as arguments to the navigation listeners and
                // as the Picasso sources loaded further down.
                String coverUrl = savedPost.coverImages;
                PostNavigationListener coverClickListener = new PostNavigationListener(this, coverUrl, 0);
                ImageView imageView = savedPostHolder.coverImage;
                imageView.setOnClickListener(coverClickListener);
                String profileUrl = savedPost.images;
                PostNavigationListener profileClickListener = new PostNavigationListener(this, profileUrl, 1);
                CircleImageView circleImageView = savedPostHolder.profileImage;
                circleImageView.setOnClickListener(profileClickListener);
                hospitalNameView.setOnClickListener(new PostNavigationListener(this, postHospitalName, 2));
                // like_state maps each postId to a liked flag; the same preferences object goes to
                // both like listeners and is read below to set the two buttons' visibility.
                SharedPreferences sharedPreferences = adapterContext.getSharedPreferences("like_state", Context.MODE_PRIVATE);
                adapterContext.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);
                SavedPostLikeClickListener likeListener = new SavedPostLikeClickListener(this, savedPostHolder, sharedPreferences, 0);
                View likeButtonView = savedPostHolder.likeButton;
                likeButtonView.setOnClickListener(likeListener);
                SavedPostLikeClickListener unlikeListener = new SavedPostLikeClickListener(this, savedPostHolder, sharedPreferences, 1);
                View unlikeButtonView = savedPostHolder.unlikeButton;
                unlikeButtonView.setOnClickListener(unlikeListener);
                // At adapter position -1 the like-state, id-set and counter steps are skipped.
                // Otherwise the item is read again at that index rather than at position.
                int adapterPosition = savedPostHolder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    boolean liked = sharedPreferences.getBoolean(((SavedPost) items.get(adapterPosition)).postId, false);
                    // A liked post hides likeButtonView and shows unlikeButtonView;
                    // an unliked post gets the reverse.
                    likeButtonView.setVisibility(liked ? View.GONE : View.VISIBLE);
                    unlikeButtonView.setVisibility(liked ? View.VISIBLE : View.GONE);
                }
                PostSaveActivity postSaveActivity = (PostSaveActivity) host;
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // postId, shareCount and likeCount must be decimal integer strings, or this throws
                    // NumberFormatException. The formatted counts replace the raw text set above.
                    int postId = Integer.parseInt(((SavedPost) items.get(adapterPosition)).postId);
                    int shares = Integer.parseInt(((SavedPost) items.get(adapterPosition)).shareCount);
                    int likes = Integer.parseInt(((SavedPost) items.get(adapterPosition)).likeCount);
                    ((HashSet) commentIdOrLikedIds).add(String.valueOf(postId));
                    PostSaveActivity.formatCount(postSaveActivity, likeCountView, shares);
                    PostSaveActivity.formatCount(postSaveActivity, shareCountView, likes);
                }
                // Picasso loads both images asynchronously and ties each request to its target
                // view, so a later bind of this holder replaces the view's earlier load.
                Picasso.get().load(profileUrl).into(circleImageView, null);
                // Only the cover load passes a callback, a ScreenCallbacks holding this adapter
                // and the holder.
                Picasso.get().load(coverUrl).into(imageView, new ScreenCallbacks(this, 17, savedPostHolder));
                // Throws NullPointerException if host was null, before the activity is captured by
                // the link spans.
                postSaveActivity.getClass();
                // Spans go onto a copy of the current body text, and both matchers scan that same
                // text, so match offsets index the copy directly.
                SpannableStringBuilder linkedBody = new SpannableStringBuilder(postBodyView.getText());
                // \w stops at the first non-word character: in "Clinic #open today" the span
                // covers 7 to 12, and "#open!" links only "#open". Without
                // UNICODE_CHARACTER_CLASS, \w matches only ASCII letters, digits and underscore,
                // so a tag written in Bengali script doesn't match.
                Matcher hashtagMatcher = Pattern.compile("#\\w+").matcher(postBodyView.getText());
                while (hashtagMatcher.find()) {
                    int start = hashtagMatcher.start();
                    int end = hashtagMatcher.end();
                    linkedBody.setSpan(new LinkClickableSpan(5, postSaveActivity, hashtagMatcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // A URL needs http, https or ftp, then "://", and runs up to the next whitespace,
                // so trailing punctuation such as a final period becomes part of the link; a URL
                // holding #word also carries an overlapping hashtag span.
                Matcher urlMatcher = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*").matcher(postBodyView.getText());
                while (urlMatcher.find()) {
                    int start = urlMatcher.start();
                    int end = urlMatcher.end();
                    linkedBody.setSpan(new LinkClickableSpan(5, postSaveActivity, urlMatcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                postBodyView.setText(linkedBody);
                // The clickable spans only receive taps with LinkMovementMethod set.
                postBodyView.setMovementMethod(LinkMovementMethod.getInstance());
                // LinkMovementMethod paints a pressed span with the highlight color; transparent
                // hides that tint.
                postBodyView.setHighlightColor(Color.TRANSPARENT);
                // Joins postDate and postTime with a space to fit the pattern, read as Dhaka local
                // time; on ParseException postDate keeps the current time, and the label ends up
                // as Just now.
                SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date postDate = new Date();
                try {
                    dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    postDate = dateTimeFormat.parse(datePart + " " + timePart);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A post time in the future gives a negative elapsed value; every unit below is
                // then zero or less, and the label reads Just now.
                long elapsed = System.currentTimeMillis() - postDate.getTime();
                TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                long seconds = timeUnit.toSeconds(elapsed);
                long minutes = timeUnit.toMinutes(elapsed);
                long hours = timeUnit.toHours(elapsed);
                long days = timeUnit.toDays(elapsed);
                // Months count as 30 days and years as 365, each truncated. The chain picks the
                // largest nonzero unit: 400 days gives "1 y ", 45 days "1 m ", 3 days "3 d ", 90
                // minutes "1 h ", 59 seconds "59 s ".
                long months = timeUnit.toDays(elapsed) / 30;
                long years = timeUnit.toDays(elapsed) / 365;
                // The label replaces the raw postTime text set earlier on the same view.
                postTimeView.setText(years > 0 ? years + " y " : months > 0 ? months + " m " : days > 0 ? days + " d " : hours > 0 ? hours + " h " : minutes > 0 ? minutes + " m " : seconds > 0 ? seconds + " s " : "Just now");
                // The body collapses to two lines before the FocusRunnable posted next runs 50 ms
                // later.
                postBodyView.setMaxLines(2);
                new Handler().postDelayed(new FocusRunnable(savedPostHolder, 17), 50L);
                ClickDispatcher moreClickListener = new ClickDispatcher(savedPostHolder, 25);
                savedPostHolder.moreButton.setOnClickListener(moreClickListener);
                CommentActionListener deleteConfirmListener = new CommentActionListener(this, savedPostHolder, 0);
                savedPostHolder.deleteIcon.setOnClickListener(deleteConfirmListener);
                return;
            default:
                // Same steps as mode 0 on the ReplyHolder fields; here host must be a
                // DoctorCommentsFragment.
                ReplyHolder replyHolder = (ReplyHolder) holder;
                HashMap doctorReplyRow = (HashMap) ((ArrayList) items).get(position);
                replyHolder.nameText.setText((CharSequence) doctorReplyRow.get("reply_username"));
                CharSequence doctorReplyText = (CharSequence) doctorReplyRow.get("reply_text");
                final TextView doctorReplyView = replyHolder.replyText;
                doctorReplyView.setText(doctorReplyText);
                CharSequence doctorReplyCreatedAt = (CharSequence) doctorReplyRow.get("reply_created_at");
                final TextView doctorReplyTimeView = replyHolder.timeText;
                doctorReplyTimeView.setText(doctorReplyCreatedAt);
                String doctorReplyName = (String) doctorReplyRow.get("reply_username");
                String doctorReplyDoctorName = (String) doctorReplyRow.get("doctor_name");
                String doctorReplyHospitalName = (String) doctorReplyRow.get("hospital_name");
                if (doctorReplyName == null || doctorReplyName.isEmpty() || doctorReplyName.equals("null")) {
                    doctorReplyName = (doctorReplyDoctorName == null || doctorReplyDoctorName.isEmpty() || doctorReplyDoctorName.equals("null")) ? doctorReplyHospitalName : doctorReplyDoctorName;
                    if (doctorReplyDoctorName == null || doctorReplyDoctorName.isEmpty() || doctorReplyDoctorName.equals("হাসপাতাল অ্যাডমিন")) {
                        doctorReplyName = doctorReplyHospitalName;
                    }
                    if (doctorReplyDoctorName == null || doctorReplyDoctorName.isEmpty() || doctorReplyDoctorName.equals("hospitalAdmin")) {
                        doctorReplyName = doctorReplyHospitalName;
                    }
                }
                replyHolder.nameText.setText(doctorReplyName);
                // As in mode 1, linkify gets the time view before the elapsed-time label is
                // written into it.
                DoctorCommentsFragment.linkify((DoctorCommentsFragment) host, doctorReplyTimeView);
                SimpleDateFormat doctorReplyDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                Date doctorReplyDate = new Date();
                try {
                    doctorReplyDateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                    doctorReplyDate = doctorReplyDateFormat.parse(((String) doctorReplyRow.get("reply_created_at")) + " ");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                doctorReplyTimeView.setText(TimeAgoFormatter.format(System.currentTimeMillis() - doctorReplyDate.getTime()));
                doctorReplyView.setMaxLines(3);
                new Handler().postDelayed(new FocusRunnable(replyHolder, 21), 50L);
                // Unlike modes 0 and 1, the see-more button here gets a CommentActionClickListener
                // built from the holder alone, with no adapter reference.
                CommentActionClickListener commentActionClickListener = new CommentActionClickListener(replyHolder, 2);
                Button doctorReplySeeMoreButton = replyHolder.seeMoreButton;
                doctorReplySeeMoreButton.setOnClickListener(commentActionClickListener);
                CommentLongClickListener doctorReplyLongClickListener = new CommentLongClickListener(this, replyHolder, 6);
                CardView doctorReplyCardView = replyHolder.cardView;
                doctorReplyCardView.setOnLongClickListener(doctorReplyLongClickListener);
                String doctorFullReply = (String) doctorReplyRow.get("reply_text");
                String[] doctorReplyParts = doctorFullReply.split(": ", 2);
                SpannableStringBuilder doctorStyledReply = new SpannableStringBuilder(doctorReplyParts[0] + ":\n" + (doctorReplyParts.length > 1 ? doctorReplyParts[1] : ""));
                doctorStyledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_name)), 0, doctorReplyParts[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (doctorReplyParts.length > 1) {
                    doctorStyledReply.setSpan(new ForegroundColorSpan(ContextCompat.getColor(adapterContext, R.color.reply_text)), doctorReplyParts[0].length() + 2, doctorFullReply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                doctorReplyView.setText(doctorStyledReply);
                ListItemClickListener doctorReplyClickListener = new ListItemClickListener(this, doctorReplyRow, replyHolder, 12);
                TextView doctorReplyLabel = replyHolder.replyLabel;
                doctorReplyLabel.setOnClickListener(doctorReplyClickListener);
                return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.viewType) {
            case 0:
                // attachToRoot is false because RecyclerView adds the item view itself; passing
                // parent still lets the inflated root take its layout params.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
                UserReplyViewHolder userReplyHolder = new UserReplyViewHolder(itemView);
                // These lookups fill the holder fields that mode 0 binding uses; an id missing
                // from item_reply leaves its field null, and binding then throws
                // NullPointerException.
                userReplyHolder.nameText = itemView.findViewById(R.id.name_text2);
                userReplyHolder.replyText = itemView.findViewById(R.id.date_text2);
                userReplyHolder.timeText = itemView.findViewById(R.id.time_text3);
                userReplyHolder.replyLabel = itemView.findViewById(R.id.status_text2);
                userReplyHolder.seeMoreButton = itemView.findViewById(R.id.action_button2);
                userReplyHolder.cardView = itemView.findViewById(R.id.card_view);
                return userReplyHolder;
            case 1:
                View hospitalReplyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
                // Mode 1 wires the same item_reply ids into its own holder class, with titleView
                // in place of nameText.
                HospitalReplyViewHolder hospitalReplyHolder = new HospitalReplyViewHolder(hospitalReplyItemView);
                hospitalReplyHolder.titleView = hospitalReplyItemView.findViewById(R.id.name_text2);
                hospitalReplyHolder.replyText = hospitalReplyItemView.findViewById(R.id.date_text2);
                hospitalReplyHolder.timeText = hospitalReplyItemView.findViewById(R.id.time_text3);
                hospitalReplyHolder.replyLabel = hospitalReplyItemView.findViewById(R.id.status_text2);
                hospitalReplyHolder.seeMoreButton = hospitalReplyItemView.findViewById(R.id.action_button2);
                hospitalReplyHolder.cardView = hospitalReplyItemView.findViewById(R.id.card_view);
                return hospitalReplyHolder;
            case 2:
                // SavedPostViewHolder looks up its own child views.
                return new SavedPostViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_doctor_post, parent, false));
            default:
                View replyItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
                // The default mode wires the same item_reply ids into a ReplyHolder, matching the
                // fields its bind branch reads.
                ReplyHolder replyHolder = new ReplyHolder(replyItemView);
                replyHolder.nameText = replyItemView.findViewById(R.id.name_text2);
                replyHolder.replyText = replyItemView.findViewById(R.id.date_text2);
                replyHolder.timeText = replyItemView.findViewById(R.id.time_text3);
                replyHolder.replyLabel = replyItemView.findViewById(R.id.status_text2);
                replyHolder.seeMoreButton = replyItemView.findViewById(R.id.action_button2);
                replyHolder.cardView = replyItemView.findViewById(R.id.card_view);
                return replyHolder;
        }
    }
}
