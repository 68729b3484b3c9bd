/*
 * Caches the child views of one patient row so MixedRowAdapter can bind it without repeated
 * lookups. Each field starts null and is filled by MixedRowAdapter.onCreateViewHolder right after
 * construction.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PatientRowHolder extends RecyclerView.ViewHolder {

    public Button  deleteButton;

    public Button  editButton;

    public TextView  indexText;

    public ImageView  photoImage;

    public TextView  mobileText;

    public TextView  nameText;

    public TextView  newPatientText;

    public TextView  userIdText;

    public PatientRowHolder(View itemView) {
        super(itemView);
    }

}
