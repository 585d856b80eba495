package app.adapter;

import android.widget.LinearLayout;

import app.binding.MultiViewBinding;

import recycler.BaseViewHolder;

// ViewHolder (view recycling)
// view holder with a view binding for a group item
public final class GroupViewHolder extends BaseViewHolder {
    public final MultiViewBinding binding;

    public GroupViewHolder(MultiViewBinding binding) {
        // The root is cast to LinearLayout, so a binding whose root is any other view type throws
        // here.
        super((LinearLayout)binding.getRoot()); // call BaseViewHolder constructor
        this.binding = binding;
    }
}
