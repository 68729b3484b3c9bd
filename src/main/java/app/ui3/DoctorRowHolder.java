/*
 * A RecyclerView row holder that exposes text views for name, hospital, degree, expertise, id,
 * current count and patient limit, plus one action button, as public fields for the binding code
 * to fill and read.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor assigns none of these views, so each stays null until it is set from outside.
 */
public final class DoctorRowHolder extends RecyclerView.ViewHolder {
    
    public TextView nameView;
    public TextView hospitalNameView;
    public TextView currentCountView;
    public TextView degreeView;
    public Button actionButton;
    public TextView expertView;
    public TextView doctorIdView;
    public TextView patientLimitView;

    public DoctorRowHolder(View itemView) {
        super(itemView);
    }
}
