/*
 * Keeps the ride rates binding and takes the item view from binding.getRoot(), so both refer to
 * the same row.
 */
package app.profile.items;

import app.binding.RowBinding;
import recycler.BaseViewHolder;

/**
 * Profile ride rates row holder.
 */
public final class RideRateHolder extends BaseViewHolder {
    public final RowBinding binding;

    public RideRateHolder(RowBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
