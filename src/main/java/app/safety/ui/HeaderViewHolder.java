/*
 * Row holder for a title row. It wraps the binding's root view and keeps the binding.
 */
package app.safety.ui;

import app.binding.TitleRowBinding;

import recycler.BaseViewHolder;

public final class HeaderViewHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public HeaderViewHolder(TitleRowBinding titleRowBinding) {
        super(titleRowBinding.root);
        this.binding = titleRowBinding;
    }
}
