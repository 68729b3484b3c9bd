package app.measurement;

/**
 * LIB-INTERNAL: the request conversion of the ad-services measurement wrapper (its requests to the
 * platform's android.adservices.measurement requests). The merged calls hand it no request, so
 * there is nothing to convert, and their callers end in a NullPointerException right after.
 */
public final class RequestConverter {

    private RequestConverter() {
    }

    public static void convertDeletion() {
    }

    public static void convertWebSource() {
    }

    public static void convertWebTrigger() {
    }
}
