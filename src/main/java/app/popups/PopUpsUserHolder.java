/*
 * Passes the card binding's root to BaseViewHolder and keeps the binding so its views can be
 * reached from the holder.
 */
package app.popups;

import app.binding.CardTextBinding;
import recycler.BaseViewHolder;

/**
 * User row of the recipient picker; the card is the item view.
 */
public final class PopUpsUserHolder extends BaseViewHolder {
    public final CardTextBinding binding;

    public PopUpsUserHolder(CardTextBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
