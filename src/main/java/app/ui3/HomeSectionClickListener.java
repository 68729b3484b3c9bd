/*
 * Click listener for the home screen's section entries: the index fixed at construction decides
 * which activity is started from the host adapter's home context.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.AllPost;
import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.Donation_List;
import com.sydenex.apartment.Live;
import com.sydenex.apartment.Prescription_list;

public final class HomeSectionClickListener
implements View.OnClickListener {
    public final UserHomeAdapter host;
    public final int index;

    public HomeSectionClickListener(UserHomeAdapter host, int index) {
        this.host = host;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        UserHomeAdapter host = this.host;
        int index = this.index;
        // Indexes 0 to 4 open AllPost, Apartmentlist, Live, Donation_List and Prescription_list in
        // that order; any other index, such as 5 or -1, leaves the click with no effect.
        if (index == 0) {
            Intent intent = new Intent(host.home, AllPost.class);
            host.home.startActivity(intent);
        } else if (index == 1) {
            Intent intent = new Intent(host.home, Apartmentlist.class);
            host.home.startActivity(intent);
        } else if (index == 2) {
            Intent intent = new Intent(host.home, Live.class);
            host.home.startActivity(intent);
        } else if (index == 3) {
            Intent intent = new Intent(host.home, Donation_List.class);
            host.home.startActivity(intent);
        } else if (index == 4) {
            Intent intent = new Intent(host.home, Prescription_list.class);
            host.home.startActivity(intent);
        }
    }

}
