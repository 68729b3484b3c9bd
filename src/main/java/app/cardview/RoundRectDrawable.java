/*
 * Draws one anti-aliased, filled rounded rectangle in a single paint colour. updateBounds
 * recomputes the rectangle whenever the bounds change, insetting it by the padding from
 * RoundRectDrawableWithShadow when insetForPadding is set. The result is cached in boundsF, so
 * draw does no arithmetic.
 */
package app.cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * LIB-INTERNAL: a card's rounded background (CardView's own, package-private in androidx.cardview): its corner
 * radius, and the padding (the card's maximum elevation) that the drawn rectangle is inset by when insetForPadding
 * is set, grown for the corners when insetForRadius is set.
 */
public class RoundRectDrawable extends Drawable {
    public float padding;
    public float radius;
    public boolean insetForPadding;
    public boolean insetForRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundRectDrawable(int color, float radius) {
        paint.setColor(color);
        this.radius = radius;
    }

    /** Recomputes the drawn rectangle from bounds, or from the current bounds when null. */
    public void updateBounds(Rect bounds) {
        // Changing padding, radius or either inset flag does not move the rectangle until
        // updateBounds runs again. Passing null reuses the current bounds for that recompute.
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsI.set(bounds);
        if (insetForPadding) {
            // Padding is rounded up to whole pixels. Example: padding 4 and radius 8 with
            // insetForRadius give 4 + 0.2929*8 ≈ 6.34 horizontally, so an inset of 7, and 6 + 2.34
            // ≈ 8.34 vertically, so an inset of 9, on each side.
            int horizontal = (int) Math.ceil(
                    RoundRectDrawableWithShadow.calculateHorizontalPadding(padding, radius, insetForRadius));
            int vertical = (int) Math.ceil(
                    RoundRectDrawableWithShadow.calculateVerticalPadding(padding, radius, insetForRadius));
            boundsI.inset(horizontal, vertical);
        }
        boundsF.set(boundsI);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The same radius is used for both the x and y corner radii, so every corner is circular.
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, because the rounded corners leave pixels uncovered whatever the
        // colour.
        return PixelFormat.TRANSLUCENT;
    }
}
