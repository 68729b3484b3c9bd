/*
 * An immutable holder of two untyped objects, set once in the constructor.
 */
package deps;

/** LIB-INTERNAL: two dependencies an ads SDK provider binds together. */
public final class DependencyPair {
    public final Object first;
    public final Object second;

    public DependencyPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
