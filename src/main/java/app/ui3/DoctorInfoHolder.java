package app.ui3;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each view field stays null until whoever inflates the row assigns it; callButton is a TextView,
 * not a Button.
 */
public final class DoctorInfoHolder extends RecyclerView.ViewHolder {

    public TextView callButton;

    public TextView currentPatientText;

    public TextView degreeText;

    public TextView expertText;

    public TextView hospitalText;

    public TextView idText;

    public TextView limitText;

    public TextView nameText;

    public DoctorInfoHolder(View view) {
        super(view);
    }

}
