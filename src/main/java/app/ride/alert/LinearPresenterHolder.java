/*
 * Row holder for a MultiLayoutBinding rooted at a LinearLayout, paired with an AppGlobals object
 * passed in by the creator.
 */
package app.ride.alert;

import android.widget.LinearLayout;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

public final class LinearPresenterHolder extends BaseViewHolder {
   public final MultiLayoutBinding binding;
   public final AppGlobals presenter;

   public LinearPresenterHolder(AppGlobals presenter, MultiLayoutBinding binding) {
      // Throws ClassCastException unless the binding root is a LinearLayout.
      super((LinearLayout) binding.root);
      this.presenter = presenter;
      this.binding = binding;
   }
}
