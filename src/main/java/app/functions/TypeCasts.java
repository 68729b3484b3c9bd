package app.functions;

import com.sydenex.apartment.util.common.Helpers;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionBase;

public abstract class TypeCasts {
  /**
   * Passes for null and for any Function whose arity is 2. Arity comes from FunctionBase when
   * implemented, else from the first of Function0, Function1 or Function2 the object implements,
   * else -1. Anything else throws ClassCastException.
   */
  public static void requireFunction2(Object obj) {
    if (obj != null
        && (!(obj instanceof Function)
            || (!(obj instanceof FunctionBase)
                    ? !(obj instanceof Function0)
                        ? !(obj instanceof Function1)
                            ? !(obj instanceof Function2) ? -1 : 2
                          : 1
                        : 0
                    : ((FunctionBase) obj).getArity())
                != 2)) {
      throwClassCastException(obj, "kotlin.jvm.functions.Function".concat("2"));
      // Never reached, because throwClassCastException always throws; it ends the branch for the
      // compiler.
      throw null;
    }
  }

  /**
   * Always throws; the message names the runtime class of obj, or "null".
   */
  public static void throwClassCastException(Object obj, String typeName) {
    String className;
    if (obj != null) {
      className = obj.getClass().getName();
    } else {
      className = "null";
    }
    ClassCastException classCastException = new ClassCastException(Helpers.concat(className, " cannot be cast to ", typeName));
    StackTraceSanitizer.sanitizeStackTrace(classCastException, TypeCasts.class.getName());
    throw classCastException;
  }
}
