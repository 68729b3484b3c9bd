/*
 * Checks that the two full-screen picture screens load a served picture and keep zoom between 1x
 * and 4x. Before each test an 800 by 600 PNG is uploaded to the rule's server, and the file name
 * recorded in the first "doctors" row becomes the address the screens load. Each test sets the
 * screen's static imageUrl before building the activity and waits for the drawable to arrive. It
 * then sends synthetic pinch and double-tap gestures, reading the scale from currentScale and from
 * the X scale of imageMatrix.
 */
package com.sydenex.apartment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;


import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 6: a picture full screen, with pinch and double-tap zoom kept within 1x to 4x. */
@RunWith(RobolectricTestRunner.class)
public class ImageViewerTest {
    /**
     * The rule's server keeps uploads in tables; servedPicture reads its "doctors" table to learn
     * the stored file name.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /** A picture the stand-in serves (uploaded as a doctor's photo), at the address the app names (ProfileCallback). */
    private String picture;

    @Before
    public void servedPicture() throws IOException {
        // A blank 800 by 600 RGB image encoded as PNG in memory; the width 800 is what the first
        // test checks on the loaded bitmap.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", png);
        // The server's base comes from the api.base system property, so the test needs that
        // property set.
        String base = System.getProperty("api.base") + "/doctor-appointment/upload_image/";
        HttpURLConnection upload = (HttpURLConnection) new URL(base + "upload_doctor_info.php").openConnection();
        upload.setDoOutput(true);
        try (OutputStream out = upload.getOutputStream()) {
            String image = Base64.getEncoder().encodeToString(png.toByteArray());
            // The Base64 text is URL-encoded as well, because '+', '/' and '=' would otherwise be
            // altered by form decoding on the server.
            out.write(("images=" + URLEncoder.encode(image, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        }
        // The request is only sent and finished when the response is read, so this must come
        // before the table is queried or the row may not exist yet.
        upload.getInputStream().readAllBytes();
        // Takes the first row, which is this upload only while the table holds no earlier rows.
        picture = "https://backend.example/doctor-appointment/upload_image/Images/" + rule.server.table("doctors").get(0).get("images");
    }

    /**
     * Builds one MotionEvent from flat x,y pairs, giving pointer i the id i; an odd count leaves
     * the last value unused, and downTime is always 0.
     */
    private static MotionEvent touch(long time, int action, float... xy) {
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, time, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Two fingers 100 px apart move to a distance of spread px. */
    private static void pinch(ImageView view, long time, float spread) {
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        view.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(touch(time + 10, MotionEvent.ACTION_POINTER_DOWN | second, 100, 100, 200, 100));
        // Both fingers stay centred on x=150. A spread of 1000 makes the distance ten times the
        // starting 100, and a spread of 20 makes it 0.2 times.
        view.dispatchTouchEvent(touch(time + 20, MotionEvent.ACTION_MOVE, 150 - spread / 2, 100, 150 + spread / 2, 100));
        view.dispatchTouchEvent(touch(time + 30, MotionEvent.ACTION_POINTER_UP | second, 150 - spread / 2, 100, 150 + spread / 2, 100));
        // The final UP carries only the first finger, which is the one still down after
        // POINTER_UP.
        view.dispatchTouchEvent(touch(time + 40, MotionEvent.ACTION_UP, 150 - spread / 2, 100));
    }

    /**
     * Each tap lasts 50 ms and the second starts 150 ms after the first, short enough to count as
     * a double tap.
     */
    private static void doubleTap(ImageView view, long time) {
        view.dispatchTouchEvent(touch(time, MotionEvent.ACTION_DOWN, 50, 50));
        view.dispatchTouchEvent(touch(time + 50, MotionEvent.ACTION_UP, 50, 50));
        view.dispatchTouchEvent(touch(time + 150, MotionEvent.ACTION_DOWN, 50, 50));
        view.dispatchTouchEvent(touch(time + 200, MotionEvent.ACTION_UP, 50, 50));
    }

    /**
     * Only MSCALE_X is read, so this assumes the matrix scales both axes equally.
     */
    private static float scale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    @Test
    public void imageShowOpensThePictureAndKeepsZoomInBounds() {
        // Set before the activity is built, so the screen already has the address when it starts.
        Image_show.imageUrl = picture;
        Image_show screen = Robolectric.buildActivity(Image_show.class).setup().get();
        // The picture loads asynchronously, so the test polls until the drawable is set.
        ServerRule.await(() -> screen.imageView.getDrawable() != null);
        assertEquals(800, ((BitmapDrawable) screen.imageView.getDrawable()).getBitmap().getWidth());

        // Start times 1000 and 2000 keep the two gestures apart. From 1x the 10x widening clamps
        // at 4, and the second pinch takes 4 times 0.2 = 0.8, which is raised to 1.
        pinch(screen.imageView, 1000, 1000); // ten times wider: stops at 4x
        assertEquals(4f, screen.currentScale, 0f);
        pinch(screen.imageView, 2000, 20); // far narrower: stops at 1x
        assertEquals(1f, screen.currentScale, 0f);

        // A double tap at 1x zooms to 4x and a second one returns to 1x. The 3 s gap keeps the two
        // pairs from joining into one gesture.
        doubleTap(screen.imageView, 5000);
        assertEquals(4f, scale(screen.imageMatrix), 0.001f);
        doubleTap(screen.imageView, 8000);
        assertEquals(1f, scale(screen.imageMatrix), 0.001f);
    }

    @Test
    public void profileShowOpensThePictureAndKeepsZoomInBounds() {
        Profile_Show.imageUrl = picture;
        Profile_Show screen = Robolectric.buildActivity(Profile_Show.class).setup().get();
        ServerRule.await(() -> screen.imageView.getDrawable() != null);
        // This screen is only checked for having a drawable, not for the bitmap's width.
        assertNotNull(screen.imageView.getDrawable());

        pinch(screen.imageView, 1000, 1000);
        assertEquals(4f, screen.currentScale, 0f);
        pinch(screen.imageView, 2000, 20);
        assertEquals(1f, screen.currentScale, 0f);

        doubleTap(screen.imageView, 5000);
        assertEquals(4f, scale(screen.imageMatrix), 0.001f);
    }
}
