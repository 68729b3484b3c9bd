package app.ui3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

/**
 * Three view types: 0 is a donation row (itemType contains "BOOK"), 2 is a header native ad
 * (contains "FULL"), and 1 is a footer native banner ad (anything else).
 */
public final class DonationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Donation_List donationList;
    public ArrayList items;

    public DonationListAdapter(Donation_List donation_List, ArrayList arrayList) {
        this.donationList = donation_List;
        new ArrayList();
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Side effect: each call stores this item's map in donationList.currentDonation, and
        // onBindViewHolder calls this more than once per bind. Every item needs a non-null
        // "itemType"; "BOOK" is checked first, so a type containing both words is 0.
        Donation_List donation_List = this.donationList;
        donation_List.currentDonation = (HashMap) this.items.get(i);
        String str = (String) donation_List.currentDonation.get("itemType");
        if (str.contains("BOOK")) {
            return 0;
        }
        return str.contains("FULL") ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        if (getItemViewType(i) == 0) {
            PostViewHolder6 postViewHolder6 = (PostViewHolder6) itemViewHolder;
            HashMap hashMap = (HashMap) this.items.get(i);
            String str = (String) hashMap.get("donation_id");
            String str2 = (String) hashMap.get("username");
            String str3 = (String) hashMap.get("mobile");
            String str4 = (String) hashMap.get("donation_group");
            String str5 = (String) hashMap.get("donation_address");
            String str6 = (String) hashMap.get("donation_location");
            String str7 = (String) hashMap.get("images");
            String str8 = (String) hashMap.get("coverimages");
            // "is_checked" must be present, because equals is called on it directly.
            String str9 = (String) hashMap.get("is_checked");
            String str10 = (String) hashMap.get("donation_age");
            String str11 = (String) hashMap.get("donation_mobile");
            // Only rows marked "yes" are filled. Others stay in the list but are made GONE with
            // 0x0 layout params, so they take no space and keep their position.
            if (str9.equals("yes")) {
                // A recycled holder that an unchecked row hid is shown again, with the layout
                // params its row was inflated with (kept as the row's tag).
                postViewHolder6.itemView.setVisibility(View.VISIBLE);
                postViewHolder6.itemView.setLayoutParams((ViewGroup.LayoutParams) postViewHolder6.itemView.getTag());
                // Shows the 1-based adapter position, e.g. position 4 shows "5". Hidden rows and
                // ad rows count toward it.
                postViewHolder6.likeButton.setText(String.valueOf(i + 1));
                postViewHolder6.hospitalLocation.setText(str);
                postViewHolder6.doctorName.setText(str2);
                postViewHolder6.postId.setText(str3);
                postViewHolder6.postText.setText(str11);
                postViewHolder6.likeCount.setText(str4);
                postViewHolder6.hospitalName.setText(str5);
                postViewHolder6.shareCount.setText(str6);
                postViewHolder6.unlikeButton.setText(str10);
                Picasso.get().load(str7).into(postViewHolder6.avatarImage, null);
                Picasso.get().load(str8).into(postViewHolder6.shareButton, null);
                postViewHolder6.commentButton.setText("Checked");
                postViewHolder6.moreMenu.setOnClickListener(new DonationClickListener(this, str, str2, str3, str11, str4, str5, str10, str6, str7, str8, 0));
                // Same values as the listener above, but mode 1 and with location and age passed
                // in the opposite order.
                postViewHolder6.timeText.setOnClickListener(new DonationClickListener(this, str, str2, str3, str11, str4, str5, str6, str10, str7, str8, 1));
            } else {
                View view = postViewHolder6.itemView;
                view.setVisibility(View.GONE);
                view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            int itemViewType = getItemViewType(i);
            Donation_List donation_List = this.donationList;
            if (itemViewType == 1) {
                FooterAdViewHolder footerAdViewHolder = (FooterAdViewHolder) itemViewHolder;
                NativeAdBase nativeAdBase = donation_List.bannerAd;
                // An ad row is hidden, not removed, while its ad is null or not yet loaded, so
                // positions do not shift.
                if (nativeAdBase == null || !nativeAdBase.isAdLoaded()) {
                    footerAdViewHolder.adContainer.setVisibility(View.GONE);
                    return;
                }
                footerAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                View render = NativeBannerAdView.render(donation_List, donation_List.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                ViewGroup viewGroup = footerAdViewHolder.adContainer;
                // Clearing the container first keeps a recycled holder from stacking a second
                // rendered ad on the old one.
                viewGroup.removeAllViews();
                viewGroup.addView(render);
            } else if (getItemViewType(i) == 2) {
                HeaderAdViewHolder headerAdViewHolder = (HeaderAdViewHolder) itemViewHolder;
                NativeAdBase nativeAdBase2 = donation_List.nativeAd;
                if (nativeAdBase2 == null || !nativeAdBase2.isAdLoaded()) {
                    headerAdViewHolder.adContainer.setVisibility(View.GONE);
                    return;
                }
                headerAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                View render2 = NativeAdView.render(donation_List, donation_List.nativeAd);
                ViewGroup viewGroup2 = headerAdViewHolder.adContainer;
                viewGroup2.removeAllViews();
                // The header ad is added with LayoutParams(-1, 800), unlike the footer ad,
                // which keeps its rendered view's own size.
                viewGroup2.addView(render2, new RecyclerView.LayoutParams(-1, 800));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The Donation_List is the activity whose inflater builds every row.
        Activity activity = this.donationList;
        LayoutInflater from = activity.getLayoutInflater();
        if (i == 0) {
            View inflate = from.inflate(R.layout.new_donation_view, viewGroup, false);
            PostViewHolder6 postViewHolder6 = new PostViewHolder6(inflate);
            inflate.setTag(inflate.getLayoutParams());
            // Holder field names do not follow the view ids (postText is hospital_name, doctorName
            // is location); onBindViewHolder depends on this exact mapping.
            postViewHolder6.hospitalLocation = (TextView) inflate.findViewById(R.id.hospital_location);
            postViewHolder6.postId = (TextView) inflate.findViewById(R.id.text3);
            postViewHolder6.postText = (TextView) inflate.findViewById(R.id.hospital_name);
            postViewHolder6.hospitalName = (TextView) inflate.findViewById(R.id.street);
            postViewHolder6.shareCount = (TextView) inflate.findViewById(R.id.district);
            postViewHolder6.likeCount = (TextView) inflate.findViewById(R.id.state);
            postViewHolder6.unlikeButton = (TextView) inflate.findViewById(R.id.hname);
            postViewHolder6.doctorName = (TextView) inflate.findViewById(R.id.location);
            CircleImageView circleImageView = (CircleImageView) inflate.findViewById(R.id.card_common_icon);
            postViewHolder6.avatarImage = circleImageView;
            ImageView imageView = (ImageView) inflate.findViewById(R.id.share);
            postViewHolder6.shareButton = imageView;
            postViewHolder6.moreMenu = (LinearLayout) inflate.findViewById(R.id.phone_layout);
            postViewHolder6.timeText = (LinearLayout) inflate.findViewById(R.id.pay_layout);
            postViewHolder6.commentButton = (TextView) inflate.findViewById(R.id.comment);
            postViewHolder6.likeButton = (TextView) inflate.findViewById(R.id.nidd);
            Donation_List donation_List = this.donationList;
            Picasso imageLoader = Picasso.get();
            donation_List.getClass();
            imageLoader.load((String) null).into(circleImageView, null);
            Picasso imageLoader2 = Picasso.get();
            donation_List.getClass();
            imageLoader2.load((String) null).into(imageView, null);
            return postViewHolder6;
        } else if (i == 1) {
            View inflate2 = from.inflate(R.layout.item_native_ad_footer, viewGroup, false);
            FooterAdViewHolder footerAdViewHolder = new FooterAdViewHolder(inflate2);
            footerAdViewHolder.adContainer = (LinearLayout) inflate2.findViewById(R.id.native_ad_container);
            return footerAdViewHolder;
        } else {
            View inflate3 = from.inflate(R.layout.item_native_ad_header, viewGroup, false);
            HeaderAdViewHolder headerAdViewHolder = new HeaderAdViewHolder(inflate3);
            headerAdViewHolder.adContainer = (LinearLayout) inflate3.findViewById(R.id.native_ad_header_container);
            LinearLayout linearLayout = (LinearLayout) inflate3.findViewById(R.id.native_ad_header_inner);
            return headerAdViewHolder;
        }
    }
}
