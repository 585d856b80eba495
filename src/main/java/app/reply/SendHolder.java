/*
 * Keeps the row's TitleRowBinding in a public field after passing the binding's root view up to
 * BaseViewHolder.
 */
package app.reply;

import app.binding.TitleRowBinding;
import recycler.BaseViewHolder;

/**
 * Smart reply chip holder.
 */
public final class SendHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public SendHolder(TitleRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
