package app.ui3;

import android.view.View;

/**
 * Expands a clamped description. 0 hides only the see-more button; any other value also hides its
 * container.
 */
public final class ExpandClickListener implements View.OnClickListener {
    public final HashtagPostViewHolder holder;
    public final int switching_field;

    public ExpandClickListener(HashtagPostViewHolder postViewHolder5, int i) {
        this.switching_field = i;
        this.holder = postViewHolder5;
    }

    @Override
    public final void onClick(View view) {
        HashtagPostViewHolder postViewHolder5 = this.holder;
        switch (this.switching_field) {
            case 0:
                // Integer.MAX_VALUE lifts the line limit, and 8 is View.GONE.
                postViewHolder5.postBody.setMaxLines(Integer.MAX_VALUE);
                postViewHolder5.seeMoreButton.setVisibility(8);
                break;
            default:
                postViewHolder5.postBody.setMaxLines(Integer.MAX_VALUE);
                postViewHolder5.seeMoreButton.setVisibility(8);
                postViewHolder5.ellipsisText.setVisibility(8);
                break;
        }
    }
}
