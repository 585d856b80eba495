/*
 * View holder for a TextInputBinding whose root must be a ConstraintLayout; any other root type
 * fails the cast with ClassCastException.
 */
package ui.holders;

import app.binding.TextInputBinding;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseViewHolder;

public final class ConstraintBindingHolder extends BaseViewHolder {
    public final TextInputBinding binding;

    public ConstraintBindingHolder(TextInputBinding binding) {
        super((ConstraintLayout) binding.root);
        this.binding = binding;
    }
}
