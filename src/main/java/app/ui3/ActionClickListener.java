/*
 * Click handler for DoctorHomeFragment, where the int mode picks the action. Mode 0 swaps the
 * empty layout for the list, shows the saved serial number and reloads the data. Any other mode
 * opens the doctor options popup menu.
 */
package app.ui3;

import android.view.View;
import android.widget.PopupMenu;

import com.sydenex.apartment.R;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final DoctorHomeFragment fragment;

    public ActionClickListener(DoctorHomeFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                DoctorHomeFragment fragment = this.fragment;
                fragment.emptyLayout.setVisibility(View.GONE);
                fragment.swipeRefresh.setVisibility(View.VISIBLE);
                // A missing serialNumber reads as 0, so the label then shows " 0".
                int number = fragment.mPrefs.getInt("serialNumber", 0);
                fragment.tvserial.setText(" " + number);
                // The limit comes from the limitNumber_null preference, which defaults to 0, and
                // the name comes from CurrentHospital; fetch_apartment runs before loadData.
                fragment.fetch_apartment(null, fragment.mPrefs.getInt("limitNumber_null", 0), com.sydenex.apartment.CurrentHospital.name);
                fragment.loadData();
                fragment.recyclerView.setVisibility(View.VISIBLE);
                break;
            default:

                fragment = this.fragment;
                // The popup is anchored on the doctor picture, so it opens at that view and not at
                // the view that was clicked.
                PopupMenu popupMenu = new PopupMenu(fragment.getActivity(), fragment.doctorPicture);
                popupMenu.getMenuInflater().inflate(R.menu.doctor_menu_options, popupMenu.getMenu());
                // A PopupMenuHandler bound to the same fragment handles menu selections.
                popupMenu.setOnMenuItemClickListener(new PopupMenuHandler(fragment));
                popupMenu.show();
        }
    }
}
