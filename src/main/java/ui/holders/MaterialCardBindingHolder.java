/*
 * View holder for a TextInputBinding whose root must be a MaterialCardView; the cast throws
 * ClassCastException for any other root type.
 */
package ui.holders;

import app.binding.TextInputBinding;

import com.google.android.material.card.MaterialCardView;

import recycler.BaseViewHolder;

public final class MaterialCardBindingHolder extends BaseViewHolder {
    public final TextInputBinding binding;

    public MaterialCardBindingHolder(TextInputBinding binding) {
        super((MaterialCardView) binding.root);
        this.binding = binding;
    }
}
