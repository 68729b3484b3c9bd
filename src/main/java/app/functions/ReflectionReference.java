package app.functions;

import java.io.Serializable;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KCallable;

/**
 * Holds the target's owning class, name and signature; reflected is the only field that can change
 * after construction.
 */
public abstract class ReflectionReference implements KCallable, Serializable {
   /**
    * Transient, so it is not serialized and is null after deserialization.
    */
   public transient KCallable reflected;
   public final Object owner;
   public final Class jClass;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;

   /**
    * Returns null when jClass is null; otherwise isTopLevel picks a JavaClassReference, else a
    * ClassReference, both wrapping jClass.
    */
   public final ClassBasedDeclarationContainer computeReflected() {
      Class ownerClass = this.jClass;
      if (ownerClass == null) {
         return null;
      } else {
         ClassBasedDeclarationContainer container;
         if (this.isTopLevel) {
            // Throws NullPointerException if the instance is not set.
            PatientListTypeToken.instance.getClass();
            container = new JavaClassReference(ownerClass);
         } else {
            PatientListTypeToken.instance.getClass();
            container = new ClassReference(ownerClass);
         }

         return container;
      }
   }

   public ReflectionReference(Object owner, Class jClass, String name, String signature, boolean isTopLevel) {
      this.owner = owner;
      this.jClass = jClass;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
   }
}
