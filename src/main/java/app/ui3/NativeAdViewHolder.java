/*
 * Holds a native ad row; PrescriptionAdapter's onCreateViewHolder assigns container after
 * construction.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final  class NativeAdViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout container;


    public NativeAdViewHolder(View itemView) {
        super(itemView);
    }

}
