package app.measurement;

/**
 * LIB-INTERNAL: the ad-services measurement deletion request (which registrations to delete) that MeasurementWrapper takes; it is only passed in.
 */
public final class DeletionRequest {
}
