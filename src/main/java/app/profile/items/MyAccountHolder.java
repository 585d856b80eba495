/*
 * Keeps the menu row binding, whose root is the item view, together with the adapter that made the
 * holder, so bind and click code can reach both from here.
 */
package app.profile.items;

import app.binding.RecyclerListBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Profile menu row; keeps the adapter so a click reaches its listener.
 */
public final class MyAccountHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final RecyclerListBinding binding;

    public MyAccountHolder(MultiViewAdapter adapter, RecyclerListBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
