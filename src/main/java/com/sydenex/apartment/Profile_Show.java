package com.sydenex.apartment;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import app.touch.TouchHandler;

import com.squareup.picasso.Picasso;

import app.ui3.ZoomDoubleTapListener;

/**
 * Full-screen viewer for the image at the static imageUrl, with pan, pinch zoom and double tap.
 */
public class Profile_Show extends AppCompatActivity {
    /**
     * This must be set before the activity starts. When it is null, no image is loaded.
     */
    public static String imageUrl;
    public ImageView imageView;

    // These matrices will be used to scale points of the image
    public final Matrix imageMatrix = new Matrix();
    /**
     * These are the bounds for currentScale, from 1x to 4x.
     */
    public final float minScale = 1f;  // Minimum scale
    public final float maxScale = 4f;  // Maximum scale

    // Current touch mode
    public int touchMode = 0;

    // Remember some values for zooming
    public final PointF startPoint = new PointF();
    public final Matrix savedMatrix = new Matrix();
    public final PointF midPoint = new PointF();
    public float currentScale = 1f;

    // Gesture detection
    public GestureDetector gestureDetector;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Draw behind the transparent system bars
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_profile_show);

        // Add listeners
        imageView = findViewById(R.id.profile_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Nothing is loaded when imageUrl or the view is null.
        if (imageUrl != null && imageView != null) {
            Picasso.get().load(imageUrl).into(imageView, null);
        }
        // Initialize gesture detector
        gestureDetector = new GestureDetector(this, new ZoomDoubleTapListener(this, 1));

        // Handle touch events for pan and pinch-to-zoom
        imageView.setOnTouchListener(new TouchHandler(this, 3));
    }

    // Distance between the first two pointers
    public static float spacing(Profile_Show profileShow, MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dy * dy + dx * dx);
    }
}
