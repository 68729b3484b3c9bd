/*
 * RecyclerView adapter over the Live activity's items list, where each item's itemType decides how
 * its row looks. Items whose type contains "LIVE" render a doctor row with a menu button and an
 * action button, and the other items render a native banner ad from activity.adBanner.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on view type 0 versus
 * adViewType.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.Live;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeBannerAdView;

import java.util.HashMap;

public final class LiveFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Live activity;
    /**
     * Fixed at 1 and returned for every non-LIVE item, and onCreateViewHolder builds an ad holder
     * for it.
     */
    public final int adViewType;

    public LiveFeedAdapter(Live activity) {
        this.activity = activity;
        this.adViewType = 1;
    }

    @Override
    public int getItemCount() {
        // Ad rows are ordinary entries in items, so the count equals the list size and no extra
        // rows are added.
        return activity.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Items whose type contains "LIVE" use view type 0, all others show an ad
        activity.currentItem = (HashMap) activity.items.get(position);
        String type = (String) activity.currentItem.get("itemType");
        // contains matches a substring, so any type that includes "LIVE" gets the doctor row, and
        // every item needs a non-null itemType.
        if (type.contains("LIVE")) {
            return 0;
        } else {
            return adViewType;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // getItemViewType() runs again here, which also reassigns currentItem to this position.
        if (getItemViewType(position) == 0) {

            LiveDoctorViewHolder rowHolder = (LiveDoctorViewHolder) holder;
            // The same item is read again, this time as a String map for the text fields.
            HashMap<String, String> data = (HashMap) activity.items.get(position);


            String doctorId = data.get("doctor_Ids");
            String doctorName = data.get("doctorName");
            String hospitalName = data.get("hospitalName");

            rowHolder.idText.setText(doctorId);
            rowHolder.hospitalText.setText(hospitalName);
            rowHolder.doctorText.setText(doctorName);

            // Mode 8 is passed to ButtonClickListener together with this row's holder.
            ButtonClickListener menuClickListener = new ButtonClickListener(this,8,rowHolder);
            rowHolder.menuButton.setOnClickListener(menuClickListener);

            // The listener captures this row's hospital and doctor names at bind time.
            ListItemClickListener actionClickListener = new ListItemClickListener(this, hospitalName, doctorName, 8);

            rowHolder.actionButton.setOnClickListener(actionClickListener);
        } else if (getItemViewType(position) == adViewType) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Until an ad has loaded the ad row stays hidden, as in ApartmentListAdapter.
            if (activity.adBanner == null || !activity.adBanner.isAdLoaded()) {
                adHolder.adContainer.setVisibility(View.GONE);
                return;
            }
            adHolder.adContainer.setVisibility(View.VISIBLE);

            // Render a native banner ad
            View ad = NativeBannerAdView.render(
                    activity,
                    activity.adBanner,
                    NativeBannerAdView.Type.HEIGHT_100
            );

            // Clearing the container first keeps a recycled holder from stacking a second ad view
            // on top of an old one.
            adHolder.adContainer.removeAllViews();
            adHolder.adContainer.addView(ad);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // viewType 0 builds the doctor row; any other value builds an ad holder, which matches
        // what getItemViewType() returns.
        if (viewType == 0) {
            // Views are looked up here and stored on the holder, because the holder's constructor
            // does not bind them.
            View view = inflater.inflate(R.layout.doctor_item8, parent, false);
            LiveDoctorViewHolder holder =  new LiveDoctorViewHolder(view);
            holder.hospitalText = view.findViewById(R.id.approve);
            holder.doctorText = view.findViewById(R.id.appoint);
            holder.actionButton = view.findViewById(R.id.taskAction);
            holder.menuButton = view.findViewById(R.id.menuButton);
            holder.idText = view.findViewById(R.id.id);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.native_ad_layout100, parent, false);
            AdViewHolder holder = new AdViewHolder(view);
            // Sets the container that onBindViewHolder shows, hides or fills with the rendered ad.
            holder.adContainer = view.findViewById(R.id.adContainer);
            return holder;
        }
    }
}
