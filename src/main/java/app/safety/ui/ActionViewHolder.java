/*
 * Row holder for an action row. It wraps the binding's root view and keeps the binding along with
 * the adapter whose listener handles clicks.
 */
package app.safety.ui;

import app.binding.ActionRowBinding;
import app.ui.adapter2.MultiViewAdapter;

import recycler.BaseViewHolder;

public final class ActionViewHolder extends BaseViewHolder {

    public final MultiViewAdapter callback;
    public final ActionRowBinding binding;

    public ActionViewHolder(MultiViewAdapter callback, ActionRowBinding binding) {
        super(binding.root);
        this.callback = callback;
        this.binding = binding;
    }
}
