package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.Doctor_Live;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter over a list of HashMap rows. A row whose "itemType" contains "LIVE" uses view type 0 and
 * shows doctor details. Every other row, including one with no "itemType", uses viewTypeAd (1) and
 * shows a native banner ad.
 */
public final class LiveListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Doctor_Live activity;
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
        Doctor_Live doctor_Live = this.activity;
        doctor_Live.extras = (HashMap) this.items.get(i);
        String str = (String) doctor_Live.extras.get("itemType");
        // A missing or null "itemType" falls through to the ad type, never to type 0.
        return (str == null || !str.contains("LIVE")) ? this.viewTypeAd : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemViewHolder, int i) {
        if (getItemViewType(i) == 0) {
            DoctorInfoHolder doctorInfoHolder = (DoctorInfoHolder) itemViewHolder;
            HashMap hashMap = (HashMap) this.items.get(i);
            String str = (String) hashMap.get("patient_name");
            String str2 = (String) hashMap.get("mobile");
            String str3 = (String) hashMap.get("patient_new");
            String str4 = (String) hashMap.get("doctor_name");
            String str5 = (String) hashMap.get("user_id");
            String str6 = (String) hashMap.get("hospital_name");
            String str7 = (String) hashMap.get("datetime");
            doctorInfoHolder.callButton.setText(str6);
            doctorInfoHolder.currentPatientText.setText(str4);
            doctorInfoHolder.nameText.setText(str);
            doctorInfoHolder.hospitalText.setText(str2);
            doctorInfoHolder.limitText.setText(str7);
            doctorInfoHolder.degreeText.setText(str3);
            // expertText and idText both show the 1-based position, e.g. position 0 shows "1".
            doctorInfoHolder.expertText.setText(String.valueOf(i + 1));
            TextView textView = doctorInfoHolder.idText;
            textView.setText(String.valueOf(i + 1));
            // This default background is kept for position 5 and beyond, and for any negative
            // position.
            int i3 = 2131230847;
            if (i < 0 || i > 4) {
                textView.setBackgroundResource(2131230847);
                return;
            }
            // The first five rows get their own badge background
            switch (i % 5) {
                // Here i is 0..4, so i % 5 equals i. Positions 2 and 3 share one background.
                case 0:
                    i3 = 2131230895;
                    break;
                case 1:
                    i3 = 2131230897;
                    break;
                case 2:
                case 3:
                    i3 = 2131230896;
                    break;
                case 4:
                    i3 = 2131230894;
                    break;
            }
            textView.setBackgroundResource(i3);
        } else if (getItemViewType(i) == this.viewTypeAd) {
            LayoutRowHolder layoutRowHolder = (LayoutRowHolder) itemViewHolder;
            Doctor_Live doctor_Live = this.activity;
            // The ad is rendered again from activity.bannerAd on every bind. The container is
            // emptied first so a recycled row never holds two ad views.
            View render = NativeBannerAdView.render(doctor_Live, doctor_Live.bannerAd, NativeBannerAdView.Type.HEIGHT_100);
            ViewGroup container = layoutRowHolder.layout;
            container.removeAllViews();
            container.addView(render);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 gets the doctor row layout. Any other type gets the ad container layout.
        LayoutInflater layoutInflaterFrom = this.activity.getLayoutInflater();
        if (i == 0) {
            View viewInflate = layoutInflaterFrom.inflate(2131558595, viewGroup, false);
            DoctorInfoHolder doctorInfoHolder = new DoctorInfoHolder(viewInflate);
            doctorInfoHolder.hospitalText = (TextView) viewInflate.findViewById(2131362301);
            doctorInfoHolder.nameText = (TextView) viewInflate.findViewById(2131362416);
            doctorInfoHolder.currentPatientText = (TextView) viewInflate.findViewById(2131362030);
            doctorInfoHolder.degreeText = (TextView) viewInflate.findViewById(2131362417);
            doctorInfoHolder.expertText = (TextView) viewInflate.findViewById(2131362213);
            doctorInfoHolder.callButton = (TextView) viewInflate.findViewById(2131362180);
            doctorInfoHolder.idText = (TextView) viewInflate.findViewById(2131361975);
            doctorInfoHolder.limitText = (TextView) viewInflate.findViewById(2131362004);
            return doctorInfoHolder;
        }
        View view = layoutInflaterFrom.inflate(2131558569, viewGroup, false);
        LayoutRowHolder layoutRowHolder = new LayoutRowHolder(view);
        layoutRowHolder.layout = (LinearLayout) view.findViewById(2131361890);
        return layoutRowHolder;
    }
}
