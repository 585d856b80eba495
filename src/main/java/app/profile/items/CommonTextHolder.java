/*
 * Holds a title row binding whose root becomes the item view, so the adapter reaches the row's
 * views through binding.
 */
package app.profile.items;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * Profile text row holder.
 */
public final class CommonTextHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public CommonTextHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
