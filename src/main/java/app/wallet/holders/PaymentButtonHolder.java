/*
 * View holder that keeps both its row binding and the MultiViewAdapter that made it, rooted at the
 * binding's root view.
 */
package app.wallet.holders;

import app.binding.MultiLayoutBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Button row of the payment type list; keeps the adapter for the click.
 */
public final class PaymentButtonHolder extends BaseViewHolder {
    /**
     * Final and set once, so the holder stays tied to the adapter passed in.
     */
    public final MultiViewAdapter adapter;
    public final MultiLayoutBinding binding;

    public PaymentButtonHolder(MultiViewAdapter adapter, MultiLayoutBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
