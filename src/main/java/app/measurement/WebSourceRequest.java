package app.measurement;

/**
 * LIB-INTERNAL: the ad-services measurement web source registration request that MeasurementWrapper takes; it is only passed in.
 */
public final class WebSourceRequest {
}
