/*
 * Keeps the inflated binding and the row's running timer on the holder, so both stay with it
 * through recycling; the card view is what the base holder wraps.
 */
package schedule;

import app.binding.FormBinding2;
import recycler.BaseViewHolder;

/**
 * Scheduled ride card of the wish list; the card is the item view.
 */
public final class FormHolder extends BaseViewHolder {
    public final FormBinding2 binding;
    /** Countdown of the bound row; cancelled when the holder is rebound. */
    public android.os.CountDownTimer timer;

    public FormHolder(FormBinding2 binding) {
        super(binding.card);
        this.binding = binding;
    }
}
