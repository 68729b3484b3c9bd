/*
 * Shows one donation's details. On create, it copies the class's static string fields into the
 * text views, loads the donor image and the thumbnail with Picasso, and starts a native banner ad.
 * The values come only from those static fields, never from the launching Intent, so they have to
 * be filled before onCreate runs. Click listeners on the close button, the thumbnail and the donor
 * image are attached in onCreate, and onDestroy releases the ad.
 */
package com.sydenex.apartment;

import app.ui.ClickHandler;

import com.squareup.picasso.Picasso;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui3.DetailsAdListener;
import app.ui3.DonationDetailsClickListener;

    public class Donation_Details extends AppCompatActivity {
        public final String tag = Donation_Details.class.getSimpleName();
        // Native Ad
        public NativeBannerAd bannerAd;
        public CircleImageView donorImageView;
        public ImageView thumbnailView,  closeButton;
        public TextView donorNameView, addressView, mobileView, bloodGroupView, locationView, donationIdView, ageView, donationMobileView;

        // Values shown on this screen
        public static String donorImageUrl, thumbnailUrl, donorName, address, mobile, location, donationMobile, donationId, age, bloodGroup;
        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.donation_detail_item);

            // Initialize views
            donorImageView = findViewById(R.id.donor_image);
            thumbnailView = findViewById(R.id.donation_item_view);
            closeButton = findViewById(R.id.closeButton);
            donorNameView = findViewById(R.id.donor_name);
            // Field names and layout ids differ here: the address goes to bank_name and the donationMobile
            // goes to account_number_view. Match by id when editing.
            addressView = findViewById(R.id.bank_name);
            // The remaining fields follow the same pattern: mobile goes to donation_amount_view,
            // bloodGroup to donation_date, location to donation_status, age to location_view and
            // donationId to donation_purpose.
            mobileView = findViewById(R.id.donation_amount_view);
            donationMobileView = findViewById(R.id.account_number_view);
            bloodGroupView = findViewById(R.id.donation_date);
            locationView = findViewById(R.id.donation_status);
            ageView = findViewById(R.id.location_view);
            donationIdView = findViewById(R.id.donation_purpose);
            // Instantiate an NativeBannerAd object.
            bannerAd = new NativeBannerAd(this, "YOUR_PLACEMENT_ID");
            // Create ad listener.
            NativeAdListener nativeAdListener = new DetailsAdListener(this);

            // load an ad.
            bannerAd.loadAd(
                    bannerAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .build());

            // A null static field shows as an empty text view.
            donorNameView.setText(donorName);
            addressView.setText(address);
            mobileView.setText(mobile);
            donationMobileView.setText(donationMobile);
            bloodGroupView.setText(bloodGroup);
            locationView.setText(location);
            donationIdView.setText(donationId);
            ageView.setText(age);
            closeButton.setOnClickListener(new ClickHandler(this, 6));
            SharedPreferences sharedPreferences = getSharedPreferences(
                    "AppPrefs", MODE_PRIVATE);

            String userName = sharedPreferences.getString("username",""); // Default to empty string if not found
            String userMobile = sharedPreferences.getString("UserMobile","");

            // Every branch below writes this same log line, so only the count varies. Both values
            // empty writes it once more. Only the mobile set writes it three more times, only the
            // name set two more, and both set four more.
            Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);

            if (userMobile != null && !userMobile.isEmpty()){
                Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);
            }
            if ((userMobile == null || userMobile.isEmpty()) && (userName == null || userName.isEmpty())){
                Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);
            }
            else {
                if (userMobile != null && !userMobile.isEmpty()){
                    Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);
                }
                if (userName != null &&  !userName.isEmpty()){
                    Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);
                }

                Log.e("UserRegisterName", "UserMobile"+userMobile+"username" + userName);
            }

// Load donor image
            if (donorImageUrl != null && donorImageView != null) {
                Picasso.get().load(donorImageUrl).into(donorImageView, null);
            }
// Load thumbnail
            if (thumbnailUrl != null && thumbnailView != null) {
                Picasso.get().load(thumbnailUrl).into(thumbnailView, null);
            }
            // Index 0 goes to the thumbnail and index 1 to the donor image, each with its own
            // DonationDetailsClickListener.
            View.OnClickListener thumbnailClickListener = new DonationDetailsClickListener(this, 0);
            thumbnailView.setOnClickListener(thumbnailClickListener);
            donorImageView.setOnClickListener(new DonationDetailsClickListener(this, 1));

        }

        @Override
        public final void onDestroy() {
            // Releases the ad created in onCreate before the activity is torn down.
            bannerAd.destroy();
            super.onDestroy();
        }
    }
