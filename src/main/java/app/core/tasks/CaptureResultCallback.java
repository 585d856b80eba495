/*
 * Checks each total capture result against one of two targets, chosen by kind, and completes that
 * target's pending completer when the result matches. Kind 0 matches when the
 * "Camera2CameraControl" entry in the request's m0_2 tag equals the hash of the control's stored
 * completer. Other kinds match on the request's flash mode against the torch's c flag. The field
 * is cleared on a match so the completer finishes once, and b returns false in both branches.
 */
package app.core.tasks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import E.m0_2;

import v.k;

public final class CaptureResultCallback implements k {
   public final int kind;
   public final Object target;

   public CaptureResultCallback(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final boolean b(TotalCaptureResult result) {
      int kind = this.kind;
      Object v = this.target;
      switch (kind) {
         case 0:
            CameraControlImpl control = (CameraControlImpl) v;
            o1.h_2 completer = null;
            // Complete the pending request once a result carries its tag
            if ((o1.h_2) control.completer != null) {
               Object tag = result.getRequest().getTag();
               if (tag instanceof m0_2) {
                  Integer id = (Integer) ((m0_2) tag).a.get("Camera2CameraControl");
                  if (id != null && id.equals(((o1.h_2) control.completer).hashCode())) {
                     completer = (o1.h_2) control.completer;
                     control.completer = null;
                  }
               }
            }
            if (completer != null) {
               completer.a(null);
            }
            return false;
         default:
            C2.e_2 torch = (C2.e_2) v;
            if ((o1.h_2) torch.f != null) {
               Integer mode = result.getRequest().get(CaptureRequest.FLASH_MODE);
               // Matches when "flash mode is 2" equals c. For example, c false with a null mode
               // matches, and c true with mode 2 also matches.
               if ((mode != null && mode == 2) == torch.c) {
                  ((o1.h_2) torch.f).a(null);
                  torch.f = null;
               }
            }
            return false;
      }
   }
}
