/*
 * Recycler view holder that casts the progress binding's root to ConstraintLayout and keeps the
 * binding; any other root type throws ClassCastException.
 */
package app.ui.holders;

import app.binding.ProgressBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseViewHolder;

public final
class ConstraintViewHolder extends BaseViewHolder {
    public final ProgressBinding binding;

    public ConstraintViewHolder(ProgressBinding view) {
        super((ConstraintLayout) view.rootView);
        this.binding = view;
    }
}
