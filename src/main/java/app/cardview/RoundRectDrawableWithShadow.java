/*
 * Static padding formulas used by RoundRectDrawable. Example: shadow 4 and radius 10 give
 * horizontal 4 + 0.2929*10 ≈ 6.93 and vertical 6 + 2.93 ≈ 8.93 with corner padding, and 4 and 6
 * without it.
 */
package app.cardview;

/**
 * LIB-INTERNAL: CardView's shadow padding (androidx.cardview's RoundRectDrawableWithShadow, package-private there).
 * The vertical padding is one and a half times the shadow size; when the card adds padding for its corners, both
 * grow by the part of the corner radius that the rounded corner leaves uncovered (1 - cos 45 degrees of it).
 */
public final class RoundRectDrawableWithShadow {
    /**
     * Computed once when the class loads; 1 - COS_45 is about 0.2929.
     */
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private RoundRectDrawableWithShadow() {
    }

    public static double calculateHorizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? maxShadowSize + (1 - COS_45) * cornerRadius : maxShadowSize;
    }

    public static double calculateVerticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? maxShadowSize * 1.5f + (1 - COS_45) * cornerRadius : maxShadowSize * 1.5f;
    }
}
