/*
 * Checks that SplashScreen shows its logo and the app name with a 1500 ms logo animation. It then
 * checks that, once three seconds of looper time pass, it has started WelcomeActivity and is
 * finishing.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    @Test
    public void showsLogoAndTitleThenMovesToWelcome() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertNotNull(splash.logoView.getDrawable());
        assertEquals(splash.getString(R.string.app_name), splash.titleView.getText().toString());
        assertEquals(1500, splash.logoAnimation.getDuration());

        // Nothing may start before the looper's clock moves, so the hand-off to WelcomeActivity
        // comes from a delayed step.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
