/*
 * Row holder for the accept-countdown row that keeps the adapter and a mutable slot for the
 * running countdown timer.
 */
package app.ride.alert;

import android.widget.LinearLayout;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class RideAcceptTimerHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;
   public final RideAlertAdapter presenter;
   /**
    * Not final and null until something assigns a timer after construction.
    */
   public RideAcceptCountdownTimer timer;

   public RideAcceptTimerHolder(RideAlertAdapter presenter, MultiLayoutBinding binding) {
      // The holder's root is the binding's slot view, cast to LinearLayout.
      super((LinearLayout) binding.slot);
      this.presenter = presenter;
      this.binding = binding;
   }
}
