/*
 * Passes the binding's root up as the item view and keeps the binding, so the row's views need no
 * lookup.
 */
package app.card;

import app.binding.ConstraintRowBinding;

import recycler.BaseViewHolder;

/**
 * Card row: keeps the row binding so the adapter can fill title, status and brand icon.
 */
public final class ConstraintHolder extends BaseViewHolder {
    public final ConstraintRowBinding binding;

    public ConstraintHolder(ConstraintRowBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
