package wiring;

/** LIB-INTERNAL: the scheduler an ads SDK service runs its work on; only passed on. */
public class ServiceScheduler {
}
