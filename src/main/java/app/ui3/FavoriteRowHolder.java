/*
 * A plain RecyclerView row holder with eight public view fields. The constructor hands the view to
 * the superclass and assigns none of the fields, so they start null.
 */
package app.ui3;

public final class FavoriteRowHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public android.widget.TextView doctorNameText;
    public android.widget.TextView hospitalLocationText;
    public android.widget.TextView hospitalNameText;
    public android.widget.TextView expertText;
    public android.widget.TextView degreeText;
    public android.widget.TextView doctorIdText;
    public android.widget.ImageView photoImage;
    public android.widget.LinearLayout detailsLayout;

    public FavoriteRowHolder(android.view.View view) {
        super(view);
    }
}
