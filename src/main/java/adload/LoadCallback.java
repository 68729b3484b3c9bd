/*
 * A single-method interface that receives one message string when loading fails.
 */
package adload;

/** LIB-INTERNAL: told when an ad cannot be loaded. */
public interface LoadCallback {
    void onFailure(String message);
}
