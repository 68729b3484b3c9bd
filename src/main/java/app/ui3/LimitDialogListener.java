/*
 * Dialog button handler for DoctorHomeFragment. It calls moveItem on the chosen position with a
 * limit of 5 in mode 0, or 10 in any other mode. It shows limitExceededText when the list is
 * within that limit, then dismisses the dialog.
 */
package app.ui3;

import android.content.DialogInterface;
import android.widget.Toast;

public final class LimitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final DoctorHomeFragment fragment;
    public final int position;

    public LimitDialogListener(DoctorHomeFragment fragment, int position, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                int selectedPosition = position;
                DoctorHomeFragment fragment = this.fragment;
                // The size check below runs after moveItem has changed the list.
                DoctorHomeFragment.moveItem(fragment, selectedPosition, 5);

                // The hint shows when the list holds no more than the limit, checked after
                // moveItem returns. With limit 5, 5 patients give a toast and 6 do not.
                if (fragment.patientList.size() < 6) {
                    Toast.makeText(fragment.requireContext(), fragment.limitExceededText, Toast.LENGTH_SHORT).show();
                }

                // Dismissed explicitly, so the dialog closes even when no toast is shown.
                dialog.dismiss();
                break;
            default:
                selectedPosition = position;
                fragment = this.fragment;
                // The same flow with a limit of 10: a list of 10 patients gives a toast, while 11
                // does not.
                DoctorHomeFragment.moveItem(fragment, selectedPosition, 10);

                if (fragment.patientList.size() < 11) {
                    Toast.makeText(fragment.requireContext(), fragment.limitExceededText, Toast.LENGTH_SHORT).show();
                }

                dialog.dismiss();
        }
    }
}
