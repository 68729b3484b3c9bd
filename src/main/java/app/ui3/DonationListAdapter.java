/*
 * Feeds a RecyclerView in the Donation_List activity from string maps tagged by "itemType":
 * donation rows (type 0), a banner ad footer (type 1) and a native ad header (type 2).
 * onCreateViewHolder inflates one layout per type and caches its views in a holder.
 * onBindViewHolder fills donation rows from the map, or renders the activity's loaded ad into the
 * ad container. Ads come from the activity's bannerAd and nativeAd fields and are rendered anew on
 * each bind.
 */
package app.ui3;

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
        String itemType = donation_List.currentDonation.get("itemType");
        if (itemType.contains("BOOK")) {
            return 0;
        }
        // For example "BOOK_ROW" gives 0, "AD_FULL" gives 2, and "AD_SMALL" or any other text
        // gives 1.
        return itemType.contains("FULL") ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItemViewType(position) == 0) {
            DonationViewHolder donationHolder = (DonationViewHolder) viewHolder;
            // The map is looked up again rather than reused from currentDonation; each value is
            // cast to String, and is_checked must be non-null.
            HashMap donation = (HashMap) this.items.get(position);
            String donationId = (String) donation.get("donation_id");
            String username = (String) donation.get("username");
            String mobile = (String) donation.get("mobile");
            String donationGroup = (String) donation.get("donation_group");
            String donationAddress = (String) donation.get("donation_address");
            String donationLocation = (String) donation.get("donation_location");
            String images = (String) donation.get("images");
            String coverImages = (String) donation.get("coverimages");
            String isChecked = (String) donation.get("is_checked");
            String donationAge = (String) donation.get("donation_age");
            String donationMobile = (String) donation.get("donation_mobile");
            // Only is_checked equal to "yes" is shown; any other value collapses the row.
            if (isChecked.equals("yes")) {
                // A recycled holder that an unchecked row hid is shown again, with the layout
                // params its row was inflated with (kept as the row's tag).
                donationHolder.itemView.setVisibility(View.VISIBLE);
                donationHolder.itemView.setLayoutParams((ViewGroup.LayoutParams) donationHolder.itemView.getTag());
                // The index is 1-based and counts every item, hidden and ad rows included, so
                // position 4 shows 5.
                donationHolder.indexText.setText(String.valueOf(position + 1));
                donationHolder.donationIdText.setText(donationId);
                donationHolder.userNameText.setText(username);
                donationHolder.mobileText.setText(mobile);
                donationHolder.donationMobileText.setText(donationMobile);
                donationHolder.bloodGroupText.setText(donationGroup);
                donationHolder.addressText.setText(donationAddress);
                donationHolder.locationText.setText(donationLocation);
                donationHolder.ageText.setText(donationAge);
                // Each into() call replaces any earlier Picasso request on the same view, so a
                // recycled holder shows this row's images.
                Picasso.get().load(images).into(donationHolder.avatarImage, null);
                Picasso.get().load(coverImages).into(donationHolder.coverImage, null);
                donationHolder.checkedText.setText("Checked");
                // Both click areas get a DonationClickListener with the row's values; the last
                // argument differs, 0 for the phone area and 1 for the pay area.
                donationHolder.phoneLayout.setOnClickListener(new DonationClickListener(this, donationId, username, mobile, donationMobile, donationGroup, donationAddress, donationAge, donationLocation, images, coverImages, 0));
                donationHolder.payLayout.setOnClickListener(new DonationClickListener(this, donationId, username, mobile, donationMobile, donationGroup, donationAddress, donationLocation, donationAge, images, coverImages, 1));
            } else {
                View view = donationHolder.itemView;
                // Hiding alone would leave a blank slot, so the row also gets zero-size layout
                // params; the original params stay in the tag for a later checked row.
                view.setVisibility(View.GONE);
                view.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
            }
        } else {
            // The view type is recomputed, which again overwrites currentDonation with this item's
            // map.
            int itemViewType = getItemViewType(position);
            Donation_List donation_List = this.donationList;
            if (itemViewType == 1) {
                FooterAdViewHolder footerAdViewHolder = (FooterAdViewHolder) viewHolder;
                NativeAdBase bannerAd = donation_List.bannerAd;
                // With no banner ad, or one not yet loaded, the container is hidden and returns
                // early without touching its children.
                if (bannerAd == null || !bannerAd.isAdLoaded()) {
                    footerAdViewHolder.adContainer.setVisibility(View.GONE);
                    return;
                }
                footerAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                // The banner is rendered with the HEIGHT_120 type, with the activity as the
                // context.
                View bannerView = NativeBannerAdView.render(donation_List, donation_List.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                ViewGroup footerContainer = footerAdViewHolder.adContainer;
                // Clearing first keeps a recycled or rebound holder from stacking several ad
                // views.
                footerContainer.removeAllViews();
                footerContainer.addView(bannerView);
            } else if (getItemViewType(position) == 2) {
                HeaderAdViewHolder headerAdViewHolder = (HeaderAdViewHolder) viewHolder;
                NativeAdBase nativeAd = donation_List.nativeAd;
                if (nativeAd == null || !nativeAd.isAdLoaded()) {
                    headerAdViewHolder.adContainer.setVisibility(View.GONE);
                    return;
                }
                headerAdViewHolder.adContainer.setVisibility(View.VISIBLE);
                View nativeView = NativeAdView.render(donation_List, donation_List.nativeAd);
                ViewGroup headerContainer = headerAdViewHolder.adContainer;
                headerContainer.removeAllViews();
                // The header ad is added with LayoutParams(-1, 800), unlike the footer ad,
                // which keeps its rendered view's own size.
                headerContainer.addView(nativeView, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Layouts are inflated with attachToRoot false, so RecyclerView adds the view itself.
        LayoutInflater inflater = this.donationList.getLayoutInflater();
        if (viewType == 0) {
            View rowView = inflater.inflate(R.layout.new_donation_view, viewGroup, false);
            DonationViewHolder donationHolder = new DonationViewHolder(rowView);
            // The inflated layout params are saved as the tag before any bind can replace them,
            // since onBindViewHolder restores them from there.
            rowView.setTag(rowView.getLayoutParams());
            donationHolder.donationIdText = rowView.findViewById(R.id.hospital_location);
            donationHolder.mobileText = rowView.findViewById(R.id.text3);
            donationHolder.donationMobileText = rowView.findViewById(R.id.hospital_name);
            donationHolder.addressText = rowView.findViewById(R.id.street);
            donationHolder.locationText = rowView.findViewById(R.id.district);
            donationHolder.bloodGroupText = rowView.findViewById(R.id.state);
            donationHolder.ageText = rowView.findViewById(R.id.hname);
            donationHolder.userNameText = rowView.findViewById(R.id.location);
            CircleImageView circleImageView = rowView.findViewById(R.id.card_common_icon);
            donationHolder.avatarImage = circleImageView;
            ImageView imageView = rowView.findViewById(R.id.share);
            donationHolder.coverImage = imageView;
            donationHolder.phoneLayout = rowView.findViewById(R.id.phone_layout);
            donationHolder.payLayout = rowView.findViewById(R.id.pay_layout);
            donationHolder.checkedText = rowView.findViewById(R.id.comment);
            donationHolder.indexText = rowView.findViewById(R.id.nidd);
            // A null path makes Picasso start no request for these views.
            Picasso.get().load((String) null).into(circleImageView, null);
            Picasso.get().load((String) null).into(imageView, null);
            return donationHolder;
        } else if (viewType == 1) {
            View footerView = inflater.inflate(R.layout.item_native_ad_footer, viewGroup, false);
            FooterAdViewHolder footerAdViewHolder = new FooterAdViewHolder(footerView);
            footerAdViewHolder.adContainer = footerView.findViewById(R.id.native_ad_container);
            return footerAdViewHolder;
        } else {
            // Every viewType other than 0 and 1 gets the header holder.
            View headerView = inflater.inflate(R.layout.item_native_ad_header, viewGroup, false);
            HeaderAdViewHolder headerAdViewHolder = new HeaderAdViewHolder(headerView);
            headerAdViewHolder.adContainer = headerView.findViewById(R.id.native_ad_header_container);
            return headerAdViewHolder;
        }
    }
}
