/*
 * Binds a LinearLayout holding a RecyclerView and an included footer row. bind requires both ids
 * and wraps the footer view with ImageCardBinding.bind. inflate creates the root, optionally adds
 * it to a parent, and delegates to bind, which always tags the result viewType 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class ListPanelBinding implements ViewBinding {
    /**
     * Supplied by the constructor caller; getRoot returns the same root for every value.
     */
    public final int viewType;

    public final LinearLayout root;
    public final RecyclerView listView;
    public final ImageCardBinding footerBinding;

    public ListPanelBinding(LinearLayout root, RecyclerView listView, ImageCardBinding footerBinding, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.listView = listView;
        this.footerBinding = footerBinding;
    }

    @Override
    public final View getRoot() {
        // Both branches return root, so the tag never changes the result.
        switch (this.viewType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    public static ListPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching; a true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.list_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPanelBinding bind(View rootView) {
        int id;
        id = R.id.list_view;
        RecyclerView listView = (RecyclerView) rootView.findViewById(id);
        if (listView == null) return missing(rootView, id);
        id = R.id.footer_binding;
        View footerBindingView = rootView.findViewById(id);
        if (footerBindingView == null) return missing(rootView, id);
        // Reached only after the null check, so ImageCardBinding.bind always gets a non-null view.
        ImageCardBinding footerBindingBinding = ImageCardBinding.bind(footerBindingView);
        // Throws ClassCastException if the root is not a LinearLayout.
        return new ListPanelBinding((LinearLayout) rootView, listView, footerBindingBinding, 0);
    }

    /**
     * Always throws, naming the missing id's resource.
     */
    private static ListPanelBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
