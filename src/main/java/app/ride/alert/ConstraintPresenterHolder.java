/*
 * Row holder for a MultiLayoutBinding rooted at a ConstraintLayout, paired with an AppGlobals
 * object passed in by the creator.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class ConstraintPresenterHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;
   public final AppGlobals presenter;

   public ConstraintPresenterHolder(AppGlobals presenter, MultiLayoutBinding binding) {
      // Throws ClassCastException unless the binding root is a ConstraintLayout.
      super((ConstraintLayout) binding.root);
      this.presenter = presenter;
      this.binding = binding;
   }
}
