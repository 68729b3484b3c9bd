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

    public DonationListAdapter(Donation_List donationList, ArrayList items) {
        this.donationList = donationList;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Side effect: each call stores this item's map in donationList.currentDonation, and
        // onBindViewHolder calls this more than once per bind. Every item needs a non-null
        // "itemType"; "BOOK" is checked first, so a type containing both words is 0.
        Donation_List donation_List = this.donationList;
        donation_List.currentDonation = (HashMap) this.items.get(position);
        String itemType = (String) donation_List.currentDonation.get("itemType");
        if (itemType.contains("BOOK")) {
            return 0;
        }
        return itemType.contains("FULL") ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            DonationViewHolder postViewHolder6 = (DonationViewHolder) viewHolder;
            HashMap donation = (HashMap) this.items.get(position);
            String donationId = (String) donation.get("donation_id");
            String username = (String) donation.get("username");
            String mobile = (String) donation.get("mobile");
            String donationGroup = (String) donation.get("donation_group");
            String donationAddress = (String) donation.get("donation_address");
            String donationLocation = (String) donation.get("donation_location");
            String images = (String) donation.get("images");
            String coverImages = (String) donation.get("coverimages");
            // "is_checked" must be present, because equals is called on it directly.
            String isChecked = (String) donation.get("is_checked");
            String donationAge = (String) donation.get("donation_age");
            String donationMobile = (String) donation.get("donation_mobile");
            // Only rows marked "yes" are filled. Others stay in the list but are made GONE with
            // 0x0 layout params, so they take no space and keep their position.
            if (isChecked.equals("yes")) {
                // A recycled holder that an unchecked row hid is shown again, with the layout
                // params its row was inflated with (kept as the row's tag).
                postViewHolder6.itemView.setVisibility(View.VISIBLE);
                postViewHolder6.itemView.setLayoutParams((ViewGroup.LayoutParams) postViewHolder6.itemView.getTag());
                // Shows the 1-based adapter position, e.g. position 4 shows "5". Hidden rows and
                // ad rows count toward it.
                postViewHolder6.indexText.setText(String.valueOf(position + 1));
                postViewHolder6.donationIdText.setText(donationId);
                postViewHolder6.userNameText.setText(username);
                postViewHolder6.mobileText.setText(mobile);
                postViewHolder6.donationMobileText.setText(donationMobile);
                postViewHolder6.bloodGroupText.setText(donationGroup);
                postViewHolder6.addressText.setText(donationAddress);
                postViewHolder6.locationText.setText(donationLocation);
                postViewHolder6.ageText.setText(donationAge);
                Picasso.get().load(images).into(postViewHolder6.avatarImage, null);
                Picasso.get().load(coverImages).into(postViewHolder6.coverImage, null);
                postViewHolder6.checkedText.setText("Checked");
                postViewHolder6.phoneLayout.setOnClickListener(new DonationClickListener(this, donationId, username, mobile, donationMobile, donationGroup, donationAddress, donationAge, donationLocation, images, coverImages, 0));
                // Same values as the listener above, but mode 1 and with location and age passed
                // in the opposite order.
                postViewHolder6.payLayout.setOnClickListener(new DonationClickListener(this, donationId, username, mobile, donationMobile, donationGroup, donationAddress, donationLocation, donationAge, images, coverImages, 1));
            } else {
                View view = postViewHolder6.itemView;
                view.setVisibility(View.GONE);
                view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            int itemViewType = getItemViewType(position);
            Donation_List donation_List = this.donationList;
            if (itemViewType == 1) {
                FooterAdViewHolder footerAdViewHolder = (FooterAdViewHolder) viewHolder;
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
            } else if (getItemViewType(position) == 2) {
                HeaderAdViewHolder headerAdViewHolder = (HeaderAdViewHolder) viewHolder;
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
                viewGroup2.addView(render2, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The Donation_List is the activity whose inflater builds every row.
        Activity activity = this.donationList;
        LayoutInflater from = activity.getLayoutInflater();
        if (viewType == 0) {
            View inflate = from.inflate(R.layout.new_donation_view, viewGroup, false);
            DonationViewHolder postViewHolder6 = new DonationViewHolder(inflate);
            inflate.setTag(inflate.getLayoutParams());
            postViewHolder6.donationIdText = inflate.findViewById(R.id.hospital_location);
            postViewHolder6.mobileText = inflate.findViewById(R.id.text3);
            postViewHolder6.donationMobileText = inflate.findViewById(R.id.hospital_name);
            postViewHolder6.addressText = inflate.findViewById(R.id.street);
            postViewHolder6.locationText = inflate.findViewById(R.id.district);
            postViewHolder6.bloodGroupText = inflate.findViewById(R.id.state);
            postViewHolder6.ageText = inflate.findViewById(R.id.hname);
            postViewHolder6.userNameText = inflate.findViewById(R.id.location);
            CircleImageView circleImageView = inflate.findViewById(R.id.card_common_icon);
            postViewHolder6.avatarImage = circleImageView;
            ImageView imageView = inflate.findViewById(R.id.share);
            postViewHolder6.coverImage = imageView;
            postViewHolder6.phoneLayout = inflate.findViewById(R.id.phone_layout);
            postViewHolder6.payLayout = inflate.findViewById(R.id.pay_layout);
            postViewHolder6.checkedText = inflate.findViewById(R.id.comment);
            postViewHolder6.indexText = inflate.findViewById(R.id.nidd);
            Picasso imageLoader = Picasso.get();
            imageLoader.load((String) null).into(circleImageView, null);
            Picasso imageLoader2 = Picasso.get();
            imageLoader2.load((String) null).into(imageView, null);
            return postViewHolder6;
        } else if (viewType == 1) {
            View inflate2 = from.inflate(R.layout.item_native_ad_footer, viewGroup, false);
            FooterAdViewHolder footerAdViewHolder = new FooterAdViewHolder(inflate2);
            footerAdViewHolder.adContainer = inflate2.findViewById(R.id.native_ad_container);
            return footerAdViewHolder;
        } else {
            View inflate3 = from.inflate(R.layout.item_native_ad_header, viewGroup, false);
            HeaderAdViewHolder headerAdViewHolder = new HeaderAdViewHolder(inflate3);
            headerAdViewHolder.adContainer = inflate3.findViewById(R.id.native_ad_header_container);
            return headerAdViewHolder;
        }
    }
}
