/*
 * View holder that keeps a TitleRowBinding in a final field, which the adapter reads when it binds
 * the row.
 */
package app.ui.adapter3;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * One passenger instruction line; the binding root is the item view.
 */
public final class PassengerInstructionViewHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public PassengerInstructionViewHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
