package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TextInputBinding;
import recycler.BaseViewHolder;

public final class ConstraintBindingHolder extends BaseViewHolder {
   public final TextInputBinding binding;
   public final AppGlobals presenter;

   /**
    * Keeps the presenter for row callbacks; the binding's root has to be a ConstraintLayout.
    */
   public ConstraintBindingHolder(AppGlobals presenter, TextInputBinding binding) {
      super((ConstraintLayout) binding.root);
      this.presenter = presenter;
      this.binding = binding;
   }
}
