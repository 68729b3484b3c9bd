package app.events;

import android.view.View;

/**
 * Listener that DelayedTaskRunnable's last mode hands an item and its view to.
 */
public interface ItemViewListener {
    void onItemView(ViewItem item, View view, boolean shown);
}
