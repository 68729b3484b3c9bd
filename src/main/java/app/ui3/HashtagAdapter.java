/*
 * Feeds a RecyclerView of hashtag results in which each item is a HashMap of string fields, and
 * its itemType string picks a post row, a banner ad row or a full native ad row.
 * onCreateViewHolder inflates the layout for the chosen view type. onBindViewHolder fills post
 * rows from the map, wires their click listeners, restores like state from SharedPreferences and
 * loads images with Picasso. Ad rows render the bannerAd or nativeAd held by the owning
 * HashtagActivity, or collapse when none is loaded. getItemViewType writes each item it inspects
 * into the activity's requestCache field, so that field always holds the last item typed.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ClickDispatcher;

import app.util.TimeAgoFormatter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;

import app.runnables.FocusRunnable;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;

public final class HashtagAdapter extends RecyclerView.Adapter {
    public final HashtagActivity activity;
    /**
     * View type codes: 0 is a post row and is written as a literal, 1 is a banner ad and 2 is a
     * native ad. onCreateViewHolder and onBindViewHolder both compare against these.
     */
    public final int viewTypeBanner;
    public final int viewTypeNative;
    public final Context context;
    /**
     * Shared list of HashMap rows, indexed directly by adapter position with no bounds check, so
     * whoever changes it must notify the adapter.
     */
    public final ArrayList items;
    public final HashSet likedIds = new HashSet();

    public HashtagAdapter(HashtagActivity activity, Context context, ArrayList items) {
        this.activity=activity;
        viewTypeBanner=1;
        viewTypeNative = 2;
        this.context = context;
        this.items = items;
        // The fields are assigned before this check, but a null context still aborts construction
        // with IllegalArgumentException.
        if (context == null) {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
        context.getSharedPreferences("login_session",Context.MODE_PRIVATE);
        context.getSharedPreferences("button_visibility",Context.MODE_PRIVATE);

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Every type lookup, including the repeated ones in onBindViewHolder, overwrites the
        // activity's requestCache with the map at position i.
        this.activity.requestCache = (HashMap) this.items.get(i);
        // Every item map must carry an itemType string; a missing one makes contains throw
        // NullPointerException.
        String itemType = (String) this.activity.requestCache.get("itemType");
        // POST is tested first, so a type such as POST_FULL yields 0; FULL_AD yields 2, and
        // anything else, for example BANNER, yields 1.
        if (itemType.contains("POST")) {
            return 0;
        }
        if (itemType.contains("FULL")) {
            return this.viewTypeNative;
        }
        return this.viewTypeBanner;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, final int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == 0) {
            // This cast holds because onCreateViewHolder builds a HashtagPostViewHolder for type
            // 0.
            HashtagPostViewHolder postHolder = (HashtagPostViewHolder) itemViewHolder;
            HashMap hashMap = (HashMap) this.items.get(i);
            String hospitalName = (String) hashMap.get("hospital_name");
            String doctorName = (String) hashMap.get("doctor_name");
            String shareButton = (String) hashMap.get("share_button");
            String hospitalLocation = (String) hashMap.get("hospital_location");
            String shareCountText = (String) hashMap.get("share_coun");
            String likeCountText = (String) hashMap.get("like_coun");
            String likeKey = (String) hashMap.get("like_button");
            String likeDwn = (String) hashMap.get("like_dwn");
            String profileImage = (String) hashMap.get("images");
            final String moreVert = (String) hashMap.get("more_vert");
            String coverImage = (String) hashMap.get("coverimages");
            final String postDescription = (String) hashMap.get("post_text");
            String seeMoreButton = (String) hashMap.get("seeMoreButton");
            String postId = (String) hashMap.get("post_id");
            String commentText = (String) hashMap.get("comment_text");
            String sendButton = (String) hashMap.get("sendButton");

            // The page title comes from the activity's launch intent and is rewritten on every
            // post bind.
            String hashtag = this.activity.getIntent().getStringExtra("hashtag");
            ((TextView) this.activity.findViewById(R.id.textView)).setText(hashtag);
            postHolder.postIdText.setText(postId);
            postHolder.postBody.setText(postDescription);
            postHolder.doctorName.setText(doctorName);
            postHolder.hospitalName.setText(hospitalName);
            postHolder.hospitalLocation.setText(hospitalLocation);
            postHolder.shareCount.setText(shareCountText);
            postHolder.likeCount.setText(likeCountText);

            // Each bind creates fresh listeners bound to this holder, which replace the ones left
            // from the row the view showed before recycling.
            ListItemClickListener commentToggle = new ListItemClickListener(this, postHolder, itemViewHolder, 5);
            postHolder.commentButton.setOnClickListener(commentToggle);

            HashtagClickListener sendComment = new HashtagClickListener(this, postHolder, 0);
            postHolder.sendButton.setOnClickListener(sendComment);

            HashtagClickListener openComments = new HashtagClickListener(this, postHolder, 1);
            postHolder.shareCount.setOnClickListener(openComments);

            ClickDispatcher thumbnailClick = new ClickDispatcher(this, 19);
            postHolder.thumbnail.setOnClickListener(thumbnailClick);

            // Like state is a per-post boolean in the like_state preferences, keyed by post_id;
            // the same prefs object is passed to both like listeners.
            SharedPreferences prefs = this.context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
            this.context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);

            HashtagLikeClickListener likeListener = new HashtagLikeClickListener(this, postHolder, prefs, 0);
            postHolder.likeButton.setOnClickListener(likeListener);

            HashtagLikeClickListener unlikeListener = new HashtagLikeClickListener(this, postHolder, prefs, 1);
            postHolder.unlikeButton.setOnClickListener(unlikeListener);

            // The like state and formatted counts are applied only when the holder reports a real
            // position; otherwise the raw count strings set above stay on screen.
            int pos = postHolder.getPosition();
            if (pos != RecyclerView.NO_POSITION) {
                likeKey = (String) ((HashMap) items.get(pos)).get("post_id");
                boolean like = prefs.getBoolean(likeKey, false);  // false হবে যদি আগে like না থাকে
                // A true flag hides likeButton and shows unlikeButton, and a false flag does the
                // reverse, so exactly one of the two is visible.
                postHolder.likeButton.setVisibility(like ? View.GONE : View.VISIBLE);
                postHolder.unlikeButton.setVisibility(like ? View.VISIBLE : View.GONE);
            }

            if (pos != RecyclerView.NO_POSITION) {
                // like_coun and share_coun must be decimal integer strings, or parseInt throws
                // NumberFormatException and the bind fails.
                int likeTotal = Integer.parseInt((String) ((HashMap) items.get(pos)).get("like_coun"));
                HashtagActivity.formatCount(this.activity, postHolder.likeCount, likeTotal);
            }

            if(pos!=-1){
                String postID = (String) ((HashMap) items.get(pos)).get("post_id");
                // Set the formatted like and share counts on the TextViews
                int likeTotal = Integer.parseInt((String) ((HashMap) items.get(pos)).get("like_coun"));
                int shareCount = Integer.parseInt((String) ((HashMap) items.get(pos)).get("share_coun"));
                HashtagActivity.formatCount(activity, postHolder.likeCount,likeTotal);
                HashtagActivity.formatCount(this.activity, postHolder.shareCount, shareCount);
            }
            HashtagActivity.linkifyHashtags(activity, postHolder.postBody);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
            SimpleDateFormat fullformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            Date rDate = date;
            // post_date and post_time are joined with a space and parsed as yyyy-MM-dd HH:mm:ss in
            // Asia/Dhaka time. If parsing fails, rDate keeps the current time and the age comes
            // out near zero.
            try {
                TimeZone bdTZ = TimeZone.getTimeZone("Asia/Dhaka");
                fullformat.setTimeZone(bdTZ);
                String postDate = (String) hashMap.get("post_date");
                String postTimeText = (String) hashMap.get("post_time");
                rDate = fullformat.parse(postDate + " "+postTimeText);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The elapsed milliseconds are turned into relative text; for example, a post two
            // hours old gives 7,200,000. The postId variable is reused only to hold this text.
            postId = TimeAgoFormatter.format(System.currentTimeMillis() - rDate.getTime());
            postHolder.timeText.setText(postId);

            // The body starts collapsed to two lines, and the FocusRunnable is posted 50 ms later
            // on the current thread's looper, after this bind returns.
            postHolder.postBody.setMaxLines(2);
            new Handler().postDelayed(new FocusRunnable(postHolder, 9), 50L);

            postHolder.seeMoreButton.setOnClickListener(new ExpandClickListener(postHolder, 1));

            // Picasso loads both images asynchronously. The cover load reports to RefreshCallbacks
            // with code 16, while the profile load has no callback.
            Picasso.get().load(profileImage).into(postHolder.profileImage, null);
            RequestCreator picassoCoverImage = Picasso.get().load(coverImage);
            RefreshCallbacks coverCallback = new RefreshCallbacks(this, postHolder, 16, false);
            picassoCoverImage.into(postHolder.coverImage, coverCallback);
            // Because it is set last, this action-0 ExpandClickListener is the one left on
            // seeMoreButton.
            postHolder.seeMoreButton.setOnClickListener(new ExpandClickListener(postHolder, 0));
        } else if (getItemViewType(i) == this.viewTypeBanner) {
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) itemViewHolder;
            // A banner row collapses when the activity has no banner ad or the ad has not finished
            // loading, so the empty row takes no space.
            if (this.activity.bannerAd == null || !this.activity.bannerAd.isAdLoaded()) {
                bannerAdViewHolder.container.setVisibility(View.GONE);
                return;
            }
            bannerAdViewHolder.container.setVisibility(View.VISIBLE);
            View bannerView = NativeBannerAdView.render(this.activity, this.activity.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
            // Old children are cleared first because a recycled holder may still contain a
            // previously rendered ad view.
            bannerAdViewHolder.container.removeAllViews();
            bannerAdViewHolder.container.addView(bannerView);
        } else if (getItemViewType(i) == this.viewTypeNative) {
            HashtagNativeAdHolder nativeHolder = (HashtagNativeAdHolder) itemViewHolder;
            if (this.activity.nativeAd == null || !this.activity.nativeAd.isAdLoaded()) {
                nativeHolder.adContainer.setVisibility(View.GONE);
                return;
            }
            nativeHolder.adContainer.setVisibility(View.VISIBLE);
            View nativeView = NativeAdView.render(this.activity, this.activity.nativeAd);
            nativeHolder.adContainer.removeAllViews();
            // The native ad fills the row's width at a fixed height of 800 pixels.
            nativeHolder.adContainer.addView(nativeView, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 0 inflates a post row and the banner code gets the banner layout; every other value
        // falls through to the native layout.
        if (i == 0) {
            return new HashtagPostViewHolder(this, inflater.inflate(R.layout.activity_hashtag_post, viewGroup, false));
        }
        if (i == this.viewTypeBanner) {
            View bannerView = inflater.inflate(R.layout.facebook_banner_ad, viewGroup, false);
            BannerAdViewHolder bannerHolder = new BannerAdViewHolder(bannerView);
            // Each ad container is looked up once here and stored on the holder, so binding does
            // not search the view tree.
            bannerHolder.container = bannerView.findViewById(R.id.banner_ad_container);
            return bannerHolder;
        }
        View nativeView = inflater.inflate(R.layout.fb_native_banner_ad, viewGroup, false);
        HashtagNativeAdHolder nativeHolder = new HashtagNativeAdHolder(nativeView);
        nativeHolder.adContainer = nativeView.findViewById(R.id.native_ad_container);
        return nativeHolder;
    }
}
