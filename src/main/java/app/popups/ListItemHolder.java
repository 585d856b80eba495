/*
 * Passes the binding's root to BaseViewHolder as the item view and keeps the adapter and the
 * binding, both final and fixed at construction.
 */
package app.popups;

import app.binding.MultiViewBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Trusted contact row; keeps the adapter so a click reaches its listener.
 */
public final class ListItemHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final MultiViewBinding binding;

    public ListItemHolder(MultiViewAdapter adapter, MultiViewBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
