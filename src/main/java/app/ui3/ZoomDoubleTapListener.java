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
                Image_show image_show = (Image_show) this.target;
                image_show.imageMatrix.getValues(values);
                float currentScale = values[0];
                // toggle between the two zoom levels around the tap point
                float max = currentScale >= image_show.maxScale ? image_show.minScale : image_show.maxScale;
                Matrix matrix = image_show.imageMatrix;
                float factor = max / currentScale;
                matrix.postScale(factor, factor, event.getX(), event.getY());
                image_show.imageView.setImageMatrix(image_show.imageMatrix);
                return true;
            default:
                float[] fArr = new float[9];
                Profile_Show profile = (Profile_Show) this.target;
                profile.imageMatrix.getValues(fArr);
                float profileScale = fArr[0];
                float finalScale = profileScale >= profile.maxScale ? profile.minScale : profile.maxScale;
                Matrix m = profile.imageMatrix;
                float scaleFactor = finalScale / profileScale;
                m.postScale(scaleFactor, scaleFactor, event.getX(), event.getY());
                profile.imageView.setImageMatrix(profile.imageMatrix);
                return true;
        }
    }
}
