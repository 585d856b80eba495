/*
 * Keeps the binding public so the adapter can fill the row's views.
 */
package app.rides;

import app.binding.TextInputBinding;
import recycler.BaseViewHolder;

/**
 * Map app choice row holder.
 */
public final class MapAppHolder extends BaseViewHolder {
    public final TextInputBinding binding;

    public MapAppHolder(TextInputBinding binding) {
        // The binding's root becomes the holder's itemView.
        super(binding.getRoot());
        this.binding = binding;
    }
}
