/*
 * Listens to DoctorHome's drawer and flips two toolbar controls, so that drawerOpen and
 * drawerAction are never shown together after an open or close.
 */
package ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.R;

/**
 * Swaps DoctorHome's two drawer controls in the toolbar: drawerOpen shows while the drawer is open,
 * drawerAction while it is closed (DoctorHome.onBackPressed restores the closed state).
 */
public final class DrawerToolbarListener implements DrawerLayout.DrawerListener {
    public final DoctorHome home;
    public final MaterialToolbar toolbar;

    public DrawerToolbarListener(DoctorHome home, MaterialToolbar toolbar) {
        this.home = home;
        this.toolbar = toolbar;
    }

    @Override
    public final void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }

    @Override
    public final void onDrawerOpened(@NonNull View drawerView) {
        // Both ids are looked up on every event; the toolbar must contain them, or findViewById
        // returns null and setVisibility throws.
        toolbar.findViewById(R.id.drawerOpen).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.drawerAction).setVisibility(View.GONE);
    }

    @Override
    public final void onDrawerClosed(@NonNull View drawerView) {
        toolbar.findViewById(R.id.drawerOpen).setVisibility(View.GONE);
        // GONE rather than INVISIBLE, so the hidden control frees its toolbar space.
        toolbar.findViewById(R.id.drawerAction).setVisibility(View.VISIBLE);
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
    }
}
