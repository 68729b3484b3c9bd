/*
 * Expands a clipped post when its see-more control is clicked. The post text's line limit is
 * raised to Integer.MAX_VALUE so the whole text shows, and the see-more button is set to GONE.
 * Mode 0 and every other mode run the same two steps.
 */
package app.ui3;

import android.view.View;

public final class PostExpandClickListener
implements View.OnClickListener {
    public final int mode;
    public final PostViewHolder holder;

    public PostExpandClickListener(PostViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PostViewHolder holder = this.holder;
                holder.postText.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(View.GONE);
                return;
            }
            default: {
                PostViewHolder holder = this.holder;
                holder.postText.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(View.GONE);
                return;
            }
        }
    }
}
