/*
 * Acts on the row whose holder was clicked, looking up its position at click time so it follows
 * moves and removals. The delete path keeps three things in step: the adapter's items, the
 * RecyclerView animation and the fragment's saved list.
 */
package app.ui3;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sydenex.apartment.R;

/**
 * Buttons of a patient row (MixedRowAdapter mode 0, host DoctorHomeFragment). Mode 0 (photo)
 * dials the patient, mode 1 (edit) asks how far to move the patient down the list, any other
 * mode (delete) takes the patient off the list and saves it.
 */
public final class RowClickListener implements View.OnClickListener {
    public final MixedRowAdapter adapter;
    public final PatientRowHolder holder;
    public final int mode;

    public RowClickListener(MixedRowAdapter adapter, PatientRowHolder holder, int mode) {
        this.adapter = adapter;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        // The cast runs before the position check, so the adapter's host must be a
        // DoctorHomeFragment for every click.
        DoctorHomeFragment fragment = (DoctorHomeFragment) adapter.host;
        int position = holder.getAdapterPosition();
        // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or rebound.
        // Such clicks, and any index past the end of the list, are ignored.
        if (position < 0 || position >= adapter.items.size()) {
            return;
        }
        switch (mode) {
            case 0:
                Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.mobileText.getText()));
                view.getContext().startActivity(dial);
                break;
            case 1:
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(holder.nameText.getText());
                // The position is captured now and handed to LimitDialogListener, with 0 for the
                // move-down-5 button and 1 for the move-down-10 button.
                builder.setPositiveButton(R.string.move_down_5, new LimitDialogListener(fragment, position, 0));
                builder.setNegativeButton(R.string.move_down_10, new LimitDialogListener(fragment, position, 1));
                builder.show();
                break;
            default:
                // The order is remove, then notify, then renumber and save, so the saved list
                // matches what is shown.
                adapter.items.remove(position);
                adapter.notifyItemRemoved(position);
                fragment.renumberItems();
                fragment.savePatientList();
                break;
        }
    }
}
