package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Donation_Details;

/**
 * Hands one donation's fields to Donation_Details through its static fields, then starts it. A
 * later click overwrites what an earlier one set.
 */
public final class DonationClickListener implements View.OnClickListener {
    public final int kind;
    public final DonationListAdapter adapter;
    public final String title;
    public final String subtitle;
    public final String amount;
    public final String purpose;
    public final String contact;
    public final String location;
    public final String date;
    public final String status;
    public final String description;
    public final String image;

    /**
     * Eleven strings in a fixed order. onClick copies them to Donation_Details by position, so
     * reordering the arguments changes what that screen receives.
     */
    public DonationClickListener(DonationListAdapter adapterP, String titleP, String subtitleP, String amountP, String purposeP, String contactP, String locationP, String dateP, String statusP, String descriptionP, String imageP,int kind) {
        this.kind = kind;
        this.adapter = adapterP;
        this.title = titleP;
        this.subtitle = subtitleP;
        this.amount = amountP;
        this.purpose = purposeP;
        this.contact = contactP;
        this.location = locationP;
        this.date = dateP;
        this.status = statusP;
        this.description = descriptionP;
        this.image = imageP;
    }



        @Override
        public final void onClick(View v) {
            switch (this.kind) {
                case 0:
                    Donation_Details.purpose = this.title;
                    Donation_Details.donorName = this.subtitle;
                    Donation_Details.amount = this.amount;
                    Donation_Details.note = this.purpose;
                    Donation_Details.date = this.contact;
                    Donation_Details.title = this.location;
                    Donation_Details.location = this.date;
                    Donation_Details.status = this.status;
                    Donation_Details.donorImageUrl = this.description;
                    Donation_Details.thumbnailUrl = this.image;
                    // All statics are assigned before startActivity, so they are in place when the
                    // intent is sent.
                    Intent intent2 = new Intent(this.adapter.donationList, Donation_Details.class);
                    this.adapter.donationList.startActivity(intent2);
                    break;
                // Covers every kind other than 0.
                default:
                    Donation_Details.purpose = this.title;
                    Donation_Details.donorName = this.subtitle;
                    Donation_Details.amount = this.amount;
                    Donation_Details.note = this.purpose;
                    Donation_Details.date = this.contact;
                    Donation_Details.title = this.location;
                    Donation_Details.status = this.date;
                    Donation_Details.location = this.status;
                    Donation_Details.donorImageUrl = this.description;
                    Donation_Details.thumbnailUrl = this.image;
                    Intent intent = new Intent(this.adapter.donationList, Donation_Details.class);
                    this.adapter.donationList.startActivity(intent);
                    break;
            }
        }
}
