/*
 * Row holder for a ProgressBinding whose root view is a FrameLayout.
 */
package app.ride.alert;

import android.widget.FrameLayout;

import app.binding.ProgressBinding;
import recycler.BaseViewHolder;

public final class FrameLayoutHolder extends BaseViewHolder {
   public final ProgressBinding binding;

   public FrameLayoutHolder(ProgressBinding binding) {
      // Throws ClassCastException if the root view is not a FrameLayout.
      super((FrameLayout) binding.rootView);
      this.binding = binding;
   }
}
