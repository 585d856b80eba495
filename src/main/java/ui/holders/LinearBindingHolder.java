/*
 * View holder over a ProgressBinding whose rootView must be a LinearLayout, carrying a fixed
 * minimum rating.
 */
package ui.holders;

import app.binding.ProgressBinding;

import android.widget.LinearLayout;

import recycler.BaseViewHolder;

public final class LinearBindingHolder extends BaseViewHolder {

    public final ProgressBinding binding;

    public final float minRating;

    public LinearBindingHolder(ProgressBinding binding) {
        super((LinearLayout) binding.rootView);
        this.binding = binding;
        // RatingChangeListener raises user ratings below this value up to 1.0.
        this.minRating = 1.0f;
    }
}
