/*
 * Binds a list of HashMap rows for the Doctor_Live screen to a RecyclerView using two kinds of
 * row. A row whose itemType contains LIVE is shown as a patient entry with a numbered badge; every
 * other row, including one without itemType, renders the activity's native banner ad.
 * getItemViewType both decides the kind and writes the row into the activity's extras field, and
 * onCreateViewHolder inflates the matching layout and wires up the holder's views.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.Doctor_Live;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.HashMap;

public final class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Doctor_Live activity;
    /**
     * Set to 1 in the constructor and used as the view type for ad rows; 0 is the patient row
     * type.
     */
    public final int viewTypeAd;
    public final ArrayList items;

    public LiveListAdapter(Doctor_Live activity, ArrayList arrayList) {
        super();
        this.activity = activity;
        this.viewTypeAd = 1;
        this.items = arrayList;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int i) {
        // Each call also stores the row in activity.extras, so that field holds the last row whose
        // type was asked for. onBindViewHolder() calls this up to twice per bind.
        Doctor_Live liveActivity = this.activity;
        liveActivity.extras = (HashMap) this.items.get(i);
        String itemType = (String) liveActivity.extras.get("itemType");
        // For example, an itemType of LIVE_ENTRY contains LIVE and gives 0, while POST or a
        // missing value gives 1.
        return (itemType == null || !itemType.contains("LIVE")) ? this.viewTypeAd : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        if (getItemViewType(i) == 0) {
            DoctorInfoHolder doctorInfoHolder = (DoctorInfoHolder) itemViewHolder;
            HashMap row = (HashMap) this.items.get(i);
            String patientName = (String) row.get("patient_name");
            String mobile = (String) row.get("mobile");
            String patientNew = (String) row.get("patient_new");
            String doctorName = (String) row.get("doctor_name");
            String userId = (String) row.get("user_id");
            String hospitalName = (String) row.get("hospital_name");
            String datetime = (String) row.get("datetime");
            doctorInfoHolder.hospitalNameText.setText(hospitalName);
            doctorInfoHolder.doctorNameText.setText(doctorName);
            doctorInfoHolder.nameText.setText(patientName);
            doctorInfoHolder.mobileText.setText(mobile);
            doctorInfoHolder.dateTimeText.setText(datetime);
            doctorInfoHolder.newPatientText.setText(patientNew);
            // indexText and idText both show the 1-based position, e.g. position 0 shows "1".
            doctorInfoHolder.indexText.setText(String.valueOf(i + 1));
            TextView textView = doctorInfoHolder.idText;
            textView.setText(String.valueOf(i + 1));
            int badgeBackground = R.drawable.badge_default;
            // Positions past 4 get the default badge, and setting it here matters because a
            // recycled view may still carry a top-five background.
            if (i < 0 || i > 4) {
                textView.setBackgroundResource(R.drawable.badge_default);
                return;
            }
            // The first five rows get their own badge background
            switch (i % 5) {
                case 0:
                    badgeBackground = R.drawable.badge_first;
                    break;
                case 1:
                    badgeBackground = R.drawable.badge_second;
                    break;
                case 2:
                case 3:
                    badgeBackground = R.drawable.badge_third;
                    break;
                case 4:
                    badgeBackground = R.drawable.badge_fifth;
                    break;
            }
            textView.setBackgroundResource(badgeBackground);
        } else if (getItemViewType(i) == this.viewTypeAd) {
            LayoutRowHolder layoutRowHolder = (LayoutRowHolder) itemViewHolder;
            Doctor_Live liveActivity = this.activity;
            // A new view is rendered from the activity's single bannerAd on every bind, so all ad
            // rows show the same ad.
            View render = NativeBannerAdView.render(liveActivity, liveActivity.bannerAd, NativeBannerAdView.Type.HEIGHT_100);
            ViewGroup container = layoutRowHolder.adContainer;
            // Clearing first keeps a recycled container from holding the previously rendered ad
            // next to the new one.
            container.removeAllViews();
            container.addView(render);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = this.activity.getLayoutInflater();
        // Only view type 0 gets the patient layout; any other type, such as viewTypeAd, gets the
        // ad row layout.
        if (viewType == 0) {
            View rowView = inflater.inflate(R.layout.item_live_doctor, viewGroup, false);
            DoctorInfoHolder doctorInfoHolder = new DoctorInfoHolder(rowView);
            // The holder fields are bound to these ids, so the text set in onBindViewHolder lands
            // in whichever view each id names; mobile, for example, goes to hospital_text2.
            doctorInfoHolder.mobileText = rowView.findViewById(R.id.hospital_text2);
            doctorInfoHolder.nameText = rowView.findViewById(R.id.name_text);
            doctorInfoHolder.doctorNameText = rowView.findViewById(R.id.hospital_name_text);
            doctorInfoHolder.newPatientText = rowView.findViewById(R.id.degree_text);
            doctorInfoHolder.indexText = rowView.findViewById(R.id.expert_text);
            doctorInfoHolder.hospitalNameText = rowView.findViewById(R.id.time_text2);
            doctorInfoHolder.idText = rowView.findViewById(R.id.id_text);
            doctorInfoHolder.dateTimeText = rowView.findViewById(R.id.limit_text);
            return doctorInfoHolder;
        }
        View view = inflater.inflate(R.layout.item_live_row, viewGroup, false);
        LayoutRowHolder layoutRowHolder = new LayoutRowHolder(view);
        layoutRowHolder.adContainer = view.findViewById(R.id.layout);
        return layoutRowHolder;
    }
}
