/*
 * Row holder for a RecyclerListBinding whose root is a LinearLayout.
 */
package app.ride.alert;

import android.widget.LinearLayout;

import app.binding.RecyclerListBinding;
import recycler.BaseViewHolder;

public final class LinearLayoutHolder extends BaseViewHolder {
   public final RecyclerListBinding binding;

   public LinearLayoutHolder(RecyclerListBinding binding) {
      // Throws ClassCastException for any other root view type.
      super((LinearLayout) binding.root);
      this.binding = binding;
   }
}
