/*
 * Holds a document image row's binding together with the MultiViewAdapter that owns the row, so
 * click handling bound to the row can reach the adapter.
 */
package app.registration.adapter;

import app.binding.MultiLayoutBinding;
import app.ui.adapter2.MultiViewAdapter;
import recycler.BaseViewHolder;

/**
 * Document image row; keeps the adapter so a click reaches its listener.
 */
public final class ImageHolder extends BaseViewHolder {
    public final MultiViewAdapter adapter;
    public final MultiLayoutBinding binding;

    public ImageHolder(MultiViewAdapter adapter, MultiLayoutBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
