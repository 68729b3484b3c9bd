/*
 * Handles the popup menu for one row of HospitalDoctorsFragment.doctorList, bound to that row's
 * position. Only the select item is acted on. It builds a confirm dialog from the row's doctor
 * map, places the doctor name between the fragment's delete question texts, and wires the positive
 * button to a ReplyDialogListener carrying the hospital name, doctor name, doctor id and position.
 */
package app.ui3;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.sydenex.apartment.R;

import java.util.HashMap;
import java.util.Map;

import app.dialog.CancelClickListener;
import text.TextJoiner;

public final class DoctorMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final HospitalDoctorsFragment owner;
    public final int position;

    public DoctorMenuItemListener(HospitalDoctorsFragment hospitalFragment, int position) {
        this.owner = hospitalFragment;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Any other item returns false, so this listener leaves it unhandled.
        if (menuItem.getItemId() != R.id.select) {
            return false;
        }
        HospitalDoctorsFragment owner = this.owner;
        int position = this.position;
        // A position outside 0..size-1 shows no dialog but still returns true, so the click counts
        // as consumed. For example, position 5 in a 5-item list does nothing.
        if (position >= 0) {
            if (position < owner.doctorList.size()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(owner.requireContext());
                // The row map is copied into a new HashMap before its three string fields are
                // read.
                HashMap doctor = new HashMap((Map) owner.doctorList.get(position));
                String doctorName = (String) doctor.get("doctor_name");
                String hospitalName = (String) doctor.get("hospital_name");
                String doctorId = (String) doctor.get("doctor_id");
                // The title is the hospital name followed directly by the doctor id, with no
                // separator.
                builder.setTitle(hospitalName + doctorId);
                StringBuilder message = new StringBuilder();
                TextJoiner.append(message, owner.deleteQuestionStart, "\n[", doctorName, " ]\n");
                builder.setMessage(message.append(owner.deleteQuestionEnd).toString());
                builder.setPositiveButton(owner.deleteLabel, new ReplyDialogListener(owner, hospitalName, doctorName, doctorId, position));
                builder.setNegativeButton(owner.goBackLabel, new CancelClickListener(12));
                builder.create().show();
            }
        } else {
            owner.getClass();
        }
        return true;
    }

}
