/*
 * Recycler view holder that keeps a FooterRowBinding and hands its root view to BaseViewHolder as
 * the item view.
 */
package ui.holders;

import app.binding.FooterRowBinding;

import recycler.BaseViewHolder;

public final class CardBindingHolder extends BaseViewHolder {

    public final FooterRowBinding binding;

    public CardBindingHolder(FooterRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
