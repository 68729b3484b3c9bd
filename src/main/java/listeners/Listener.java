package listeners;

/** LIB-INTERNAL: a listener of the merged library code, kept in ActionDispatcher kind 12's listener set. */
public interface Listener {
}
