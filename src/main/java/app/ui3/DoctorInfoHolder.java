package app.ui3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each view field stays null until whoever inflates the row assigns it.
 */
public final class DoctorInfoHolder extends RecyclerView.ViewHolder {

    public TextView hospitalNameText;

    public TextView doctorNameText;

    public TextView newPatientText;

    public TextView indexText;

    public TextView mobileText;

    public TextView idText;

    public TextView dateTimeText;

    public TextView nameText;

    public DoctorInfoHolder(View view) {
        super(view);
    }

}
