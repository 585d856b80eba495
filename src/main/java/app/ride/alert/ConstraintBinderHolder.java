/*
 * Row holder for a MultiViewBinding whose root view is a ConstraintLayout.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MultiViewBinding;
import recycler.BaseViewHolder;

public final class ConstraintBinderHolder extends BaseViewHolder {
   public final MultiViewBinding binding;

   public ConstraintBinderHolder(MultiViewBinding binding) {
      // The cast throws ClassCastException if the binding root is any other view type.
      super((ConstraintLayout) binding.rootView);
      this.binding = binding;
   }
}
