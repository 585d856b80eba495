/*
 * Applies an enabled flag to one of two targets, chosen by kind. Kind 0 changes a
 * CameraControlImpl only when the flag differs from its current value. Enabling queues any
 * deferred controller work once, and disabling fails the stored completer with an exception. Other
 * kinds set the camera's m0 and, when enabling while p0 is 2, call G(false).
 */
package app.core.tasks;

import v.l_2;
import v.s_2;

public final class ControlRunnable implements Runnable {
   public final int kind;
   public final Object target;
   public final boolean enabled;

   public ControlRunnable(Object target, boolean enabled, int kind) {
      this.kind = kind;
      this.target = target;
      this.enabled = enabled;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      boolean bool = this.enabled;
      Object v = this.target;
      switch (kind) {
         case 0:
            CameraControlImpl ctrl = (CameraControlImpl) v;
            // Passing the current value again does nothing, so deferred work is not queued twice.
            if(ctrl.enabled != bool) {
               ctrl.enabled = bool;
               if(bool) {
                  // Run the work that was deferred while inactive
                  if (ctrl.pending) {
                     l_2 controller = (l_2) ctrl.controller;
                     v.h_2 task = new v.h_2(controller, 1);
                     controller.b.execute(task);
                     ctrl.pending = false;
                  }
               } else {
                  o1.h_2 completer = (o1.h_2) ctrl.completer;
                  if(completer != null) {
                     completer.b(new C.l_2("The camera control has became inactive."));
                     // Nulling the field stops CaptureResultCallback from later completing the
                     // completer that was already failed.
                     ctrl.completer = null;
                  }
               }
            }
            return;
         default:
            s_2 camera = (s_2) v;
            camera.m0 = bool;
            if(bool && camera.p0 == 2) camera.G(false);
      }
   }
}
