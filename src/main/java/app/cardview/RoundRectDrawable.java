package app.cardview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * LIB-INTERNAL: a card's rounded background (CardView's own, package-private in androidx.cardview).
 * GmsgHandler.updateCardPadding passes cornerRadius and shadowSize to CardPaddingCalculator as the
 * shadow size and the corner radius; when addPaddingForCorners is set the drawn rectangle is inset
 * by that padding, and its corners are rounded by shadowSize.
 */
public class RoundRectDrawable extends Drawable {
    public float cornerRadius;
    public float shadowSize;
    public boolean addPaddingForCorners;
    public boolean preventCornerOverlap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final RectF boundsF = new RectF();
    private final Rect boundsI = new Rect();

    public RoundRectDrawable(int color, float radius) {
        paint.setColor(color);
        shadowSize = radius;
    }

    /** Recomputes the drawn rectangle from bounds, or from the current bounds when null. */
    public void updateState(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsI.set(bounds);
        if (addPaddingForCorners) {
            int horizontal = (int) Math.ceil(
                    CardPaddingCalculator.horizontalPadding(cornerRadius, shadowSize, preventCornerOverlap));
            int vertical = (int) Math.ceil(
                    CardPaddingCalculator.verticalPadding(cornerRadius, shadowSize, preventCornerOverlap));
            boundsI.inset(horizontal, vertical);
        }
        boundsF.set(boundsI);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateState(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(boundsF, shadowSize, shadowSize, paint);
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
        return PixelFormat.TRANSLUCENT;
    }
}
