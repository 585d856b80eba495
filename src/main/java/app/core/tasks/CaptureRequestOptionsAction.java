/*
 * Chooses by kind between scheduling an add or a clear of capture request options. c builds a
 * ControlTask with the given completer, queues it on the control's executor, and returns a string
 * naming the operation. Kind 0 means add, and any other value means clear.
 */
package app.core.tasks;

import o1.i_2;

public final class CaptureRequestOptionsAction implements i_2 {
   public final int kind;
   public final CameraControlImpl control;

   public CaptureRequestOptionsAction(CameraControlImpl control, int kind) {
      this.kind = kind;
      this.control = control;
   }

   @Override
   public final Object c(o1.h_2 completer) {
      switch (kind) {
         case 0: {
            ControlTask task = new ControlTask(control, completer, 0);
            ((G.i_2) control.executor).execute(task);
            return "addCaptureRequestOptions";
         }
         default: {
            ControlTask task = new ControlTask(control, completer, 1);
            ((G.i_2) control.executor).execute(task);
            return "clearCaptureRequestOptions";
         }
      }
   }
}
