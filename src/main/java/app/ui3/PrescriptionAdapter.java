/*
 * Feeds a RecyclerView from a list of HashMap rows, turning each row's itemType into one of three
 * view types: a prescription card, a banner ad or a native ad. getItemViewType classifies a row,
 * onCreateViewHolder inflates the matching layout and caches its views, and onBindViewHolder fills
 * the card's text and listeners or renders the activity's loaded ad. State is shared with the
 * Prescription_list activity: the adapter reads bannerAd and nativeAd from it and writes each
 * classified row into its prescriptionMap. Rows are read by position, so items must stay in step
 * with what the RecyclerView was last notified of.
 */
package app.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.sydenex.apartment.Prescription_list;
import com.sydenex.apartment.R;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeBannerAdView;

import java.util.ArrayList;
import java.util.HashMap;

public final  class PrescriptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each element is cast to HashMap and needs a String under itemType, or getItemViewType
     * throws.
     */
    public ArrayList items;
    public final Prescription_list activity;

    /**
     * Set to 1 and 2 in the constructor; the prescription card uses 0, which has no field.
     */
    public final int bannerViewType, nativeViewType;



    public PrescriptionAdapter(Prescription_list activity, ArrayList items) {

        this.activity = activity;
        this.bannerViewType = 1;
        this.nativeViewType = 2;
        this.items = new ArrayList<String>();
        // The caller's list itself is kept, not a copy, so edits through either reference show
        // here and the adapter must be notified of them.
        this.items = items;


    }

    @Override
    public int getItemViewType(int position) {



        HashMap item = (HashMap) items.get(position);
        // A side effect of classifying: the activity ends up holding whichever row was classified
        // last, which need not be the row on screen.
        activity.prescriptionMap = item;
        String itemType = (String) activity.prescriptionMap.get("itemType");


        // Order matters because contains matches substrings: "BOOK_FULL" gives 0, and a value with
        // neither word, including an empty one, gives a banner.
        if (itemType.contains("BOOK")) {
            return 0;
        } else if(itemType.contains("FULL")) {
            return nativeViewType;
        }else {
            return bannerViewType;
        }


    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {




        // getItemViewType runs again for each test, and each run rewrites prescriptionMap.
        if (getItemViewType(position) == 0) {
            final HashMap item = (HashMap) items.get(position);

            // This cast holds because onCreateViewHolder builds a PrescriptionViewHolder for view
            // type 0.
            PrescriptionViewHolder prescriptionHolder = (PrescriptionViewHolder) holder;

            String doctorName = (String) item.get("doctor_name");
            String hospitalName = (String) item.get("hospital_name");
            String patientName = (String) item.get("patient_name");
            // The "mobile" value fills mobileText and "id" fills idText; keys and views are paired
            // only here.
            String mobile = (String) item.get("mobile");
            String userMobile = (String) item.get("usermobile");
            String filePath = (String) item.get("filePath");
            String pdfPath = (String) item.get("pdfPath");
            String id = (String) item.get("id");


            prescriptionHolder.doctorText.setText(doctorName);
            prescriptionHolder.hospitalText.setText(hospitalName);
            prescriptionHolder.patientNameText.setText(patientName);
            prescriptionHolder.mobileText.setText(mobile);
            prescriptionHolder.userMobileText.setText(userMobile);
            prescriptionHolder.filePathText.setText(filePath);
            prescriptionHolder.idText.setText(id);

            // Only the card's action area gets this listener, with the row's filePath and
            // doctorName read above.
            prescriptionHolder.actionLayout.setOnClickListener(new ListItemClickListener(this,filePath,doctorName,11));


            prescriptionHolder.coverImage.setOnClickListener(new ButtonClickListener(this,10,holder));

        }
        else  if (getItemViewType(position) == bannerViewType) {
            // Banner rows get a LayoutViewHolder from onCreateViewHolder, so this cast matches.
            LayoutViewHolder viewHolder = (LayoutViewHolder) holder;
            // The one bannerAd from the activity is rendered into every banner row; when it is
            // null or not yet loaded, the row collapses with GONE.
            if (activity.bannerAd != null && activity.bannerAd.isAdLoaded()) {
                viewHolder.container.setVisibility(View.VISIBLE);
                // Render the Banner Ad
                View bannerAdView = NativeBannerAdView.render(activity, activity.bannerAd, NativeBannerAdView.Type.HEIGHT_120);
                // Clears whatever an earlier binding of this recycled holder added, so the
                // container never shows two ads.
                viewHolder.container.removeAllViews();
                viewHolder.container.addView(bannerAdView);
            }
            else {
                // Hide the container if the ad is not loaded
                viewHolder.container.setVisibility(View.GONE);
            }
        }
        else  if (getItemViewType(position) == nativeViewType) {
            NativeAdViewHolder nativeAdViewHolder = (NativeAdViewHolder) holder;
            if (activity.nativeAd != null && activity.nativeAd.isAdLoaded()) {
                nativeAdViewHolder.container.setVisibility(View.VISIBLE);
                // Render the Big Native Ad
                View bigNativeAdView = NativeAdView.render(activity, activity.nativeAd);
                nativeAdViewHolder.container.removeAllViews();
                // Width fills the container while height is fixed at 800 pixels.
                nativeAdViewHolder.container.addView(bigNativeAdView, new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 800));
            } else {
                // Hide the container if the ad is not loaded
                nativeAdViewHolder.container.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Type 0 inflates the prescription card and looks up each child once here, so binding
        // needs no findViewById calls.
        if (viewType == 0) {// Inflate the custom post screen layout

            View rowView = inflater.inflate(R.layout.rx_root_tile, parent, false);
            PrescriptionViewHolder viewHolder = new PrescriptionViewHolder(rowView);
            viewHolder.hospitalText = rowView.findViewById(R.id.large_rect_two_large_shape_text);
            viewHolder.doctorText = rowView.findViewById(R.id.medium_left_squPari_small_squCircle_text);
            viewHolder.patientNameText = rowView.findViewById(R.id.medium_four_thr_cir_roundDiv_lef_lab_one_line_simp_left_simp_text);
            viewHolder.mobileText = rowView.findViewById(R.id.medium_three_thr_cir_roundDiv_lab_one_line_inn_text);
            viewHolder.filePathText = rowView.findViewById(R.id.large_three_squRec_profge_middle_gradient_view_text7);
            viewHolder.coverImage = rowView.findViewById(R.id.image_banner);
            viewHolder.userMobileText = rowView.findViewById(R.id.gadget_card_10_content_text_view);
             viewHolder.actionLayout = rowView.findViewById(R.id.medium_eleven_text_four_text_shape_card_view_in_circ_tex_fou_secondary);
            viewHolder.idText = rowView.findViewById(R.id.large_rect_two_large_shape_text_view6);

            return viewHolder;


        } else if(viewType == bannerViewType) {
            // The banner layout's container is what onBindViewHolder fills or hides.
            View bannerView = inflater.inflate(R.layout.sentinel_banner_root, parent, false);
            LayoutViewHolder layoutViewHolder = new LayoutViewHolder(bannerView);
            layoutViewHolder.container = bannerView.findViewById(R.id.banner_ad_container);

            return layoutViewHolder;
        }else {

            // Any other type lands here; getItemViewType only otherwise returns nativeViewType.
            View nativeAdView = inflater.inflate(R.layout.obelesk_photo_carousel, parent, false);
            NativeAdViewHolder nativeAdViewHolder = new NativeAdViewHolder(nativeAdView);
            nativeAdViewHolder.container = nativeAdView.findViewById(R.id.big_native_ad_container);
            LinearLayout linearLayout = nativeAdView.findViewById(R.id.topLayout);

            return nativeAdViewHolder;
        }


    }




    @Override
    public int getItemCount() {
        // Ad rows count too, since they are entries in items just like prescriptions.
        return items.size();
    }


}
