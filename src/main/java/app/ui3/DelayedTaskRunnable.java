/*
 * Performs one deferred UI action on a target chosen by mode. It advances a UserHome image pager,
 * stops a User_Hospital refresh spinner, or hands a ProfileCallback's stored item and view to its
 * listener. The target's class must match the mode, or the cast throws ClassCastException.
 */
package app.ui3;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.events.ItemViewListener;
import app.events.ViewItem;
import app.callback.ProfileCallback;

import com.sydenex.apartment.UserHome;
import com.sydenex.apartment.User_Hospital;

public final class DelayedTaskRunnable implements Runnable {

    public final int mode;
    public final Object target;

    public DelayedTaskRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                UserHome home = (UserHome)this.target;
                // Wraps to the first page once currentPage reaches the image count. With 3 images
                // the pages go 0, 1, 2, then back to 0.
                if (home.currentPage == home.imageUrls.size()) {
                    home.currentPage = 0;
                }

                ViewPager pager = home.viewPager;
                // Post-increment: the pager moves to the old value, while currentPage already
                // points at the page for the next run.
                int index = home.currentPage++;
                pager.setCurrentItem(index, true);
                break;

            case 1:
                ((User_Hospital)this.target).swipeRefresh.setRefreshing(false);
                break;
            case 2:
            default:
                ProfileCallback callback = (ProfileCallback)this.target;
                ItemViewListener listener = (ItemViewListener)callback.listener;
                // With no listener set, nothing is forwarded.
                if (listener != null) {
                    listener.onItemView((ViewItem)callback.item,(View) callback.view,true);
                }

                return;
        }

    }
}
