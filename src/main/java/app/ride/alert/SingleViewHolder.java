/*
 * Row holder for a TitleRowBinding whose root view is passed on uncast.
 */
package app.ride.alert;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

public final class SingleViewHolder extends BaseViewHolder {
   public final TitleRowBinding binding;

   public SingleViewHolder(TitleRowBinding binding) {
      // No cast here, so any root view type is accepted.
      super(binding.root);
      this.binding = binding;
   }
}
