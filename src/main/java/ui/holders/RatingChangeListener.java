/*
 * Rating listener that enforces the holder's minimum rating on user input and forwards the
 * accepted value to a callback; changes not made by the user are ignored.
 */
package ui.holders;

import android.widget.RatingBar;

import torlanix.actions.ActionLambda;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final LinearBindingHolder holder;

    public final RatingBar ratingBar;

    public final ActionLambda onChange;

    public RatingChangeListener(LinearBindingHolder holder, RatingBar ratingBar, ActionLambda onChange) {
        this.holder = holder;
        this.ratingBar = ratingBar;
        this.onChange = onChange;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        LinearBindingHolder holder = this.holder;
        RatingBar ratingBarView = this.ratingBar;
        ActionLambda onChange = this.onChange;

        // Skipping non-user changes also skips the setRating call below, so clamping does not
        // re-enter this path.
        if (fromUser) {
            float min = holder.minRating;
            // With minRating 1.0, a drag to 0.5 snaps the bar to 1.0 and reports 1.0, while 3.5 is
            // reported unchanged.
            if (rating < min) {
                ratingBarView.setRating(min);
                onChange.invoke(min);
                return;
            }
            onChange.invoke(rating);
        }
    }
}
