/*
 * Row holder for a RecyclerView list of live doctors. It keeps three text views and two buttons as
 * public fields, and its constructor only hands the row view to RecyclerView.ViewHolder without
 * looking anything up.
 */
package app.ui3;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LiveDoctorViewHolder extends RecyclerView.ViewHolder {
    public TextView hospitalText;
    public TextView doctorText;
    public TextView idText;
    public Button actionButton;
    public ImageButton menuButton;

    /**
     * View fields stay null until LiveFeedAdapter.onCreateViewHolder assigns them right after construction.
     */
    public LiveDoctorViewHolder(View itemView) {
        super(itemView);
    }
}
