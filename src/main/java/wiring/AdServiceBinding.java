/*
 * Holds an ads SDK service together with its shared dependency; ActionDispatcher's provider kind
 * builds one from a DependencyPair and keeps both references exactly as given.
 */
package wiring;

import com.google.android.gms.internal.ads.na;

import deps.SharedDependency;

/** LIB-INTERNAL: an ads SDK service bound to a shared dependency. */
public final class AdServiceBinding {
    public final na service;
    public final SharedDependency shared;

    public AdServiceBinding(na service, SharedDependency shared) {
        this.service = service;
        this.shared = shared;
    }
}
