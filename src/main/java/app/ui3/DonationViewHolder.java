/*
 * A RecyclerView row holder that keeps only its item view. Its fourteen public view fields,
 * including a CircleImageView avatar and two LinearLayout groups, stay null until code outside the
 * class assigns them.
 */
package app.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import androidx.recyclerview.widget.RecyclerView;

public final class DonationViewHolder extends RecyclerView.ViewHolder {
    public TextView checkedText;
    public TextView indexText;
    public LinearLayout phoneLayout;
    public TextView mobileText;
    public TextView donationMobileText;
    public ImageView coverImage;
    public LinearLayout payLayout;
    public TextView ageText;
    public CircleImageView avatarImage;
    public TextView userNameText;
    public TextView addressText;
    public TextView donationIdText;
    public TextView locationText;
    public TextView bloodGroupText;

    public DonationViewHolder(View view) {
        super(view);
    }
}
