package deps;

/** LIB-INTERNAL: a dependency the ads SDK's wiring hands to a service; only passed on. */
public interface Dependency {
}
