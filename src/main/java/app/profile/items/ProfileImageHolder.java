/*
 * Keeps the photo and name row binding, whose root is the item view, together with the owning
 * adapter, so click handling on the row can go back through it.
 */
package app.profile.items;

import app.binding.RecyclerListBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Profile image and name row; keeps the adapter for the edit click.
 */
public final class ProfileImageHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final RecyclerListBinding binding;

    public ProfileImageHolder(MultiViewAdapter adapter, RecyclerListBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
