/*
 * View holder that stores a TitleRowBinding in a final field, which the adapter reads when it
 * binds the row.
 */
package app.tooltip;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * Text row of a bottom sheet list; the binding root is the item view.
 */
public final class CommonTextViewHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public CommonTextViewHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
