package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class SecondaryLinearHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;
   // The ride-alert adapter; its callback receives the bound button model on a tap.
   public final RideAlertAdapter adapter;

   public SecondaryLinearHolder(RideAlertAdapter adapter, MultiLayoutBinding binding) {
      // The cast requires the binding's root to be a LinearLayout, or construction throws.
      super((ConstraintLayout) binding.root);
      this.adapter = adapter;
      this.binding = binding;
   }
}
