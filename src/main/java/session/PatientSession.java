/*
 * Process-wide static fields, each null until some screen assigns it, with no synchronisation.
 */
package session;

/**
 * The current booking's patient, doctor and hospital, shared by the booking and live-queue screens.
 */
public final class PatientSession {
    public static String mobile;
    public static String patientNote;
    public static String patientMobile;
    public static String doctorName;
    public static String hospitalName;
}
