/*
 * Binds a ConstraintLayout holding an included header, a RecyclerView and an included footer. bind
 * requires all three ids. It wraps the header with ProgressBinding.bind and the footer with
 * ImageCardBinding.bind, then tags the result viewType 0. inflate creates the root, optionally
 * attaches it, and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerPanelBinding implements ViewBinding {
    /**
     * Supplied by the constructor caller; getRoot returns the same root for every value.
     */
    public final int viewType;

    public final ConstraintLayout root;
    /**
     * Built by ProgressBinding.bind, so it has viewType 6 and a LinearLayout root.
     */
    public final ProgressBinding headerBinding;
    public final RecyclerView listView;
    public final ImageCardBinding footerBinding;

    public RecyclerPanelBinding(ConstraintLayout root, ProgressBinding headerBinding, RecyclerView listView, ImageCardBinding footerBinding, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.headerBinding = headerBinding;
        this.listView = listView;
        this.footerBinding = footerBinding;
    }

    @Override
    public final View getRoot() {
        // Both branches return root, so the tag does not change the result.
        switch (this.viewType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation; with attachToParent true, parent must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.recycler_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RecyclerPanelBinding bind(View rootView) {
        int id;
        id = R.id.header_binding;
        View headerBindingView = rootView.findViewById(id);
        if (headerBindingView == null) return missing(rootView, id);
        // The header view must itself be a LinearLayout containing the SmoothProgressBar id that
        // ProgressBinding.bind checks, or that call throws.
        ProgressBinding headerBindingBinding = ProgressBinding.bind(headerBindingView);
        id = R.id.list_view;
        RecyclerView listView = (RecyclerView) rootView.findViewById(id);
        if (listView == null) return missing(rootView, id);
        id = R.id.footer_binding;
        View footerBindingView = rootView.findViewById(id);
        if (footerBindingView == null) return missing(rootView, id);
        // The footer is checked for null before ImageCardBinding.bind sees it.
        ImageCardBinding footerBindingBinding = ImageCardBinding.bind(footerBindingView);
        // Throws ClassCastException if the layout's root is not a ConstraintLayout.
        return new RecyclerPanelBinding((ConstraintLayout) rootView, headerBindingBinding, listView, footerBindingBinding, 0);
    }

    /**
     * Never returns; it always throws with the missing id's resource name.
     */
    private static RecyclerPanelBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
