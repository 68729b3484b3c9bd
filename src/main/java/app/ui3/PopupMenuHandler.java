/*
 * Handles the fragment's popup menu: nav_view2 opens the limit dialog, and nav_view1 asks for
 * confirmation in an AlertDialog built from the fragment's delete texts. ConfirmClickListener with
 * code 3 sits on the positive button and CancelClickListener with code 11 on the negative one.
 * Returning true marks these two items as handled.
 */
package app.ui3;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.sydenex.apartment.R;

import app.dialog.CancelClickListener;
import dialog.ConfirmClickListener;

public final class PopupMenuHandler implements PopupMenu.OnMenuItemClickListener {
    public final DoctorHomeFragment fragment;
    public PopupMenuHandler(DoctorHomeFragment doctorHomeFragment) {
        this.fragment = doctorHomeFragment;
    }
    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        DoctorHomeFragment fragment = this.fragment;
        if (itemId == R.id.nav_view2) {
            fragment.showLimitDialog();
            return true;
        } else if (itemId != R.id.nav_view1) {
            // Any other item returns false, leaving the click unconsumed for other menu handling.
            return false;
        } else {
            String title = fragment.DeleteJoinTitle;
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setTitle(title);
            builder.setMessage(fragment.DeleteJoinCaption);
            builder.setPositiveButton(fragment.DeleteJoinAlert, new ConfirmClickListener(fragment, 3));
            builder.setNegativeButton(fragment.SaveAlert, new CancelClickListener(11));
            builder.show();
            return true;
        }
    }
}
