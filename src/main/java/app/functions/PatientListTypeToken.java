package app.functions;

import kotlin.jvm.internal.ReflectionFactory;

/**
 * LIB-INTERNAL: the holder of the Kotlin runtime's reflection factory (kotlin.jvm.internal.Reflection's
 * factory) that the merged runtime classes of this package null-check under this name.
 */
public final class PatientListTypeToken {
    public static final ReflectionFactory instance = new ReflectionFactory();

    private PatientListTypeToken() {
    }
}
