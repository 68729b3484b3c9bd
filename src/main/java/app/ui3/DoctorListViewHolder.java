package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DoctorListViewHolder
extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public ImageView avatarView;
    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;
    public TextView specialityView;
    public TextView feeView;
    public TextView ratingView;
    public LinearLayout container;

    public DoctorListViewHolder(View view) {
        super(view);
    }
}
