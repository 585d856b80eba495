/*
 * View holder that pairs a PanelRowBinding with the MixedItemAdapter that made it. Both are fixed
 * at construction, and binding.root becomes the row's item view.
 */
package app.tooltip;

import app.adapter.MixedItemAdapter;
import app.binding.PanelRowBinding;

import recycler.BaseViewHolder;

/**
 * Cancel row of the call options; keeps its adapter so the click reaches the adapter's callback.
 */
public final class PanelHolder extends BaseViewHolder {
    public final MixedItemAdapter adapter;
    public final PanelRowBinding binding;

    public PanelHolder(MixedItemAdapter adapter, PanelRowBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
