/*
 * A mutable holder for the seven parts a WiredService is built from; callers set the fields
 * directly, and any field left unset stays null.
 */
package wiring;

import deps.Dependency;
import deps.SharedDependency;

/** LIB-INTERNAL: the parts an ads SDK provider wires into a service. */
public final class ServiceModule {
    public Dependency firstDependency;
    public Dependency secondDependency;
    public Dependency thirdDependency;
    public Dependency fourthDependency;
    public ServiceStore store;
    public ServiceScheduler scheduler;
    public SharedDependency sharedDependency;
}
