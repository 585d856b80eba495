/*
 * View holder pairing a TextInputBinding, whose root must be a MaterialCardView, with the
 * WishListAdapter passed in, which it keeps as owner.
 */
package ui.holders;

import app.binding.TextInputBinding;
import app.ui.holders.WishListAdapter;

import com.google.android.material.card.MaterialCardView;

import recycler.BaseViewHolder;

public final class MaterialCardHolder extends BaseViewHolder {
    public final WishListAdapter owner;
    public final TextInputBinding binding;

    public MaterialCardHolder(WishListAdapter owner, TextInputBinding binding) {
        super((MaterialCardView) binding.root);
        this.owner = owner;
        this.binding = binding;
    }
}
