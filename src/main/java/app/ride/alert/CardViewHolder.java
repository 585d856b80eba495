package app.ride.alert;

import androidx.cardview.widget.CardView;

import app.binding.MultiViewBinding;
import recycler.BaseViewHolder;

public final class CardViewHolder extends BaseViewHolder {
   public final MultiViewBinding binding;

   public CardViewHolder(MultiViewBinding binding) {
      // The cast requires the binding's root view to be a CardView, or construction throws.
      super((CardView) binding.rootView);
      this.binding = binding;
   }
}
