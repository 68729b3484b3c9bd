package app.functions;

import java.util.Arrays;

/**
 * LIB-INTERNAL: the Kotlin runtime's stack trace trimming (kotlin.jvm.internal.Intrinsics.sanitizeStackTrace,
 * package-private there) that TypeCasts calls.
 */
public final class StackTraceSanitizer {

    private StackTraceSanitizer() {
    }

    /**
     * Drops the stack frames up to and including the last one of className, so the trace starts at
     * the caller of the check.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String className) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (className.equals(trace[i].getClassName())) {
                last = i;
            }
        }
        throwable.setStackTrace(Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
