/*
 * Holds the LinearLayout container of one row, which stays null until it is assigned after
 * construction.
 */
package app.ui3;

public final class ContainerHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.LinearLayout container;

    public ContainerHolder(android.view.View view) {
        super(view);
    }
}
