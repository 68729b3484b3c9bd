/*
 * Shows one image, which Picasso fetches from the static imageUrl and which is fitted to the
 * screen. The activity passes itself to a ZoomDoubleTapListener and a TouchHandler, and its public
 * matrix, point, mode and scale fields are the state open to them, with minScale 1 and maxScale 4
 * as bounds.
 */
package com.sydenex.apartment;

import com.squareup.picasso.Picasso;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import app.touch.TouchHandler;

import app.ui3.ZoomDoubleTapListener;

public class Image_show extends AppCompatActivity {
    public static String imageUrl;
    public ImageView imageView;
    public final Matrix imageMatrix = new Matrix();
    public final float minScale = 1f;
    public final float maxScale = 4f;
    public int mode = 0;
    public GestureDetector gestureDetector;
    public final PointF lastPoint = new PointF();
    public final Matrix startMatrix = new Matrix();
    public final PointF startPoint = new PointF();
    public float currentScale = 1f;

    /**
     * Distance between the first two pointers, so the event must carry at least two; offsets of 3
     * and 4 give 5.
     */
    public static float calculateFingerDistance(Image_show imageShow, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.image_activity);
        imageView = findViewById(R.id.image_show);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Nothing loads when imageUrl was not set before launch.
        if (this.imageUrl != null && this.imageView != null) {
            Picasso.get().load(this.imageUrl).into(this.imageView, null);
        }
        gestureDetector = new GestureDetector(this, new ZoomDoubleTapListener(this,0));
        imageView.setOnTouchListener(new TouchHandler(this,2));
    }
}
