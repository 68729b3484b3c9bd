/*
 * Runs the whole app from its launch intent against a fresh StubServer and walks the chain of
 * screens each one starts on its own. It reports and captures the last screen: its class and
 * visible texts go to standard output, and its decor view is drawn into a PNG. Native graphics
 * mode is what lets draw() produce real pixels for the saved image.
 */
package com.sydenex.apartment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import server.StubServer;

/**
 * The start command (mvn -B -Pstart test): runs the app in its host, Robolectric. It starts the server stand-in,
 * points the setting api.base at it, starts the manifest's launcher activity, lets its delayed steps run and follows
 * the screens they start, then prints the activity showing and the texts on its screen and saves it as
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("api.base", "http://127.0.0.1:" + server.port());
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = null;
            // Each activity is built with the intent that started it, so its extras reach it; the
            // walk ends at the first screen that starts nothing.
            while (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                System.out.println("screen: " + activity.getClass().getSimpleName());
                // The condition both tests and takes the next intent, so when the loop stops
                // early, intent holds the screen to open next. Otherwise it stays null after 10
                // rounds. Each round sleeps 100 ms of real time for server threads and advances
                // the looper 1 s, covering about 10 s of delays per screen.
                for (int second = 0; second < 10 && (intent = shadowOf(activity).getNextStartedActivity()) == null; second++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
            }
            View decor = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(decor, texts);
            System.out.println("showing: " + activity.getClass().getName() + "\ntexts:" + texts);
            // The bitmap takes the size the decor view got from setup's layout pass.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The relative path resolves against the working directory, the project root under
            // Maven, so target must already exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved: target/screen.png");
        } finally {
            server.stop();
        }
    }

    /**
     * Depth-first walk that drops any view not shown, together with its whole subtree. Every
     * non-empty TextView, buttons included since they extend TextView, adds its text on its own
     * indented line, in layout order.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
