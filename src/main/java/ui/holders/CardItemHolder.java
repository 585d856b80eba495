/*
 * View holder for a TitleRowBinding; the binding's root becomes the item view passed to
 * BaseViewHolder.
 */
package ui.holders;

import app.binding.TitleRowBinding;

import recycler.BaseViewHolder;

public final class CardItemHolder extends BaseViewHolder {

    public final TitleRowBinding binding;

    public CardItemHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
