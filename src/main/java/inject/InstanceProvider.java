/*
 * One method that returns an untyped object to be wired in.
 */
package inject;

/** LIB-INTERNAL: the ads SDK's provider interface: gives the instance it wires. */
public interface InstanceProvider {
    Object provide();
}
