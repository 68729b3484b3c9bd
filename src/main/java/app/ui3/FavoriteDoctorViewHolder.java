/*
 * A row holder with public fields for an avatar, a comment layout and five text views.
 * RecyclerView.ViewHolder receives only the item view, and the binding code fills the fields.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of the view fields; they stay null until set by whoever binds this
 * holder.
 */
public final class FavoriteDoctorViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout commentLayout;
    public TextView hospitalNameView;
    public TextView expertView;
    public TextView degreeView;
    public TextView doctorNameView;
    public ImageView avatar;
    public TextView doctorIdView;

    public FavoriteDoctorViewHolder(View view) {
        super(view);
    }
}
