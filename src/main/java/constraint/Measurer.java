/*
 * Measures a widget, writing its result into the given Measure.
 */
package constraint;

/** LIB-INTERNAL: what measures a constraint layout widget for the solver (fills the measure's answer). */
public interface Measurer {
    void measure(ConstraintWidget widget, Measure measure);
}
