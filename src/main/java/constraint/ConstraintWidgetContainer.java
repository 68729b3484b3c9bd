/*
 * A root widget holding a raw list of children and a dependency graph whose rebuild flag starts
 * true and is cleared by layout().
 */
package constraint;

import java.util.ArrayList;

/**
 * LIB-INTERNAL: the solver's root widget, which holds the other widgets (children). pass is the
 * layout pass it runs, dependencyGraph its dependency graph (needBuildGraph: the graph must be
 * rebuilt), and layout() lays it out; this stand-in does not solve constraints, each child keeps
 * its size, and the graph is current afterwards.
 */
public class ConstraintWidgetContainer extends ConstraintWidget {
    public int pass;
    public final ArrayList children = new ArrayList();
    public final DependencyGraph dependencyGraph = new DependencyGraph();

    public void layout() {
        // Only this flag changes; pass, children and their sizes are untouched, so repeated calls
        // leave the same state.
        dependencyGraph.needBuildGraph = false;
    }

    /** The dependency graph of the widgets. */
    public static final class DependencyGraph {
        public boolean needBuildGraph = true;
    }
}
