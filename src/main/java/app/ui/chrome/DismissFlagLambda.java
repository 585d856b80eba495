/*
 * Suspend lambda that takes a Boolean and returns its negation. invoke builds a new instance
 * through create, stores the argument in flag, and runs invokeSuspend at once, so it never
 * suspends.
 */
package app.ui.chrome;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DismissFlagLambda extends SuspendLambda implements Function2 {
   public boolean flag;

   public DismissFlagLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      // A fresh instance per call keeps each invocation's flag separate.
      DismissFlagLambda lambda = new DismissFlagLambda(2, completion);
      lambda.flag = ((Boolean)value).booleanValue();
      return lambda;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The Unit result lets throwOnFailure pass, and the call returns the negated flag directly.
      return ((DismissFlagLambda)this.create(((Boolean)value).booleanValue(), (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows the exception if the result passed in holds a failure.
      ResultKt.throwOnFailure(result);
      return Boolean.valueOf(!this.flag);
   }
}
