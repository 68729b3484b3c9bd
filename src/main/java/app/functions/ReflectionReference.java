/*
 * Holds what describes a callable reference: its receiver, owning class, name, signature and
 * whether it is top level. It builds a declaration container for the owner on request.
 */
package app.functions;

import java.io.Serializable;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.ClassReference;
import kotlin.reflect.KCallable;

public abstract class ReflectionReference implements KCallable, Serializable {
   /**
    * Because the field is transient, serialization skips it, and it is null after an object is
    * deserialized.
    */
   public transient KCallable reflected;
   public final Object receiver;
   public final Class owner;
   public final String name;
   public final String signature;
   public final boolean isTopLevel;

   /**
    * Returns null when owner is null; otherwise isTopLevel picks a JavaClassReference, else a
    * ClassReference, both wrapping owner.
    */
   public final ClassBasedDeclarationContainer computeReflected() {
      Class ownerClass = this.owner;
      if (ownerClass == null) {
         return null;
      } else {
         ClassBasedDeclarationContainer container;
         if (this.isTopLevel) {
            container = new JavaClassReference(ownerClass);
         } else {
            container = new ClassReference(ownerClass);
         }

         return container;
      }
   }

   public ReflectionReference(Object receiver, Class owner, String name, String signature, boolean isTopLevel) {
      this.receiver = receiver;
      this.owner = owner;
      this.name = name;
      this.signature = signature;
      this.isTopLevel = isTopLevel;
   }
}
