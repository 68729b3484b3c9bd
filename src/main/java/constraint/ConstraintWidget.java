/*
 * Holds one layout widget's sizing state; the width and height setters clamp to the minimums,
 * while the getters return the stored values.
 */
package constraint;

/**
 * LIB-INTERNAL: a widget of the constraint layout solver, as the measuring code merged into
 * app.ui3.ChildHelper (kind 5) uses it. listDimensionBehaviors holds the horizontal and vertical
 * dimension behaviour (1 fixed, 2 wrap content, 3 match constraint, 4 match parent),
 * resolvedMatchConstraintDefault the resolved match-constraint defaults (4 = resolved by ratio),
 * dimensionRatio the dimension ratio and hasBaseline whether it has a baseline; minWidth and
 * minHeight are the minimum width and height. getWidth() and getHeight() give the width and height,
 * setWidth and setHeight set them (not below the minimum), and setBaselineDistance sets the
 * baseline distance.
 */
public class ConstraintWidget {
    /**
     * Both axes start as 1, so a new widget is fixed in both directions.
     */
    public int[] listDimensionBehaviors = {1, 1};
    public int[] resolvedMatchConstraintDefault = new int[2];
    public float dimensionRatio;
    public boolean hasBaseline;
    public int minWidth;
    public int minHeight;
    public int width;
    public int height;
    public int baselineDistance;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int w) {
        // Example: minWidth 50 and setWidth(30) store 50; raising minWidth later does not
        // re-clamp, and writing the public field directly skips the clamp.
        width = Math.max(w, minWidth);
    }

    public void setHeight(int h) {
        // Same clamp as setWidth, against minHeight.
        height = Math.max(h, minHeight);
    }

    public void setBaselineDistance(int distance) {
        baselineDistance = distance;
    }
}
