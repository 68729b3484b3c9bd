/*
 * A singleton with no state; the private constructor leaves INSTANCE as the only object.
 */
package listeners;

/** LIB-INTERNAL: the empty placeholder a merged library dispatcher (ActionDispatcher kind 8) holds. */
public final class EmptyTarget {
    public static final EmptyTarget INSTANCE = new EmptyTarget();

    private EmptyTarget() {
    }
}
