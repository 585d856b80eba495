/*
 * Keeps the title row's binding on the holder, so the adapter can fill the row without looking its
 * views up again.
 */
package schedule;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * Section title row of the wish list.
 */
public final class TitleHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public TitleHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
