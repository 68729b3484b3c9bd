/*
 * A row holder whose constructor only passes the view up to RecyclerView.ViewHolder. Every view
 * field stays null until the binding code assigns it.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DoctorListViewHolder
extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView hospitalNameView;
    public TextView hospitalLocationView;
    public TextView doctorNameView;
    public TextView expertView;
    public TextView degreeView;
    public TextView doctorIdView;
    public LinearLayout container;

    public DoctorListViewHolder(View view) {
        super(view);
    }
}
