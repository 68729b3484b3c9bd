/*
 * Feeds a RecyclerView on the favourites screen with one row per favourite-doctor map, followed by
 * a single native ad slot after the last row. getItemCount and getItemViewType define that layout
 * together: positions below items.size() are row type 0, and the one extra final position is type
 * 2. onCreateViewHolder inflates and wires the matching holder for each type. onBindViewHolder
 * fills a row from its map and attaches click listeners, or renders the activity's native ad into
 * the slot when one is loaded. Both the list and the activity's nativeAd are read at bind time, so
 * they must be updated before a change is notified.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydenex.apartment.FavoriteApartment;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdView;

import java.util.ArrayList;
import java.util.HashMap;

public final class FavoriteAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * View type of the trailing ad slot, set to 2 in the constructor; ordinary rows use 0.
     */
    public final int ITEM_VIEW_TYPE_AD;

    /**
     * List of row HashMaps with String values, held by reference from the constructor, so the
     * caller's later changes show up after a notify.
     */
    public final ArrayList items;

    public final FavoriteApartment activity;

    public FavoriteAdapter(FavoriteApartment activity, ArrayList items) {
        this.activity = activity;
        this.ITEM_VIEW_TYPE_AD = 2;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Always one more than the list size, so an empty list still gives one item: the ad slot
        // at position 0.
        return this.items.size() + 1;
    }

    @Override
    public final int getItemViewType(int i) {
        // every item is a row; the one position after them is the ad slot
        if (i < this.items.size()) {
            return 0;
        }
        return ITEM_VIEW_TYPE_AD;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            FavoriteRowHolder postHolder = (FavoriteRowHolder) holder;
            HashMap map = (HashMap) items.get(position);
            String id = (String) map.get("doctor_id");
            String hospitalName = (String) map.get("hospital_name");
            String hospitalLocation = (String) map.get("hospital_location");
            String doctorName = (String) map.get("doctor_name");
            String expert = (String) map.get("expert");
            String degree = (String) map.get("degree");
            String contact = (String) map.get("contact");
            String room = (String) map.get("room");
            String satAm = (String) map.get("satam");
            String satPm = (String) map.get("satpm");
            String sunAm = (String) map.get("sunam");
            String sunPm = (String) map.get("sunpm");
            String monPm = (String) map.get("monpm");
            String monAm = (String) map.get("monam");
            String tueAm = (String) map.get("tueam");
            String tuePm = (String) map.get("tuepm");
            String wedAm = (String) map.get("wedam");
            String wedPm = (String) map.get("wedpm");
            String thuAm = (String) map.get("thuam");
            String thuPm = (String) map.get("thupm");
            String friAm = (String) map.get("friam");
            String friPm = (String) map.get("fripm");
            String address = (String) map.get("address");
            String regularFees = (String) map.get("regular_fees");
            String images = (String) map.get("images");
            String patientLimit = (String) map.get("patient_limit");
            // The key is read as "corren_pa" and must match the row data's key exactly, or the
            // value comes back null.
            String currentPatient = (String) map.get("corren_pa");
            String ampm1 = (String) map.get("ampm1");
            String ampm2 = (String) map.get("ampm2");
            String ampm3 = (String) map.get("ampm3");
            String ampm4 = (String) map.get("ampm4");
            String ampm5 = (String) map.get("ampm5");
            String ampm6 = (String) map.get("ampm6");
            String ampm7 = (String) map.get("ampm7");
            String ampm8 = (String) map.get("ampm8");
            String ampm9 = (String) map.get("ampm9");
            String ampm10 = (String) map.get("ampm10");
            String ampm11 = (String) map.get("ampm11");
            String ampm12 = (String) map.get("ampm12");
            String ampm13 = (String) map.get("ampm13");
            String ampm14 = (String) map.get("ampm14");
            postHolder.doctorIdText.setText(id);
            postHolder.hospitalNameText.setText(hospitalName);
            postHolder.hospitalLocationText.setText(hospitalLocation);
            postHolder.doctorNameText.setText(doctorName);
            postHolder.expertText.setText(expert);
            postHolder.degreeText.setText(degree);
            // Tapping the photo passes the whole row map to ButtonClickListener with action 3.
            postHolder.photoImage.setOnClickListener(new ButtonClickListener(this, 3, map));
            // Tapping the details area passes forty String values positionally, then action 1. The
            // order must match DoctorClickListener's constructor exactly, because a swap between
            // String parameters compiles without error.
            postHolder.detailsLayout.setOnClickListener(new DoctorClickListener(this, hospitalName, id, doctorName, degree, expert, contact, room, satAm, satPm, sunAm, sunPm, monPm, monAm, tueAm, tuePm, wedAm, wedPm, thuAm, thuPm, friAm, friPm, address, regularFees, images, patientLimit, currentPatient, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9, ampm10, ampm11, ampm12, ampm13, ampm14, 1));
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_AD) {
            ContainerHolder containerHolder = (ContainerHolder) holder;
            FavoriteApartment apartment = activity;
            NativeAdBase nativeAd = apartment.nativeAd;
            ViewGroup container;
            // When no ad is loaded, the slot is hidden rather than dropped, so the item count and
            // the row positions stay the same.
            if (nativeAd == null || !nativeAd.isAdLoaded()) {
                container = containerHolder.container;
                container.setVisibility(View.GONE);
            } else {
                containerHolder.container.setVisibility(View.VISIBLE);
                View adView = NativeAdView.render(apartment, apartment.nativeAd);
                container = containerHolder.container;
                // Clearing the container first stops a rebind of a recycled slot from stacking a
                // second ad view.
                container.removeAllViews();
                // The ad view fills the container's width and is fixed at 800 pixels tall.
                container.addView(adView, new androidx.recyclerview.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            }
        }
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Any type other than 0 gets the ad container layout, which matches the only other value
        // getItemViewType returns.
        if (i == 0) {
            View view = layoutInflater.inflate(R.layout.post_item, parent, false);
            FavoriteRowHolder postHolder = new FavoriteRowHolder(view);
            // Holder fields are assigned after construction, and onBindViewHolder relies on all
            // eight being set for a type 0 holder.
            postHolder.doctorIdText = (TextView) view.findViewById(R.id.txtshare);
            postHolder.hospitalNameText = (TextView) view.findViewById(R.id.txtTitle);
            postHolder.hospitalLocationText = (TextView) view.findViewById(R.id.txtDate);
            postHolder.doctorNameText = (TextView) view.findViewById(R.id.txtsubTitle);
            postHolder.expertText = (TextView) view.findViewById(R.id.txtLikes);
            postHolder.degreeText = (TextView) view.findViewById(R.id.txtcomments);
            postHolder.detailsLayout = (LinearLayout) view.findViewById(R.id.linear3);
            postHolder.photoImage = (ImageView) view.findViewById(R.id.cover);
            return postHolder;
        }
        View view = layoutInflater.inflate(R.layout.post_layout, parent, false);
        ContainerHolder containerHolder = new ContainerHolder(view);
        containerHolder.container =
                (LinearLayout) view.findViewById(R.id.comment_form_container);
        return containerHolder;
    }
}
