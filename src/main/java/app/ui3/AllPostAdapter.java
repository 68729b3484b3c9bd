/*
 * Turns the AllPost screen's list of entry maps into feed rows, choosing a row kind from each
 * entry's itemType and inflating a matching holder. Post rows are filled from string fields of the
 * entry, given fresh click listeners that capture this adapter and the holder, shown with like or
 * unlike visible according to the like_state preferences, and given formatted counts, clickable
 * hashtag and link spans, a relative time and images loaded through Picasso. Ad rows render the
 * banner or native ad currently held by the host, or collapse when none is loaded. items is public
 * and used as passed in, so whoever changes it must notify the adapter.
 */
package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;
import com.sydenex.apartment.ui.callbacks.RefreshCallbacks;

import app.runnables.FocusRunnable;
import app.ui.ClickDispatcher;
import app.util.TimeAgoFormatter;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Mixed feed: view type 0 is a post, adBannerType (1) a native banner ad and fullAdType (2) a full
 * native ad. The type comes from each row's itemType string.
 */
public final class AllPostAdapter extends RecyclerView.Adapter {

    /**
     * Compared against in both onCreateViewHolder and onBindViewHolder; the post type 0 is written
     * as a literal instead.
     */
    public final int adBannerType;
    public final AllPost host;

    public final int fullAdType;
    /**
     * Filled by AllPostLikeClickListener with the post_id of every like or unlike tap; being a
     * set, repeated taps on one post keep a single entry.
     */
    public final HashSet uniqueIds;
    public final Context context;
    /**
     * Each element is a HashMap whose values are read as Strings; like_coun and share_coun must
     * hold integer text for a post row to bind.
     */
    public ArrayList items;

    /**
     * The host supplies the ads and the count formatting used while binding.
     */
    public AllPostAdapter(AllPost allPost, Context context, ArrayList arrayList) {
        super();
        this.host = allPost;
        this.adBannerType = 1;
        this.fullAdType = 2;
        this.uniqueIds = new HashSet();
        new ArrayList();
        this.context = context;
        this.items = arrayList;
        // A null context throws IllegalArgumentException. The preference lookups return values
        // that are not kept.
        if (context != null) {
            context.getSharedPreferences("login_session", Context.MODE_PRIVATE);
            context.getSharedPreferences("button_visibility", Context.MODE_PRIVATE);
        } else {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        HashMap item = (HashMap) this.items.get(position);
        AllPost allPost = this.host;
        allPost.currentItem = item;
        // A null itemType throws NullPointerException on contains. Matching is by substring and
        // POST is tested first, so a type containing both POST and FULL is a post; anything
        // containing neither, say "BANNER", falls through to adBannerType 1.
        String itemType = (String) allPost.currentItem.get("itemType");
        if (itemType.contains("POST")) {
            return 0;
        }
        if (itemType.contains("FULL")) {
            return this.fullAdType;
        }
        return this.adBannerType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // getItemViewType() may run up to three times here, and each call rewrites
        // host.currentItem.
        if (getItemViewType(position) == 0) {
            AllPostViewHolder holder = (AllPostViewHolder) viewHolder;
            HashMap item = (HashMap) this.items.get(position);
            String hospitalName = (String) item.get("hospital_name");
            String doctorName = (String) item.get("doctor_name");
            String hospitalLocation = (String) item.get("hospital_location");
            String shareCount = (String) item.get("share_coun");
            String likeCount = (String) item.get("like_coun");
            String images = (String) item.get("images");
            String coverImages = (String) item.get("coverimages");
            String postText = (String) item.get("post_text");
            String postId = (String) item.get("post_id");
            holder.postIdText.setText(postId);
            holder.linkText.setText(postText);
            holder.nameView.setText(doctorName);
            holder.hospitalName.setText(hospitalName);
            holder.hospitalLocation.setText(hospitalLocation);
            holder.shareCount.setText(shareCount);
            holder.likeCount.setText(likeCount);
            // A new listener set is made on each bind, so a recycled holder always acts on the
            // values of the entry it currently shows.
            holder.actionButton.setOnClickListener(new ListItemClickListener(this, holder, viewHolder, 0));
            holder.sendButton.setOnClickListener(new PostClickListener(this, holder, 0));
            holder.shareCount.setOnClickListener(new PostClickListener(this, holder, 1));
            // This listener captures the entry map itself, while the three below capture only the
            // single string they need.
            holder.postImage.setOnClickListener(new ListItemClickListener(this, item, holder));
            holder.bannerImage.setOnClickListener(new NavigationClickListener(this, coverImages, 0));
            holder.avatarView.setOnClickListener(new NavigationClickListener(this, images, 1));
            holder.hospitalName.setOnClickListener(new NavigationClickListener(this, hospitalName, 2));
            Context context = this.context;
            // The same like_state preferences are handed to both like listeners, so the flag they
            // write is the one read a few lines below on the next bind.
            SharedPreferences sharedPreferences = context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
            context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);
            holder.likeButton.setOnClickListener(new AllPostLikeClickListener(this, holder, sharedPreferences, 0));
            // Kind 0 is the like action and any other kind the unlike action in
            // AllPostLikeClickListener.
            holder.unlikeButton.setOnClickListener(new AllPostLikeClickListener(this, holder, sharedPreferences, 1));
            // If getAdapterPosition() returns -1, button visibility is not touched and the counts
            // keep the raw strings set above.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                String likedPostId = (String) ((HashMap) this.items.get(adapterPosition)).get("post_id");
                // like_state is keyed by post_id. When true, unlikeButton is shown
                // and likeButton is hidden.
                boolean liked = sharedPreferences.getBoolean(likedPostId, false);
                if (liked) {
                    holder.likeButton.setVisibility(View.GONE);
                    holder.unlikeButton.setVisibility(View.VISIBLE);
                } else {
                    holder.likeButton.setVisibility(View.VISIBLE);
                    holder.unlikeButton.setVisibility(View.GONE);
                }
            }
            if (adapterPosition != RecyclerView.NO_POSITION) {
                // parseInt throws NumberFormatException on a null or non-numeric like_coun or
                // share_coun, and nothing here catches it.
                int likes = Integer.parseInt((String) ((HashMap) this.items.get(adapterPosition)).get("like_coun"));
                int shares = Integer.parseInt((String) ((HashMap) this.items.get(adapterPosition)).get("share_coun"));
                // These calls overwrite the raw count strings set earlier with the host's
                // formatting of the parsed numbers.
                AllPost.formatCount(this.host, holder.likeCount, likes);
                AllPost.formatCount(this.host, holder.shareCount, shares);
            }
            this.host.getClass();
            // Both hashtags and URLs get LinkClickableSpan kind 0. A "#word" inside a URL ends up
            // under both spans.
            SpannableStringBuilder spannable = new SpannableStringBuilder(holder.linkText.getText());
            // Both matchers scan the same plain text the builder was made from, so their offsets
            // line up with the builder. For "Visit #clinic now", the match "#clinic" spans offsets
            // 6 to 13.
            Matcher matcher = Pattern.compile("#\\w+").matcher(holder.linkText.getText());
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new LinkClickableSpan(0, this.host, matcher.group()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The address must begin with http, https or ftp and "://", then a character that is
            // not whitespace, '/', '$', '.', '?' or '#', then anything up to the next whitespace,
            // so trailing punctuation stays inside the span.
            Matcher linkMatcher = Pattern.compile("(https?|ftp)://[^\\s/$.?#].[^\\s]*").matcher(holder.linkText.getText());
            while (linkMatcher.find()) {
                int linkStart = linkMatcher.start();
                int linkEnd = linkMatcher.end();
                spannable.setSpan(new LinkClickableSpan(0, this.host, linkMatcher.group()), linkStart, linkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The spans take effect only once the builder replaces the plain text in the view.
            holder.linkText.setText(spannable);
            // LinkMovementMethod is what delivers taps to the spans. The transparent highlight
            // leaves no mark on a tap.
            holder.linkText.setMovementMethod(LinkMovementMethod.getInstance());
            // LinkTouchMovementMethod set in the holder's constructor is replaced here by the
            // standard LinkMovementMethod on every bind.
            holder.linkText.setHighlightColor(Color.TRANSPARENT);
            // Parsing uses dateTimeFormat in Asia/Dhaka, the server's zone. A missing field
            // yields "null" text, which fails to parse. On failure, date stays at the current
            // time, so the elapsed value is near zero.
            SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            try {
                dateTimeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Dhaka"));
                StringBuilder sb = new StringBuilder();
                sb.append((String) item.get("post_date"));
                sb.append(" ");
                sb.append((String) item.get("post_time"));
                // post_date and post_time are joined with one space to fit the yyyy-MM-dd HH:mm:ss
                // pattern; a value in any other shape throws ParseException and is caught below.
                date = dateTimeFormat.parse(sb.toString());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The elapsed time in milliseconds goes to TimeAgoFormatter; a timestamp later than
            // the device clock gives a negative value.
            holder.timeText.setText(TimeAgoFormatter.format(System.currentTimeMillis() - date.getTime()));
            holder.linkText.setMaxLines(2);
            // new Handler() uses the looper of the calling thread, so FocusRunnable runs there at
            // least 50 ms later, after this bind has returned.
            new Handler().postDelayed(new FocusRunnable(holder, 2), 50L);
            holder.seeMoreButton.setOnClickListener(new ClickDispatcher(holder, 10));
            // The avatar loads with no callback, while the cover image passes RefreshCallbacks
            // kind 13 with this adapter and the holder.
            Picasso.get().load(images).into(holder.avatarView, null);
            Picasso.get().load(coverImages).into(holder.bannerImage, new RefreshCallbacks(this, holder, 13, false));
            return;
        } else if (getItemViewType(position) == this.adBannerType) {
            BannerAdHolder bannerAdHolder = (BannerAdHolder) viewHolder;
            NativeAdBase bannerAd = this.host.bannerAd;
            // The ad renders only once loaded. Otherwise the container is set to GONE so the row
            // takes no space. removeAllViews clears any ad left in a recycled holder.
            if (bannerAd != null && bannerAd.isAdLoaded()) {
                bannerAdHolder.adContainer.setVisibility(View.VISIBLE);
                // The ad is rendered with the host activity as Context in the 120-high banner
                // template, and a new view is built on every bind.
                View adView = NativeBannerAdView.render(this.host, this.host.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                ViewGroup adContainer = bannerAdHolder.adContainer;
                adContainer.removeAllViews();
                adContainer.addView(adView);
            } else {
                bannerAdHolder.adContainer.setVisibility(View.GONE);
            }
            return;
        } else if (getItemViewType(position) == this.fullAdType) {
            FeedNativeAdHolder nativeAdHolder = (FeedNativeAdHolder) viewHolder;
            NativeAdBase nativeAdBase = this.host.nativeAd;
            if (nativeAdBase == null || !nativeAdBase.isAdLoaded()) {
                nativeAdHolder.adContainer.setVisibility(View.GONE);
                return;
            }
            nativeAdHolder.adContainer.setVisibility(View.VISIBLE);
            View render = NativeAdView.render(this.host, this.host.nativeAd);
            ViewGroup viewGroup = nativeAdHolder.adContainer;
            viewGroup.removeAllViews();
            // The native ad view fills the width at a fixed height of 800 pixels rather than
            // wrapping its content.
            viewGroup.addView(render, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            return;
        } else {
            return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        this.context.getSharedPreferences("your_preference_name", Context.MODE_PRIVATE);
        // Every viewType other than 0 and adBannerType gets the full-ad holder built at the end of
        // this method.
        if (viewType == 0) {
            return new AllPostViewHolder(this, from.inflate(R.layout.hospital_stream_list, viewGroup, false));
        }
        if (viewType == this.adBannerType) {
            View bannerView = from.inflate(R.layout.banner_ads, viewGroup, false);
            BannerAdHolder bannerAdHolder = new BannerAdHolder(bannerView);
            // adContainer is looked up here and stored on the holder; onBindViewHolder depends on
            // it being set.
            bannerAdHolder.adContainer = bannerView.findViewById(R.id.native_ad_container);
            return bannerAdHolder;
        }
        View fullView = from.inflate(R.layout.full_ads, viewGroup, false);
        FeedNativeAdHolder nativeAdHolder = new FeedNativeAdHolder(fullView);
        nativeAdHolder.adContainer = fullView.findViewById(R.id.ad_container);
        return nativeAdHolder;
    }

}
