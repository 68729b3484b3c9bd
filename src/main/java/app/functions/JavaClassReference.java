/*
 * Wraps a Java Class as a Kotlin declaration container for use when Kotlin reflection is
 * unavailable. Equality and hashCode follow the wrapped class, and toString adds a note that
 * reflection is unavailable. Listing members throws instead of returning anything.
 */
package app.functions;

import java.util.Collection;

import kotlin.jvm.KotlinReflectionNotSupportedError;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;

public final class JavaClassReference implements ClassBasedDeclarationContainer {
  public final Class jClass;

  public JavaClassReference(Class jClass) {
    // A null jClass is rejected here, so hashCode and toString can use the field without a null
    // check.
    Intrinsics.checkNotNullParameter(jClass, "jClass");
    this.jClass = jClass;
  }

  @Override
  public final Class getJClass() {
    return this.jClass;
  }

  /**
   * Kotlin reflection is not on the class path, so the members of the package cannot be listed.
   */
  @Override
  public final Collection getMembers() {
    throw new KotlinReflectionNotSupportedError();
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof JavaClassReference) {
      // Two references are equal when they wrap the same Class.
      return Intrinsics.areEqual(this.jClass, ((JavaClassReference) obj).jClass);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.jClass.hashCode();
  }

  @Override
  public final String toString() {
    return this.jClass.toString() + " (Kotlin reflection is not available)";
  }
}
