/*
 * Row holder for a BankVerifyBinding that passes the root view on uncast.
 */
package app.ride.alert;

import app.binding.BankVerifyBinding;
import recycler.BaseViewHolder;

public final class DirectBindingHolder extends BaseViewHolder {
   public final BankVerifyBinding binding;

   public DirectBindingHolder(BankVerifyBinding binding) {
      // No cast here, so any root view type is accepted.
      super(binding.root);
      this.binding = binding;
   }
}
