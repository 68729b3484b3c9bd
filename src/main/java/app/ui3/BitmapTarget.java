/*
 * Receives the result of a Picasso image load and, on success, puts the bitmap into the fragment's
 * doctorPicture view. A failed load and the placeholder stage are ignored, so the view keeps
 * whatever it showed before.
 */
package app.ui3;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso target of the images loaded when DoctorHomeFragment's status switch is toggled; a loaded
 * image is shown in the doctor picture.
 */
public final class BitmapTarget implements Target {
    public final DoctorHomeFragment fragment;

    public BitmapTarget(DoctorHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        fragment.doctorPicture.setImageBitmap(bitmap);
    }

    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public final void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
