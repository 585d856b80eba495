/*
 * Row holder for a BankVerifyBinding that passes its root uncast.
 */
package app.ride.alert;

import app.binding.BankVerifyBinding;
import recycler.BaseViewHolder;

public final class DirectViewHolder extends BaseViewHolder {
   public final BankVerifyBinding binding;

   public DirectViewHolder(BankVerifyBinding binding) {
      // Accepts any root view type, since nothing is cast.
      super(binding.root);
      this.binding = binding;
   }
}
