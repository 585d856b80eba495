/*
 * Continuation frame for ModalSheetController.awaitResult. On resume, it stores the result, marks
 * itself resumed and calls awaitResult again with itself.
 */
package app.ui.chrome;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissStepAContinuation extends ContinuationImpl {
   public ModalSheetController controller;
   public Object result;
   public int labelBits;
   public final ModalSheetController owner;

   public DismissStepAContinuation(ModalSheetController owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks a resumed frame; the other bits are kept.
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.awaitResult(this);
   }
}
