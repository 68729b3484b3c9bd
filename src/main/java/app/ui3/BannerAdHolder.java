/*
 * RecyclerView row holder whose adContainer stays null until code outside the constructor assigns
 * it.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BannerAdHolder extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    public BannerAdHolder(View view) {
        super(view);
    }
}
