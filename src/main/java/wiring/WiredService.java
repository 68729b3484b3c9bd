/*
 * An immutable bundle of the four dependencies, the store, the scheduler and the shared dependency
 * that an ads SDK service needs, built by ActionDispatcher from a ServiceModule.
 */
package wiring;

import deps.Dependency;
import deps.SharedDependency;

/** LIB-INTERNAL: an ads SDK service made from its wired parts. */
public final class WiredService {
    public final Dependency first;
    public final Dependency second;
    public final Dependency third;
    public final Dependency fourth;
    public final ServiceStore store;
    public final ServiceScheduler scheduler;
    public final SharedDependency shared;

    /**
     * Stores each argument as given without checks, so null is accepted for any part.
     */
    public WiredService(Dependency first, Dependency second, Dependency third, Dependency fourth,
            ServiceStore store, ServiceScheduler scheduler, SharedDependency shared) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.store = store;
        this.scheduler = scheduler;
        this.shared = shared;
    }
}
