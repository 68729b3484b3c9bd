/*
 * A frame layout that, after drawing itself and its children, paints a foreground over the top and
 * bottom inset strips when both the insets and the foreground are set.
 */
package navigation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

/**
 * LIB-INTERNAL stand-in for a navigation drawer's frame (material's ScrimInsetsFrameLayout) as its
 * window-insets listener (app.dispatch.ActionDispatcher) uses it: the last system insets, the
 * foreground painted over the inset strips at the top and bottom, and the drawer's menu presenter.
 */
public class InsetsFrameLayout extends FrameLayout {
    public Rect insetsRect;
    public Drawable insetForeground;
    public NavMenuPresenter presenter;

    public InsetsFrameLayout(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (insetsRect != null && insetForeground != null) {
            int width = getWidth();
            int height = getHeight();
            // Example: height 1000 with insets top 60 and bottom 40 gives strips (0,0,w,60) and
            // (0,960,w,1000); left and right insets are not painted.
            insetForeground.setBounds(0, 0, width, insetsRect.top);
            insetForeground.draw(canvas);
            insetForeground.setBounds(0, height - insetsRect.bottom, width, height);
            insetForeground.draw(canvas);
        }
    }
}
