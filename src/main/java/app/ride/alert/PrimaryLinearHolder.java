/*
 * Row holder for a MultiLayoutBinding whose root view is a LinearLayout.
 */
package app.ride.alert;

import android.widget.LinearLayout;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class PrimaryLinearHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;

   public PrimaryLinearHolder(MultiLayoutBinding binding) {
      // Throws ClassCastException if the root view is not a LinearLayout.
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
