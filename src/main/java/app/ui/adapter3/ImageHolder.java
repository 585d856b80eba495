/*
 * View holder that stores a ProgressBinding. Its rootView is cast to CardView, so a binding whose
 * root is another view type throws ClassCastException when the holder is built.
 */
package app.ui.adapter3;

import androidx.cardview.widget.CardView;

import app.binding.ProgressBinding;

import recycler.BaseViewHolder;

/**
 * Package image row; the binding's contentView is the image shown.
 */
public final class ImageHolder extends BaseViewHolder {
    public final ProgressBinding binding;

    public ImageHolder(ProgressBinding binding) {
        super((CardView) binding.rootView);
        this.binding = binding;
    }
}
