package app.ride.alert;

import android.widget.LinearLayout;

import app.binding.LinearRowBinding;
import recycler.BaseViewHolder;

public final class SecondaryLinearHolder extends BaseViewHolder {
   public final LinearRowBinding binding;

   public SecondaryLinearHolder(LinearRowBinding binding) {
      // The cast requires the binding's root to be a LinearLayout, or construction throws.
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
