/*
 * Continuation frame for WindowInsetsHelper.awaitInsets that stores an index, a size, a callback
 * and the last result between suspensions. On resume, it records the result and calls awaitInsets
 * again with itself as the continuation.
 */
package app.ui.chrome;

import app.ui.insets.WindowInsetsHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class DismissCoroutineState extends ContinuationImpl {
   public int index;
   public int size;
   public Function1 callback;
   public Object result;
   /**
    * invokeSuspend sets the high bit on each resume; the other bits are not changed here.
    */
   public int labelBits;

   public DismissCoroutineState(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flags this state as resumed before re-entering the suspend function.
      this.labelBits |= Integer.MIN_VALUE;
      return WindowInsetsHelper.awaitInsets(0, null, this);
   }
}
