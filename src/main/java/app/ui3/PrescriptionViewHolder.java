/*
 * Row holder for a RecyclerView list of prescriptions. It keeps seven text views, an action layout
 * and a cover image as public fields for the adapter to set and bind, and the constructor only
 * passes the row view on.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PrescriptionViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor looks up no views, so these fields stay null until assigned.
     */
    public TextView patientNameText, userMobileText, doctorText, hospitalText, idText, filePathText, mobileText;
    public LinearLayout actionLayout;
    public ImageView coverImage;
    public PrescriptionViewHolder(View itemView) {
        super(itemView);
    }
}
