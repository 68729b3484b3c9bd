package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

public final  class NativeAdViewHolder extends y0.W_2 {

    /**
     * Not set here; PrescriptionAdapter assigns it after construction, so it is null until then.
     */
    public LinearLayout container;


    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

}
