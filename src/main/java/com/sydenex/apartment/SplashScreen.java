/*
 * Plays a top animation on the logo and a bottom animation on the title. After 3000 ms it runs a
 * FocusRunnable with tag 19 on the thread that created the Handler, here the UI thread.
 */
package com.sydenex.apartment;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.runnables.FocusRunnable;

public class SplashScreen extends AppCompatActivity {
    public ImageView logoView;
    public TextView titleView;
    public Animation logoAnimation, titleAnimation;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Initialize views
        logoView = findViewById(R.id.logo);
        titleView = findViewById(R.id.title);

        // Load animations
        logoAnimation = AnimationUtils.loadAnimation(this, R.anim.top_animation);
        titleAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_animation);

        // Start animations
        logoView.setAnimation(logoAnimation);

        // setAnimation attaches each loaded animation to its view. It starts on the view's first
        // drawn frame, so both animations begin together.
        titleView.setAnimation(titleAnimation);

        // Move to the next screen after the splash screen duration
        new Handler().postDelayed(new FocusRunnable(this, 19), 3000L);
    }
}
