/*
 * View holder that stores a MultiLayoutBinding. The binding's root, read via getRoot(), is the
 * item view, and the adapter reads the binding field to fill the row.
 */
package app.ui.adapter;

import app.binding.MultiLayoutBinding;
import recycler.BaseViewHolder;

/**
 * One invite-and-earn history row: date, name and amount.
 */
public final class InviteEarnHistoryViewHolder extends BaseViewHolder {
    public final MultiLayoutBinding binding;

    public InviteEarnHistoryViewHolder(MultiLayoutBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
