/*
 * Holds one reference, set once by the constructor and never replaced.
 */
package adload;

/** LIB-INTERNAL stand-in for an ad request: parcel is the request data handed to the loader. */
public final class AdRequestInfo {
    public final Object parcel;

    public AdRequestInfo(Object parcel) {
        this.parcel = parcel;
    }
}
