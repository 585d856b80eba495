/*
 * View holder pairing a list binding with its MultiViewAdapter, both fixed at construction as
 * public final fields.
 */
package app.wallet.holders;

import app.binding.RecyclerListBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Payment type row; keeps the adapter so a click reaches its listener.
 */
public final class PaymentTypeHolder extends BaseViewHolder {
    /**
     * Public, so binding code can reach the adapter through the holder.
     */
    public final MultiViewAdapter adapter;
    public final RecyclerListBinding binding;

    public PaymentTypeHolder(MultiViewAdapter adapter, RecyclerListBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
