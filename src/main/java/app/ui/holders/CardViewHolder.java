/*
 * Recycler view holder that casts the multi-view binding's root to CardView and keeps the binding;
 * any other root type throws ClassCastException.
 */
package app.ui.holders;

import app.binding.MultiViewBinding;

import androidx.cardview.widget.CardView;

import recycler.BaseViewHolder;

public final
class CardViewHolder extends BaseViewHolder {
    public final MultiViewBinding binding;
    public CardViewHolder(MultiViewBinding view) {
        super((CardView) view.rootView);
        this.binding = view;
    }
}
