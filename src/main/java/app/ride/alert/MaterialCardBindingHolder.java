/*
 * Row holder for a TextInputBinding whose root view is a MaterialCardView.
 */
package app.ride.alert;

import com.google.android.material.card.MaterialCardView;

import app.binding.TextInputBinding;
import recycler.BaseViewHolder;

public final class MaterialCardBindingHolder extends BaseViewHolder {
   public final TextInputBinding binding;

   public MaterialCardBindingHolder(TextInputBinding binding) {
      // Throws ClassCastException if the root view is not a MaterialCardView.
      super((MaterialCardView) binding.root);
      this.binding = binding;
   }
}
