/*
 * Keeps the rating summary binding beside the holder; the binding's root is the item view, so both
 * refer to one row.
 */
package app.profile.items;

import app.binding.RatingReviewBinding;
import recycler.BaseViewHolder;

/**
 * Profile rating summary row holder.
 */
public final class RatingReviewHolder extends BaseViewHolder {
    public final RatingReviewBinding binding;

    public RatingReviewHolder(RatingReviewBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
