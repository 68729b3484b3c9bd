/*
 * RecyclerView row holder for a native ad slot; adContainer stays null until something outside the
 * constructor assigns it.
 */
package app.ui3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class HashtagNativeAdHolder extends RecyclerView.ViewHolder {
    public LinearLayout adContainer;

    public HashtagNativeAdHolder(View view) {
        super(view);
    }
}
