/*
 * Opens another screen from a saved-post row, launching from the PostSaveActivity that hosts the
 * ReplyAdapter. Mode 0 puts the value in Image_show's static imageUrl, and mode 1 does the same
 * for Profile_Show. Any other mode passes the value to User_Hospital as the hospital_name extra.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.PostSaveActivity;
import com.sydenex.apartment.Profile_Show;
import com.sydenex.apartment.User_Hospital;

public final class PostNavigationListener implements View.OnClickListener {

    public final int mode;
    public final    ReplyAdapter adapterContext;
    public final    String        value;

    public PostNavigationListener(ReplyAdapter adapterContext, String value, int mode) {
        this.mode = mode;
        this.adapterContext = adapterContext;
        this.value = value;
    }

    @Override
    public void onClick(View view) {
        if (this.mode == 0) {
            // The URL travels in a static field, not the intent. It must be set before
            // startActivity, and the next tap overwrites it.
            Image_show.imageUrl = this.value;
            Intent intent = new Intent((PostSaveActivity) this.adapterContext.host, Image_show.class);
            ((PostSaveActivity) this.adapterContext.host).startActivity(intent);
        } else if (this.mode == 1) {
            Profile_Show.imageUrl = this.value;
            Intent intent = new Intent((PostSaveActivity) this.adapterContext.host, Profile_Show.class);
            ((PostSaveActivity) this.adapterContext.host).startActivity(intent);
        } else {
            Intent intent = new Intent((PostSaveActivity) this.adapterContext.host, User_Hospital.class);
            // Only the hospital name goes through the intent extra.
            intent.putExtra("hospital_name", this.value);
            ((PostSaveActivity) this.adapterContext.host).startActivity(intent);

        }
    }
}
