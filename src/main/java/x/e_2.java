package x;

import java.util.ArrayList;

/**
 * LIB-INTERNAL: the solver's root widget, which holds the other widgets (q0). t0 is the layout
 * pass it runs, s0 its dependency graph (s0.b: the graph must be rebuilt), and U() lays it out;
 * this stand-in does not solve constraints, each child keeps its size, and the graph is current
 * afterwards.
 */
public class e_2 extends d_2 {
    public int t0;
    public final ArrayList q0 = new ArrayList();
    public final Graph s0 = new Graph();

    public void U() {
        s0.b = false;
    }

    /** The dependency graph of the widgets. */
    public static final class Graph {
        public boolean b = true;
    }
}
