package deps;

/** LIB-INTERNAL: a dependency shared by the ads SDK's services; only passed on. */
public class SharedDependency {
}
