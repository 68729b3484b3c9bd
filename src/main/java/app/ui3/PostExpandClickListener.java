package app.ui3;

import android.view.View;

public final class PostExpandClickListener
implements View.OnClickListener {
    public final int mode;
    public final PostViewHolder target;

    public PostExpandClickListener(PostViewHolder postViewHolder, int mode) {
        this.mode = mode;
        this.target = postViewHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                PostViewHolder holder = this.target;
                holder.getClass();
                holder.postText.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(8);
                return;
            }
            default: {
                PostViewHolder holder = this.target;
                holder.postText.setMaxLines(Integer.MAX_VALUE);
                holder.seeMoreButton.setVisibility(8);
                return;
            }
        }
    }
}
