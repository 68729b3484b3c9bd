/*
 * Toggles the zoom of a full-screen image on double tap for two activities: Image_show in mode 0
 * and Profile_Show for any other mode. It reads the current scale from the activity's image matrix
 * and scales toward the other zoom limit around the tapped point. It then pushes the updated
 * matrix back to the image view.
 */
package app.ui3;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sydenex.apartment.Image_show;
import com.sydenex.apartment.Profile_Show;

public final class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final androidx.appcompat.app.AppCompatActivity target;

    public final int mode;

    public ZoomDoubleTapListener(androidx.appcompat.app.AppCompatActivity target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        switch (this.mode) {
            case 0:
                float[] values = new float[9];
                Image_show imageShow = (Image_show) this.target;
                imageShow.imageMatrix.getValues(values);
                // Index 0 of the 3x3 matrix values is the x scale, which is taken as the current
                // zoom; this holds only while the matrix has no rotation or skew.
                float currentScale = values[0];
                // toggle between the two zoom levels around the tap point
                float targetScale = currentScale >= imageShow.maxScale ? imageShow.minScale : imageShow.maxScale;
                Matrix matrix = imageShow.imageMatrix;
                // postScale multiplies the current scale, so the factor is target over current: at
                // scale 1 with maxScale 3 the factor is 3, and at scale 3 with minScale 1 the
                // factor is 1/3.
                float factor = targetScale / currentScale;
                matrix.postScale(factor, factor, event.getX(), event.getY());
                // The matrix is set on the view again so the change is drawn.
                imageShow.imageView.setImageMatrix(imageShow.imageMatrix);
                return true;
            // Same toggle for Profile_Show; any mode other than 0 must have a Profile_Show target,
            // or the cast fails.
            default:
                float[] profileValues = new float[9];
                Profile_Show profile = (Profile_Show) this.target;
                profile.imageMatrix.getValues(profileValues);
                float profileScale = profileValues[0];
                float finalScale = profileScale >= profile.maxScale ? profile.minScale : profile.maxScale;
                Matrix profileMatrix = profile.imageMatrix;
                float scaleFactor = finalScale / profileScale;
                profileMatrix.postScale(scaleFactor, scaleFactor, event.getX(), event.getY());
                profile.imageView.setImageMatrix(profile.imageMatrix);
                return true;
        }
    }
}
