/*
 * Row holder for a text input row. It keeps the binding and builds its own adapter when it is
 * created.
 */
package app.safety.ui;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.TextInputBinding;
import app.diff.ItemDiffCallback;
import app.ui.adapter.MultiTypeAdapter;

import recycler.BaseViewHolder;

public final class LayoutViewHolder extends BaseViewHolder {

    public final TextInputBinding binding;
    public final MultiTypeAdapter rowCache;

    public LayoutViewHolder(TextInputBinding binding) {
        // The binding's root is cast to ConstraintLayout, so any other root type fails here.
        super((ConstraintLayout) binding.root);
        this.binding = binding;
        this.rowCache = new MultiTypeAdapter(new ItemDiffCallback(22), 3);
    }
}
