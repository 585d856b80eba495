/*
 * View holder that pairs a ProgressRowBinding with the MixedItemAdapter that made it. Both fields
 * are final, and binding.root is passed to BaseViewHolder as the row's item view.
 */
package app.tooltip;

import app.adapter.MixedItemAdapter;
import app.binding.ProgressRowBinding;

import recycler.BaseViewHolder;

/**
 * Call option row; keeps its adapter so binding reads the item from that adapter's list.
 */
public final class CallButtonHolder extends BaseViewHolder {
    public final MixedItemAdapter adapter;
    public final ProgressRowBinding binding;

    public CallButtonHolder(MixedItemAdapter adapter, ProgressRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
