/*
 * Feeds a RecyclerView from a list of string maps, turning each map into either a doctor row or an
 * ad row. getItemViewType picks the row kind from the map's itemType text, and onCreateViewHolder
 * inflates the matching layout and caches its views in a holder. onBindViewHolder then fills that
 * holder, reading ads from the bannerAd and nativeAd fields of the owning Apartmentlist activity.
 * Ad rows collapse to GONE while the matching ad is not loaded, so the list can be shown before
 * ads arrive and rebound later.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.recyclerview.widget.RecyclerView;

// Adapter for the apartment list: doctor posts mixed with banner and native ads
public final class ApartmentListAdapter extends RecyclerView.Adapter
{
    /**
     * Type codes. The doctor row uses the literal 0, so these two must stay distinct from 0 and
     * from each other, or rows would be cast to the wrong holder class.
     */
    public final int bannerViewType, nativeViewType;

    public final Apartmentlist activity;
    /**
     * The constructor replaces this default with the caller's list itself, not a copy, so changes
     * the caller makes to that list are what the adapter shows after a notify call.
     */
    public ArrayList<HashMap<String, String>> items = new ArrayList<>();

    public ApartmentListAdapter(Apartmentlist activity, ArrayList<HashMap<String, String>> items)
    {
        super();
        this.activity = activity;
        bannerViewType = 1;
        nativeViewType = 2;
        this.items = items;
    }

    @Override
    public final int getItemCount()
    {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position)
    {

        // Every call stores the map at this position in activity.currentItem, so that field always
        // holds the most recently queried row.
        activity.currentItem = items.get(position);
        // Each map must contain an itemType entry; a missing one makes the contains call below
        // throw NullPointerException.
        String itemType = activity.currentItem.get("itemType");

        // Order matters because substrings are tested. A value such as FULL_BOOK contains BOOK and
        // so becomes a doctor row (0), not a native ad. Anything with neither substring becomes a
        // banner row.
        if (itemType.contains("BOOK"))
        {
            return 0;
        }
        else if (itemType.contains("FULL"))
        {
            return nativeViewType;
        }
        return bannerViewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        // getItemViewType is evaluated again here, up to three times for ad rows, and each call
        // resets activity.currentItem to this position.
        if (getItemViewType(position) == 0) {

            DoctorListViewHolder holder = (DoctorListViewHolder) viewHolder;

            // Every field below is looked up by key. Absent keys give null, which setText shows as
            // empty text and which is passed unchanged to the click listener.
            HashMap<String, String> item = items.get(position);
            
            String doctorId = item.get("doctor_id"); 
            String hospitalName = item.get("hospital_name"); 
            String hospitalLocation = item.get("hospital_location");

            String doctorName = item.get("doctor_name");
            String expert = item.get("expert");

            String degree = item.get("degree");

            String contact = item.get("contact");

            String room = item.get("room");
            String satam = item.get("satam");
            String satpm = item.get("satpm");

            String sunam = item.get("sunam");
            String sunpm = item.get("sunpm");

            String monam = item.get("monam");
            String monpm = item.get("monpm");

            String tueam = item.get("tueam");
            String tuepm = item.get("tuepm");

            String wedam = item.get("wedam");
            String wedpm = item.get("wedpm");

            String thuam = item.get("thuam");
            String thupm = item.get("thupm");

            String friam = item.get("friam");
            String fripm = item.get("fripm");

            String address = item.get("address");
            String regularFees = item.get("regular_fees");

            String images = item.get("images");
            String patientLimit = item.get("patient_limit");
            String currentPatients = item.get("corren_pa");

            String ampm1 = item.get("ampm1");
            String ampm2 = item.get("ampm2");
            String ampm3 = item.get("ampm3");
            String ampm4 = item.get("ampm4");
            String ampm5 = item.get("ampm5");
            String ampm6 = item.get("ampm6");
            String ampm7 = item.get("ampm7");

            String ampm8 = item.get("ampm8");
            String ampm9 = item.get("ampm9");
            String ampm10 = item.get("ampm10");
            String ampm11 = item.get("ampm11");
            String ampm12 = item.get("ampm12");
            String ampm13 = item.get("ampm13");
            String ampm14 = item.get("ampm14");

            holder.doctorIdView.setText(doctorId);
            holder.hospitalNameView.setText(hospitalName);
            holder.hospitalLocationView.setText(hospitalLocation);
            holder.doctorNameView.setText(doctorName);
            holder.expertView.setText(expert);
            holder.degreeView.setText(degree);

            // Listeners are created on every bind so they carry this row's map and values; a
            // recycled holder therefore never keeps the previous row's data.
            View.OnClickListener saveClickListener = new ButtonClickListener(this, 0, item);
            holder.avatarView.setOnClickListener(saveClickListener);
            View.OnClickListener listener = new DoctorClickListener(this, hospitalName, doctorId, doctorName, degree, expert, contact, room, satam, satpm, sunam, sunpm, 
                                                               monpm, monam, tueam, tuepm, wedam, wedpm, thuam, thupm, friam, fripm, address, regularFees, 
                                                               images, patientLimit, currentPatients, ampm1, ampm2, ampm3, ampm4, ampm5, ampm6, ampm7, ampm8, ampm9,
                                                               ampm10, ampm11, ampm12, ampm13, ampm14, 0);


            holder.container.setOnClickListener(listener);

        }else{

        if (getItemViewType(position) == bannerViewType)
        {
            BannerAdViewHolder holderB = (BannerAdViewHolder) viewHolder;

            // The same bannerAd instance is rendered into every banner row. A null or not yet
            // loaded ad hides the row instead of leaving an empty gap.
            if (activity.bannerAd != null && activity.bannerAd.isAdLoaded())
            {

                holderB.container.setVisibility(View.VISIBLE);
                View adItem = NativeBannerAdView.render(activity, activity.bannerAd, NativeBannerAdView.Type.HEIGHT_120);

                //set banner and its layout to the ad container.
                ViewGroup container = holderB.container;
                // Clearing first matters because holders are recycled; without it, each rebind
                // would add one more rendered ad view to the same container.
                container.removeAllViews();
                container.addView(adItem);

            }
            else
            {

                holderB.container.setVisibility(View.GONE);
            }

        }
        else
        {
            if (getItemViewType(position) == nativeViewType)
            {
                NativeAdHolder holderB = (NativeAdHolder) viewHolder;

                // Mirrors the banner branch using nativeAd. The rendered view gets full width and
                // a fixed height of 800 pixels.
                if (activity.nativeAd != null && activity.nativeAd.isAdLoaded())
                {
                    holderB.adFrame.setVisibility(View.VISIBLE);

                    View adItem = NativeAdView.render(activity, activity.nativeAd);

                    //set the native ad and its layout to the ad container.
                    ViewGroup container = holderB.adFrame;
                    container.removeAllViews();
                    container.addView(adItem,
                                      new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));

                }
                else
                {
                    holderB.adFrame.setVisibility(View.GONE);
                }
            }
        }
    }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
          // Layouts are inflated with attachToRoot false, because RecyclerView attaches the
          // returned holder's view itself.
          LayoutInflater inflater = activity.getLayoutInflater();
          // Doctor post layout
          if (viewType == 0) {
            View view = inflater.inflate(R.layout.doctor_post, parent, false);
            DoctorListViewHolder holder = new DoctorListViewHolder(view);

            // Views are resolved once per holder here so that binding only has to set text and
            // listeners. Holder field names and the layout ids they read from differ, so follow
            // the ids when changing the layout: for example, doctorIdView is the view with id
            // rating.
            holder.doctorIdView = view.findViewById(R.id.rating);
            holder.hospitalNameView = view.findViewById(R.id.name);
            holder.hospitalLocationView = view.findViewById(R.id.address);
            holder.doctorNameView = view.findViewById(R.id.phone);
            holder.expertView = view.findViewById(R.id.speciality);
            holder.degreeView = view.findViewById(R.id.fee);
            holder.container = view.findViewById(R.id.bg_post);
            holder.avatarView = view.findViewById(R.id.avatar);


            return holder;
        }
        else
        {

            // Compare viewType with the bannerViewType
            if (viewType == bannerViewType)
            {
                // Use the banner ad layout
                View view = inflater.inflate(R.layout.hospital_banner_post, parent, false);
                BannerAdViewHolder ad = new BannerAdViewHolder(view);

                ad.container = view.findViewById(R.id.banner_ad_container);

                return ad;
            }
            // Use the native ad layout
            View view = inflater.inflate(R.layout.native_ad_item, parent, false);
            NativeAdHolder ad = new NativeAdHolder(view);

            //set the adView for the new holder
            ad.adFrame = view.findViewById(R.id.native_ad_frame);

            return ad;
        }


    }

}
