package app.adapter;

import app.binding.FooterRowBinding;

import recycler.BaseViewHolder;

// ViewHolder (view recycling)
public final class RowViewHolder extends BaseViewHolder {
    public final FooterRowBinding binding;
    public RowViewHolder(FooterRowBinding binding) {
        // The holder's item view is the binding's root, so both refer to the same view tree.
        super(binding.root);
        this.binding = binding;
    }
}
