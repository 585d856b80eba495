/*
 * Recycler view holder whose item view is the Lottie binding's root, keeping the binding for later
 * use.
 */
package app.ui.holders;

import app.binding.LottieBinding;

import recycler.BaseViewHolder;

public final
class BindingViewHolder extends BaseViewHolder {
    public final LottieBinding binding;

    public BindingViewHolder(LottieBinding view) {
        super(view.root);
        this.binding = view;
    }

}
