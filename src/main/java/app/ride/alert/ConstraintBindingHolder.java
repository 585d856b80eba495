/*
 * Row holder for a TextInputBinding rooted at a ConstraintLayout, optionally tied to the
 * ride-alert adapter that owns the list.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TextInputBinding;
import recycler.BaseViewHolder;

public final class ConstraintBindingHolder extends BaseViewHolder {
   public final TextInputBinding binding;
   /**
    * Null when the one-argument constructor was used.
    */
   public final RideAlertAdapter presenter;

   public ConstraintBindingHolder(RideAlertAdapter presenter, TextInputBinding binding) {
      // Construction throws ClassCastException unless the binding root is a ConstraintLayout.
      super((ConstraintLayout) binding.root);
      this.presenter = presenter;
      this.binding = binding;
   }

   /** A row that needs no presenter: the ride-alert distance-and-time card. */
   public ConstraintBindingHolder(TextInputBinding binding) {
      this(null, binding);
   }
}
