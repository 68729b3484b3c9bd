/*
 * Opens a full-screen image from a Donation_Details screen. Mode 0 hands the static thumbnailUrl
 * to Image_show, and any other mode hands donorImageUrl to Profile_Show.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Donation_Details;
import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;

public final class DonationDetailsClickListener implements View.OnClickListener {

    public final Donation_Details details;
    public final int mode;

    public DonationDetailsClickListener(Donation_Details details, int mode) {
        this.mode = mode;
        this.details = details;
    }

    @Override
    public final void onClick(View view) {
        Donation_Details details = this.details;
        switch (this.mode) {
            case 0:
                // The URL travels through a static field, not Intent extras, so it must be set
                // before startActivity.
                Image_show.imageUrl = Donation_Details.thumbnailUrl;
                details.startActivity(new Intent(details, Image_show.class));
                break;
            default:
                Profile_Show.imageUrl = Donation_Details.donorImageUrl;
                details.startActivity(new Intent(details, Profile_Show.class));
                break;
        }
    }
}
