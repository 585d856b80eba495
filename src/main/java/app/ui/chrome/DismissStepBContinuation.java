/*
 * Continuation frame for ModalSheetController.showSheet. On resume, it stores the result, marks
 * itself resumed and calls showSheet again with itself.
 */
package app.ui.chrome;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DismissStepBContinuation extends ContinuationImpl {
   public ModalSheetController controller;
   public Object result;
   public int labelBits;
   public final ModalSheetController owner;

   public DismissStepBContinuation(ModalSheetController owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The high bit marks a resumed frame; the other bits are kept.
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.showSheet(this);
   }
}
