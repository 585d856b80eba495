/*
 * View holder carrying only its row binding, with the binding's root as the item view.
 */
package app.wallet.holders;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * Text row of the payment type list.
 */
public final class PaymentTextHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public PaymentTextHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
