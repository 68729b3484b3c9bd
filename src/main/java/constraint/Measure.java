/*
 * A mutable record handed to a Measurer: the caller fills the behaviours, dimensions and strategy,
 * and the measurer writes the measured fields back into the same object.
 */
package constraint;

/**
 * LIB-INTERNAL: one measure request and its answer in the constraint layout solver. In:
 * horizontalBehavior and verticalBehavior (1 fixed, 3 match constraint), horizontalDimension and
 * verticalDimension the current width and height, measureStrategy the measure strategy. Out:
 * measuredWidth and measuredHeight, measuredBaseline the baseline, measuredHasBaseline whether there
 * is one, measuredNeedsSolverPass whether the solver must run again.
 */
public final class Measure {
    public int horizontalBehavior;
    public int verticalBehavior;
    public int horizontalDimension;
    public int verticalDimension;
    public int measuredWidth;
    public int measuredHeight;
    public int measuredBaseline;
    public boolean measuredHasBaseline;
    /**
     * Defaults to false, so a measurer that leaves it alone asks for no further solver pass.
     */
    public boolean measuredNeedsSolverPass;
    public int measureStrategy;
}
