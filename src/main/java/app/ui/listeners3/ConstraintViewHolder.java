/*
 * View holder that keeps the adapter and the DetailBinding whose root view it shows. The root must
 * be a ConstraintLayout, because it is cast before it reaches BaseViewHolder.
 */
package app.ui.listeners3;

import app.binding.DetailBinding;

import app.diff.OpportunitiesAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import recycler.BaseViewHolder;
import callbacks.ListHost;

public final class ConstraintViewHolder extends BaseViewHolder {
    public final OpportunitiesAdapter adapter;
    public final DetailBinding binding;
    /**
     * The constructor does not set it, so it stays null until something assigns it.
     */
    public ListHost listHost;
    // Address watcher of the bound stop; replaced on every bind (OpportunitiesAdapter mode 1).
    public android.text.TextWatcher textWatcher;

    public ConstraintViewHolder(OpportunitiesAdapter adapter, DetailBinding binding) {
        super((ConstraintLayout) binding.rootView);
        this.adapter = adapter;
        this.binding = binding;
    }
}
