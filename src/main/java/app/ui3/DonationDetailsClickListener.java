package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Donation_Details;
import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;

/**
 * 0 opens Image_show and any other value opens Profile_Show. Each static field is set before
 * startActivity, so the new screen finds it when it starts.
 */
public final class DonationDetailsClickListener implements View.OnClickListener {

    public final Donation_Details details;
    public final int switching_field;

    public DonationDetailsClickListener(Donation_Details donation_Details, int i) {
        this.switching_field = i;
        this.details = donation_Details;
    }

    @Override
    public final void onClick(View view) {
        Donation_Details donation_Details = this.details;
        switch (this.switching_field) {
            case 0:
                Image_show.imageUrl = Donation_Details.thumbnailUrl;
                donation_Details.startActivity(new Intent(donation_Details, (Class<?>) Image_show.class));
                break;
            default:
                Profile_Show.imageUrl = Donation_Details.donorImageUrl;
                donation_Details.startActivity(new Intent(donation_Details, (Class<?>) Profile_Show.class));
                break;
        }
    }
}
