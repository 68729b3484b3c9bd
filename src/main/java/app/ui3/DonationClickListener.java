/*
 * Captures one donation's fields when a list row is bound and, on click, copies them into static
 * fields of Donation_Details before starting that activity. The static fields act as shared state
 * between this listener and the activity, and they are written before startActivity so the values
 * are in place when the intent is sent. A later click on another row overwrites them. The
 * adapter's donationList serves as both the Intent's Context and the caller of startActivity, and
 * kind chooses which branch of onClick runs.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Donation_Details;

public final class DonationClickListener implements View.OnClickListener {
    /**
     * A value of 0 selects the first case in onClick, and every other value falls to the default
     * case.
     */
    public final int kind;
    /**
     * Only its donationList is used, as the Context for the explicit Intent and to start the
     * activity.
     */
    public final DonationListAdapter adapter;
    public final String donationId;
    public final String username;
    public final String mobile;
    public final String donationMobile;
    public final String donationGroup;
    public final String donationAddress;
    public final String donationAge;
    public final String donationLocation;
    public final String images;
    public final String coverImages;

    /**
     * Stores the references as given with no checks, so a null string reaches Donation_Details
     * unchanged.
     */
    public DonationClickListener(DonationListAdapter adapter, String donationId, String username, String mobile, String donationMobile, String donationGroup, String donationAddress, String donationAge, String donationLocation, String images, String coverImages,int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.donationId = donationId;
        this.username = username;
        this.mobile = mobile;
        this.donationMobile = donationMobile;
        this.donationGroup = donationGroup;
        this.donationAddress = donationAddress;
        this.donationAge = donationAge;
        this.donationLocation = donationLocation;
        this.images = images;
        this.coverImages = coverImages;
    }



        @Override
        public final void onClick(View v) {
            switch (this.kind) {
                case 0:
                    Donation_Details.donationId = this.donationId;
                    Donation_Details.donorName = this.username;
                    Donation_Details.mobile = this.mobile;
                    Donation_Details.donationMobile = this.donationMobile;
                    Donation_Details.bloodGroup = this.donationGroup;
                    Donation_Details.address = this.donationAddress;
                    Donation_Details.age = this.donationAge;
                    Donation_Details.location = this.donationLocation;
                    Donation_Details.donorImageUrl = this.images;
                    Donation_Details.thumbnailUrl = this.coverImages;
                    // An explicit Intent to Donation_Details, built from donationList, which must
                    // therefore be a Context.
                    Intent detailsIntent = new Intent(this.adapter.donationList, Donation_Details.class);
                    this.adapter.donationList.startActivity(detailsIntent);
                    break;
                // Reached for any kind other than 0, for example 1 or -1.
                default:
                    Donation_Details.donationId = this.donationId;
                    Donation_Details.donorName = this.username;
                    Donation_Details.mobile = this.mobile;
                    Donation_Details.donationMobile = this.donationMobile;
                    Donation_Details.bloodGroup = this.donationGroup;
                    Donation_Details.address = this.donationAddress;
                    Donation_Details.location = this.donationAge;
                    Donation_Details.age = this.donationLocation;
                    Donation_Details.donorImageUrl = this.images;
                    Donation_Details.thumbnailUrl = this.coverImages;
                    Intent intent = new Intent(this.adapter.donationList, Donation_Details.class);
                    this.adapter.donationList.startActivity(intent);
                    break;
            }
        }
}
