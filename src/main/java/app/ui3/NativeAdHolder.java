/*
 * Row holder for native ads; ApartmentListAdapter sets adFrame after inflation and renders the ad
 * into it.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class NativeAdHolder extends RecyclerView.ViewHolder{
    public LinearLayout adFrame;

    public NativeAdHolder(View view) {
        super(view);
    }
}
