/*
 * Holds one RecyclerView, fixed at construction, for the code that manages its children.
 */
package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** LIB-INTERNAL: the RecyclerView whose children app.ui3.ChildHelper (kind 6) manages. */
public final class ChildHelperCallback {
    public final RecyclerView recyclerView;

    public ChildHelperCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
