/*
 * Expands a collapsed post body in a HashtagPostViewHolder on tap and hides the see-more button.
 * Modes other than 0 also hide the ellipsis text.
 */
package app.ui3;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final HashtagPostViewHolder holder;
    public final int mode;

    public ExpandClickListener(HashtagPostViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        HashtagPostViewHolder holder = this.holder;
        switch (this.mode) {
            case 0:
                // Integer.MAX_VALUE lifts the line limit.
                holder.postBody.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(View.GONE);
                break;
            default:
                holder.postBody.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(View.GONE);
                // Only this branch touches ellipsisText; mode 0 leaves that view as it was.
                holder.ellipsisText.setVisibility(View.GONE);
                break;
        }
    }
}
