/*
 * Lazily creates one instance of T from a factory function on the first getInstance call, and
 * returns that same instance afterwards whatever argument is passed.
 */
package com.galsavik.jiogamessdk;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public class SingletonHolder<T, A> {
   public static final int $stable = 8;
   private volatile T instance;
   private Function1 creator;

   public SingletonHolder(Function1 creator) {
      Intrinsics.checkNotNullParameter(creator, "creator");
      this.creator = creator;
   }

   /**
    * The argument matters only on the first call; for example, getInstance(b) after getInstance(a)
    * returns the instance built from a.
    */
   public final T getInstance(A arg) {
      T current = this.instance;
      if (current != null) {
         return current;
      }
      // Double-checked locking; the creator is dropped after the first call
      Object created;
      synchronized (this) {
         created = this.instance;
         if (created == null) {
            Function1 factory = this.creator;
            Intrinsics.checkNotNull(factory);
            created = factory.invoke(arg);
            this.instance = (T) created;
            this.creator = null;
         }
      }
      return (T) created;
   }
}
