package wiring;

/** LIB-INTERNAL: the store an ads SDK service keeps its state in; only passed on. */
public class ServiceStore {
}
