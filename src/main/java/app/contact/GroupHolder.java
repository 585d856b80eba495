/*
 * Wraps a TitleRowBinding as a view holder whose item view is the binding's root, keeping the
 * binding.
 */
package app.contact;

import app.binding.TitleRowBinding;

import recycler.BaseViewHolder;

public final class GroupHolder extends BaseViewHolder {
    public final TitleRowBinding binding;

    public GroupHolder(TitleRowBinding titleRowBinding) {
        super(titleRowBinding.root);
        this.binding = titleRowBinding;
    }
}
