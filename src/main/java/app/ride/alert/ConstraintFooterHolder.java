package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RowBinding;
import recycler.BaseViewHolder;

public final class ConstraintFooterHolder extends BaseViewHolder {
   public final RowBinding binding;

   public ConstraintFooterHolder(RowBinding binding) {
      // The cast requires the binding's root to be a ConstraintLayout, or construction throws.
      super((ConstraintLayout) binding.root);
      this.binding = binding;
   }
}
