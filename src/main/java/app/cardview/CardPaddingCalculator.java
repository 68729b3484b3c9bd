package app.cardview;

/**
 * LIB-INTERNAL: CardView's shadow padding. The vertical padding is one and a half times the shadow
 * size; when the card adds padding for its corners, both grow by the part of the corner radius that
 * the rounded corner leaves uncovered (1 - cos 45 degrees of it).
 */
public final class CardPaddingCalculator {
    private static final double COS_45 = Math.cos(Math.toRadians(45));

    private CardPaddingCalculator() {
    }

    public static double horizontalPadding(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? shadowSize + (1 - COS_45) * cornerRadius : shadowSize;
    }

    public static double verticalPadding(float shadowSize, float cornerRadius, boolean addPaddingForCorners) {
        return addPaddingForCorners ? shadowSize * 1.5f + (1 - COS_45) * cornerRadius : shadowSize * 1.5f;
    }
}
