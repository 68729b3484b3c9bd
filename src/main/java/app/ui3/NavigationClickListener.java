/*
 * Opens a screen from a post row of AllPostAdapter, using the adapter's host activity as the
 * launch context. Action 0 stores the target in Image_show's static imageUrl field and starts
 * Image_show, and action 1 does the same for Profile_Show. Any other action starts User_Hospital
 * with the target in the hospital_name extra.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;
import com.sydenex.apartment.User_Hospital;

public final class NavigationClickListener implements View.OnClickListener {
    public final int action;
    public final AllPostAdapter owner;
    public final String target;

    public NavigationClickListener(AllPostAdapter owner, String target, int action) {
        this.action = action;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // The static field is written before startActivity, so the value is already in
                // place when the new activity is launched.
                Image_show.imageUrl = target;
                Intent imageIntent = new Intent(owner.host, Image_show.class);
                owner.host.startActivity(imageIntent);
                break;
            case 1:
                Profile_Show.imageUrl = target;
                Intent profileIntent = new Intent(owner.host, Profile_Show.class);
                owner.host.startActivity(profileIntent);
                break;
            default:
                Intent hospitalIntent = new Intent(owner.host, User_Hospital.class);
                hospitalIntent.putExtra("hospital_name", target);
                owner.host.startActivity(hospitalIntent);
                break;
        }
    }
}
