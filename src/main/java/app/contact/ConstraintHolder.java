/*
 * Holds a row view built from a RowBinding, handing its root cast to ConstraintLayout to the base
 * holder and keeping the binding and the owning MultiViewAdapter.
 */
package app.contact;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.RowBinding;

import app.ui.adapter2.MultiViewAdapter;

import recycler.BaseViewHolder;

public final class ConstraintHolder extends BaseViewHolder {
    public final MultiViewAdapter parent;
    public final RowBinding binding;

    public ConstraintHolder(MultiViewAdapter PodcastAdapter, RowBinding rowBinding) {
        super((ConstraintLayout) rowBinding.root);
        parent = PodcastAdapter;
        binding = rowBinding;
    }
}
