/*
 * Wraps a CardTextBinding as a view holder, handing its root cast to LinearLayout to the base
 * holder and keeping both the binding and the owning MultiViewAdapter.
 */
package app.contact;

import android.widget.LinearLayout;

import app.binding.CardTextBinding;

import app.ui.adapter2.MultiViewAdapter;

import recycler.BaseViewHolder;

public final class LinearHolder extends BaseViewHolder {
    public final MultiViewAdapter parent;
    public final CardTextBinding binding;

    public LinearHolder(MultiViewAdapter PodcastAdapter, CardTextBinding cardTextBinding) {
        super((LinearLayout) cardTextBinding.root);
        parent = PodcastAdapter;
        binding = cardTextBinding;
    }

}
