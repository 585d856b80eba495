/*
 * View holder that keeps a CardTextBinding. The binding's root, read through getRoot(), becomes
 * the row's item view.
 */
package app.tooltip;

import app.binding.CardTextBinding;
import recycler.BaseViewHolder;

/**
 * Title, description and icon row of a bottom sheet list.
 */
public final class TitleDescIconViewHolder extends BaseViewHolder {
    public final CardTextBinding binding;

    public TitleDescIconViewHolder(CardTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
