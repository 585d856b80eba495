/*
 * Wraps a ContentRowBinding as a view holder whose item view is the binding's root, and keeps the
 * binding as a public field.
 */
package app.contact;

import app.binding.ContentRowBinding;

import recycler.BaseViewHolder;

public final class ItemHolder extends BaseViewHolder {
    public final ContentRowBinding binding;

    public ItemHolder(ContentRowBinding contentRowBinding) {
        super(contentRowBinding.root);
        this.binding = contentRowBinding;
    }
}
