/*
 * Row view holder for the language list; it keeps the generated item binding so an adapter can
 * fill the row's views without looking them up again.
 */
package app.language;

import app.binding.LanguageItemBinding;
import recycler.BaseViewHolder;

/**
 * Language row holder; the binding root is the item view.
 */
public final class LanguageHolder extends BaseViewHolder {
    public final LanguageItemBinding binding;

    public LanguageHolder(LanguageItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
