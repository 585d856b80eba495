package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Two constructors give two viewTypes, but getRoot returns rootView for both.
 */
public final class PairLayoutBinding implements ViewBinding {
    public final int viewType;
    public final RelativeLayout rootView;
    public final RelativeLayout contentView;

    public PairLayoutBinding(RelativeLayout rootView, RelativeLayout contentView) {
        this.viewType = 1;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    /**
     * imageView is accepted but not stored, so it cannot be reached from this binding.
     */
    public PairLayoutBinding(RelativeLayout rootView, ImageView imageView, RelativeLayout contentView) {
        this.viewType = 0;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so viewType does not affect the root.
        switch (this.viewType) {
            case 0:
                return (RelativeLayout)this.rootView;
            default:
                return (RelativeLayout)this.rootView;
        }
    }
}
