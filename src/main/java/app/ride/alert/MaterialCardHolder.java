/*
 * Row holder for a MultiLayoutBinding whose root is a MaterialCardView.
 */
package app.ride.alert;

import com.google.android.material.card.MaterialCardView;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class MaterialCardHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;

   public MaterialCardHolder(MultiLayoutBinding binding) {
      // Throws ClassCastException for any other root view type.
      super((MaterialCardView) binding.root);
      this.binding = binding;
   }
}
