package y;

/**
 * LIB-INTERNAL: one measure request and its answer in the constraint layout solver. In: a and b the
 * horizontal and vertical behaviour (1 fixed, 3 match constraint), c and d the current width and
 * height, j the measure strategy. Out: e and f the measured width and height, g the baseline, h
 * whether there is one, i whether the solver must run again.
 */
public final class b_2 {
    public int a;
    public int b;
    public int c;
    public int d;
    public int e;
    public int f;
    public int g;
    public boolean h;
    public boolean i;
    public int j;
}
