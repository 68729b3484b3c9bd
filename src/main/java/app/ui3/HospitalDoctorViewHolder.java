/*
 * Holds the views of one doctor row, such as name, degree, expertise, patient counts and a comment
 * area, as public fields left for code outside the constructor to assign.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor stores only the item view; every view field stays null until assigned elsewhere.
 */
public final class HospitalDoctorViewHolder extends RecyclerView.ViewHolder {

    public Button commentButton;
    public TextView degreeView;
    public TextView currentPatientView;
    public LinearLayout commentLayout;
    public TextView hospitalNameView;
    public TextView doctorIdView;
    public TextView patientLimitView;
    public TextView expertView;
    public TextView nameView;

    public HospitalDoctorViewHolder(View view) {
        super(view);
    }
}
