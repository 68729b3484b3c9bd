package x;

/**
 * LIB-INTERNAL: a widget of the constraint layout solver, as the measuring code merged into
 * app.ui3.ChildHelper (kind 5) uses it. p0 holds the horizontal and vertical dimension behaviour
 * (1 fixed, 2 wrap content, 3 match constraint, 4 match parent), t the resolved match-constraint
 * defaults (4 = resolved by ratio), W the dimension ratio and E whether it has a baseline; b0 and
 * c0 are the minimum width and height. q() and k() give the width and height, O and L set them (not
 * below the minimum), and I sets the baseline distance.
 */
public class d_2 {
    public int[] p0 = {1, 1};
    public int[] t = new int[2];
    public float W;
    public boolean E;
    public int b0;
    public int c0;
    public int width;
    public int height;
    public int baselineDistance;

    public int q() {
        return width;
    }

    public int k() {
        return height;
    }

    public void O(int w) {
        width = Math.max(w, b0);
    }

    public void L(int h) {
        height = Math.max(h, c0);
    }

    public void I(int distance) {
        baselineDistance = distance;
    }
}
