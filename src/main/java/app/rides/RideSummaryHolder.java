/*
 * Pairs one ride history row's binding with the adapter the row belongs to.
 */
package app.rides;

import app.binding.RecyclerListBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Ride history row; keeps the adapter so a click reaches its listener.
 */
public final class RideSummaryHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final RecyclerListBinding binding;

    public RideSummaryHolder(MultiViewAdapter adapter, RecyclerListBinding binding) {
        // The binding's root view becomes the holder's itemView.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
