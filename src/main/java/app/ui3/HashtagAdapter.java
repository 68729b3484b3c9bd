package app.ui3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ClickDispatcher;

import app.util.TimeAgoFormatter;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.sydenex.apartment.HashtagActivity;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;
import com.google.android.gms.internal.ads.av;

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
    public final int viewTypeBanner;
    public final int viewTypeNative;
    public final Context context;
    public final ArrayList items;
    public final HashSet uniqueIds = new HashSet();

    public HashtagAdapter(HashtagActivity host, Context ctxt, ArrayList itms) {
        this.activity=host;
        viewTypeBanner=1;
        viewTypeNative = 2;
        new ArrayList();
        this.context = ctxt;
        this.items = itms;
        if (context == null) {
            Log.e("SharedPrefrencesHelper", "Context is null");
            throw new IllegalArgumentException("Context cannot be null");
        }
        ctxt.getSharedPreferences("login_session",Context.MODE_PRIVATE);
        ctxt.getSharedPreferences("button_visibility",Context.MODE_PRIVATE);

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        this.activity.requestCache = (HashMap) this.items.get(i);
        String itemType = (String) this.activity.requestCache.get("itemType");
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
            PostViewHolder5 postiesHolder = (PostViewHolder5) itemViewHolder;
            HashMap hashMap = (HashMap) this.items.get(i);
            String userName = (String) hashMap.get("hospital_name");
            String docName = (String) hashMap.get("doctor_name");
            String avatar = (String) hashMap.get("share_button");
            String docsLocation = (String) hashMap.get("hospital_location");
            String commentCount = (String) hashMap.get("share_coun");
            String likeCount = (String) hashMap.get("like_coun");
            String postTitle = (String) hashMap.get("like_button");
            String postTime = (String) hashMap.get("like_dwn");
            String profileImage = (String) hashMap.get("images");
            final String postImage = (String) hashMap.get("more_vert");
            String coverImage = (String) hashMap.get("coverimages");
            final String postDescription = (String) hashMap.get("post_text");
            String seeMoreButton = (String) hashMap.get("seeMoreButton");
            String postId = (String) hashMap.get("post_id");
            String commentText = (String) hashMap.get("comment_text");
            String sendButton = (String) hashMap.get("sendButton");

            String hashtag = this.activity.getIntent().getStringExtra("hashtag");
            ((TextView) this.activity.findViewById(R.id.textView)).setText(hashtag);
            postiesHolder.titleText.setText(postId);
            postiesHolder.postBody.setText(postDescription);
            postiesHolder.doctorName.setText(docName);
            postiesHolder.timeText.setText(userName);
            postiesHolder.hospitalName.setText(docsLocation);
            postiesHolder.shareCount.setText(commentCount);
            postiesHolder.locationText.setText(likeCount);

            ListItemClickListener singlePiesStories = new ListItemClickListener(this, postiesHolder, itemViewHolder, 5);
            postiesHolder.sendButton.setOnClickListener(singlePiesStories);

            HashtagClickListener clickListeners = new HashtagClickListener(this, postiesHolder, 0);
            postiesHolder.moreButton.setOnClickListener(clickListeners);

            HashtagClickListener personModel = new HashtagClickListener(this, postiesHolder, 1);
            postiesHolder.shareCount.setOnClickListener(personModel);

            ClickDispatcher dragHandler = new ClickDispatcher(this, 19);
            postiesHolder.thumbnail.setOnClickListener(dragHandler);

            SharedPreferences prefs = this.context.getSharedPreferences("like_state", Context.MODE_PRIVATE);
            this.context.getSharedPreferences("Not_like_state", Context.MODE_PRIVATE);

            LikeClickListener4 model2 = new LikeClickListener4(this, postiesHolder, prefs, 0);
            postiesHolder.shareButton.setOnClickListener(model2);

            LikeClickListener4 model = new LikeClickListener4(this, postiesHolder, prefs, 1);
            postiesHolder.likeButton.setOnClickListener(model);

            int pos = postiesHolder.getPosition();
            if (pos != -1) {
                postTitle = (String) ((HashMap) items.get(pos)).get("post_id");
                boolean like = prefs.getBoolean(postTitle, false);  // false হবে যদি আগে like না থাকে
                postiesHolder.shareButton.setVisibility(like ? View.GONE : View.VISIBLE);
                postiesHolder.likeButton.setVisibility(like ? View.VISIBLE : View.GONE);
            }

            if (pos != -1) {
                int commentCount1 = Integer.parseInt((String) ((HashMap) items.get(pos)).get("like_coun"));
                HashtagActivity.formatCount(this.activity, postiesHolder.locationText, commentCount1);
            }

            if(pos!=-1){
                String postID = (String) ((HashMap) items.get(pos)).get("post_id");
                // Set the formatted like and share counts on the TextViews
                int likeCount1 = Integer.parseInt((String) ((HashMap) items.get(pos)).get("like_coun"));
                int shareCount = Integer.parseInt((String) ((HashMap) items.get(pos)).get("share_coun"));
                HashtagActivity.formatCount(activity, postiesHolder.locationText,likeCount1);
                HashtagActivity.formatCount(this.activity, postiesHolder.shareCount, shareCount);
            }
            HashtagActivity.linkifyHashtags(activity, postiesHolder.postBody);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm", Locale.getDefault());
            SimpleDateFormat fullformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date();
            Date rDate = date;
            try {
                TimeZone bdTZ = TimeZone.getTimeZone("Asia/Dhaka");
                fullformat.setTimeZone(bdTZ);
                String postDate = (String) hashMap.get("post_date");
                String postTimeText = (String) hashMap.get("post_time");
                rDate = fullformat.parse(postDate + " "+postTimeText);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            postId = TimeAgoFormatter.format(System.currentTimeMillis() - rDate.getTime());
            postiesHolder.likeCount.setText(postId);

            postiesHolder.postBody.setMaxLines(2);
            new Handler().postDelayed(new FocusRunnable(postiesHolder, 9), 50L);

            postiesHolder.commentButton.setOnClickListener(new ExpandClickListener(postiesHolder, 1));

            Picasso.get().load(profileImage).into(postiesHolder.profileImage, null);
            RequestCreator picassoCoverImage = Picasso.get().load(coverImage);
            av ar3 = new av(this, postiesHolder, 16, false);
            picassoCoverImage.into(postiesHolder.coverImage, ar3);
            postiesHolder.commentButton.setOnClickListener(new ExpandClickListener(postiesHolder, 0));
        } else if (getItemViewType(i) == this.viewTypeBanner) {
            BannerAdViewHolder bannerAdViewHolder = (BannerAdViewHolder) itemViewHolder;
            if (this.activity.bannerAd == null || !this.activity.bannerAd.isAdLoaded()) {
                bannerAdViewHolder.container.setVisibility(View.GONE);
                return;
            }
            bannerAdViewHolder.container.setVisibility(View.VISIBLE);
            View bannerView = NativeBannerAdView.render(this.activity, this.activity.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
            bannerAdViewHolder.container.removeAllViews();
            bannerAdViewHolder.container.addView(bannerView);
        } else if (getItemViewType(i) == this.viewTypeNative) {
            NativeAdViewHolder2 nativeHolder = (NativeAdViewHolder2) itemViewHolder;
            if (this.activity.nativeAd == null || !this.activity.nativeAd.isAdLoaded()) {
                nativeHolder.adContainer.setVisibility(8);
                return;
            }
            nativeHolder.adContainer.setVisibility(View.VISIBLE);
            View nativeView = NativeAdView.render(this.activity, this.activity.nativeAd);
            nativeHolder.adContainer.removeAllViews();
            nativeHolder.adContainer.addView(nativeView, new RecyclerView.LayoutParams(-1, 800));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
        if (i == 0) {
            return new PostViewHolder5(this, from.inflate(R.layout.activity_hashtag_post, viewGroup, false));
        }
        if (i == this.viewTypeBanner) {
            View inflate = from.inflate(R.layout.facebook_banner_ad, viewGroup, false);
            BannerAdViewHolder bannerHolder = new BannerAdViewHolder(inflate);
            bannerHolder.container = (LinearLayout) inflate.findViewById(R.id.banner_ad_container);
            return bannerHolder;
        }
        View inflate2 = from.inflate(R.layout.fb_native_banner_ad, viewGroup, false);
        NativeAdViewHolder2 nativeHolder = new NativeAdViewHolder2(inflate2);
        nativeHolder.adContainer = (LinearLayout) inflate2.findViewById(R.id.native_ad_container);
        return nativeHolder;
    }
}
