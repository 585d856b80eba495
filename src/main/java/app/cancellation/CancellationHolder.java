/*
 * Passes the binding's root view up as the holder's item view. It keeps the binding and the owning
 * adapter in final fields for the row's bind and click code.
 */
package app.cancellation;

import app.binding.CancellationReasonBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Cancellation reason row; keeps the adapter so a click reaches its listener.
 */
public final class CancellationHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final CancellationReasonBinding binding;

    public CancellationHolder(MultiViewAdapter adapter, CancellationReasonBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
