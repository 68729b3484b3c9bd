package A;

/** LIB-INTERNAL: what measures a constraint layout widget for the solver (fills the measure's answer). */
public interface f {
    void b(x.d_2 widget, y.b_2 measure);
}
