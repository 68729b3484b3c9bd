/*
 * Expands a hospital item's truncated post text when tapped, by lifting its line limit and hiding
 * the see-more button. Both modes do the same thing, so the mode value changes nothing here.
 */
package app.ui3;

import android.view.View;

public final class ReadMoreClickListener implements View.OnClickListener {
    public final int mode;
    public final HospitalViewHolder owner;

    public ReadMoreClickListener(HospitalViewHolder hospitalViewHolder, int mode) {
        this.mode = mode;
        this.owner = hospitalViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                owner.postTextView.setMaxLines(Integer.MAX_VALUE);
                owner.seeMoreButton.setVisibility(View.GONE);
                return;
            default:
                owner.postTextView.setMaxLines(Integer.MAX_VALUE);
                owner.seeMoreButton.setVisibility(View.GONE);
                return;
        }
    }
}
