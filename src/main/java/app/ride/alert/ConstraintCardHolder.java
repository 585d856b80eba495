/*
 * Row holder for a MultiViewBinding whose root is a ConstraintLayout.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MultiViewBinding;
import recycler.BaseViewHolder;

public final class ConstraintCardHolder extends BaseViewHolder {
   public final MultiViewBinding binding;

   public ConstraintCardHolder(MultiViewBinding binding) {
      // Throws ClassCastException if the root view is not a ConstraintLayout.
      super((ConstraintLayout) binding.rootView);
      this.binding = binding;
   }
}
