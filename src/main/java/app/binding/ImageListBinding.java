/*
 * Binds a ConstraintLayout holding one image view and one RecyclerView. inflate creates the root,
 * optionally attaches it, and passes it to bind. bind requires both children and tags the result
 * viewType 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ImageListBinding implements ViewBinding {
    /**
     * Chosen by whoever calls the public constructor; bind always passes 0.
     */
    public final int viewType;

    public final ConstraintLayout root;
    public final ImageView imageView;
    public final RecyclerView recyclerView;

    public ImageListBinding(ConstraintLayout root, ImageView imageView, RecyclerView recyclerView, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final View getRoot() {
        // Every case, including the default, returns root, so viewType has no effect on the
        // result.
        switch (this.viewType) {
            case 0:
                return this.root;
            case 1:
                return this.root;
            case 2:
                return this.root;
            case 3:
                return this.root;
            case 4:
                return this.root;
            default:
                return this.root;
        }
    }

    public static ImageListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attaching, when asked, happens on the next lines
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.image_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageListBinding bind(View rootView) {
        int id;
        id = R.id.image_view;
        ImageView imageView = (ImageView) rootView.findViewById(id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.recycler_view;
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
        if (recyclerView == null) return missing(rootView, id);
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new ImageListBinding((ConstraintLayout) rootView, imageView, recyclerView, 0);
    }

    /**
     * Never returns; the FormBinding-style return type lets bind write return missing(...).
     */
    private static ImageListBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
