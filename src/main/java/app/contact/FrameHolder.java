/*
 * Wraps a ProgressBinding as a view holder, passing its root view cast to FrameLayout and keeping
 * the binding.
 */
package app.contact;

import app.binding.ProgressBinding;

import android.widget.FrameLayout;

import recycler.BaseViewHolder;

public final class FrameHolder extends BaseViewHolder {
    public final ProgressBinding binding;

    public FrameHolder(ProgressBinding progressBinding) {
        super((FrameLayout) progressBinding.rootView);
        this.binding = progressBinding;
    }
}
