package com.sydenex.apartment;

import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.activity.G_2;
import androidx.activity.H_2;
import androidx.activity.q_2;
import androidx.activity.s_2;
import androidx.activity.t_2;
import androidx.activity.u_2;

import androidx.appcompat.app.AppCompatActivity;

import functions.UnaryFunction;

import gestures.TouchHandler;

import imaging.ImageLoader;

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

        // Draw behind the system bars, picking bar styles from the current night mode
        int lightScrim = q_2.a;
        UnaryFunction detectDarkMode = G_2.l;
        H_2 statusBarStyle = new H_2(0, 0, detectDarkMode);
        int darkScrim = q_2.b;
        H_2 navigationBarStyle = new H_2(lightScrim, darkScrim, detectDarkMode);
        View decorView = getWindow().getDecorView();
        Resources resources = decorView.getResources();
        boolean statusBarIsDark = (Boolean) detectDarkMode.invoke(resources);
        Resources navigationResources = decorView.getResources();
        boolean navigationBarIsDark = (Boolean) detectDarkMode.invoke(navigationResources);
        int sdkInt = Build.VERSION.SDK_INT;
        s_2 edgeToEdge;
        // The edge-to-edge helper is chosen by API level: 30 and up, 29, or older.
        if (sdkInt >= 30) {
            edgeToEdge = new u_2();
        } else if (sdkInt >= 29) {
            edgeToEdge = new t_2();
        } else {
            edgeToEdge = new s_2();
        }
        Window window = getWindow();
        edgeToEdge.a(statusBarStyle, navigationBarStyle, window, decorView, statusBarIsDark, navigationBarIsDark);
        Window sameWindow = getWindow();
        edgeToEdge.b(sameWindow);

        setContentView(2131558454);

        // Add listeners
        imageView = findViewById(R.id.profile_img);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Nothing is loaded when imageUrl or the view is null.
        if (imageUrl != null && imageView != null) {
            ImageLoader.get().load(imageUrl).into(imageView, null);
        }
        // Initialize gesture detector
        gestureDetector = new GestureDetector(this, new ZoomDoubleTapListener(this, 1));

        // Handle touch events for pan and pinch-to-zoom
        imageView.setOnTouchListener(new TouchHandler(this, 3));
    }

    // Distance between the first two pointers
    public static float spacing(Profile_Show detailActivity, MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float) Math.sqrt(dy * dy + dx * dx);
    }
}
