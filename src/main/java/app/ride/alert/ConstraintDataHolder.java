/*
 * Row holder for a MultiViewBinding rooted at a ConstraintLayout that also keeps the multi-type
 * document adapter it belongs to.
 */
package app.ride.alert;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.MultiViewBinding;
import app.ui.document.MultiTypeDocumentAdapter;
import recycler.BaseViewHolder;

public final class ConstraintDataHolder extends BaseViewHolder {
   public final MultiTypeDocumentAdapter dataSource;
   public final MultiViewBinding binding;

   public ConstraintDataHolder(MultiTypeDocumentAdapter dataSource, MultiViewBinding binding) {
      // Throws ClassCastException if the root view is not a ConstraintLayout.
      super((ConstraintLayout) binding.rootView);
      this.dataSource = dataSource;
      this.binding = binding;
   }
}
