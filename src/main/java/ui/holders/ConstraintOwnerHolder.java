/*
 * View holder that keeps a ProgressBinding together with the MultiViewAdapter passed in, keeping
 * that adapter reachable from the holder; the binding's rootView must be a ConstraintLayout or the
 * cast throws.
 */
package ui.holders;

import app.binding.ProgressBinding;
import app.ui.adapter2.MultiViewAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseViewHolder;

public final class ConstraintOwnerHolder extends BaseViewHolder {
    public final MultiViewAdapter owner;
    public final ProgressBinding binding;

    public ConstraintOwnerHolder(MultiViewAdapter owner, ProgressBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.owner = owner;
        this.binding = binding;
    }
}
