/*
 * Binds a RelativeLayout root that must contain an image view and an inner RelativeLayout content
 * view. bind requires both ids and uses the three-argument constructor, which tags viewType 0. The
 * two-argument constructor tags viewType 1. getRoot returns rootView for either tag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class PairLayoutBinding implements ViewBinding {
    /**
     * 0 when built through bind, 1 through the two-argument constructor; getRoot gives the same
     * result for both.
     */
    public final int viewType;
    public final RelativeLayout rootView;
    public final RelativeLayout contentView;

    /**
     * Builds the viewType 1 form directly from a root and a content view, with no id checks.
     */
    public PairLayoutBinding(RelativeLayout rootView, RelativeLayout contentView) {
        this.viewType = 1;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    public PairLayoutBinding(RelativeLayout rootView, ImageView imageView, RelativeLayout contentView) {
        this.viewType = 0;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    @Override
    public final View getRoot() {
        // Both branches cast rootView to RelativeLayout, which its field type already guarantees.
        switch (this.viewType) {
            case 0:
                return (RelativeLayout)this.rootView;
            default:
                return (RelativeLayout)this.rootView;
        }
    }

    public static PairLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PairLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; with attachToParent true it must be non-null.
        View root = inflater.inflate(R.layout.pair_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PairLayoutBinding bind(View rootView) {
        int id;
        id = R.id.image_view;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.content_view;
        RelativeLayout contentView = (RelativeLayout) rootView.findViewById(id);
        if (contentView == null) return missing(rootView, id);
        // Throws ClassCastException before construction if the root is not a RelativeLayout.
        return new PairLayoutBinding((RelativeLayout) rootView, imageView, contentView);
    }

    private static PairLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
