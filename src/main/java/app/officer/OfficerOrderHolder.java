/*
 * Row holder for an officer order that keeps the row's MultiLayoutBinding. The binding's root must
 * be a CardView, or the constructor throws ClassCastException.
 */
package app.officer;

import androidx.cardview.widget.CardView;

import app.binding.MultiLayoutBinding;

import recycler.BaseViewHolder;

/**
 * Officer order row: slot is the alert date, secondSlot the service name, thirdSlot the rating.
 */
public final class OfficerOrderHolder extends BaseViewHolder {
    public final MultiLayoutBinding binding;

    public OfficerOrderHolder(MultiLayoutBinding binding) {
        super((CardView) binding.root);
        this.binding = binding;
    }
}
