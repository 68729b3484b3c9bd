package app.functions;

import java.util.Arrays;

/**
 * LIB-INTERNAL: the Kotlin runtime's null and equality checks (kotlin.jvm.internal.Intrinsics) that
 * the merged runtime classes of this package call under this name.
 */
public final class DistanceComparator {

    private DistanceComparator() {
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw sanitizeStackTrace(
                    new NullPointerException("Parameter specified as non-null is null: parameter " + paramName),
                    DistanceComparator.class.getName());
        }
    }

    /** Throws NullPointerException naming the expression when value is null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw sanitizeStackTrace(
                    new NullPointerException(expression + " must not be null"), DistanceComparator.class.getName());
        }
    }

    /** Kotlin's ==: two nulls are equal, otherwise equals decides. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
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
