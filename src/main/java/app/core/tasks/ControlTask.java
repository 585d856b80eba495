/*
 * Runnable that CaptureRequestOptionsAction queues on the control's executor; when it runs, it
 * hands its stored completer to the control's applyOptions.
 */
package app.core.tasks;

public final class ControlTask implements Runnable {
   public final int kind;
   public final CameraControlImpl control;
   public final o1.h_2 completer;

   public ControlTask(CameraControlImpl control, o1.h_2 completer, int kind) {
      this.kind = kind;
      this.control = control;
      this.completer = completer;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      switch (kind) {
         case 0:
            control.applyOptions(completer);
            return;
         default:
            control.applyOptions(completer);
            return;
      }
   }
}
