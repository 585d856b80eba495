package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class RefreshListBinding implements ViewBinding {
    // which layout variant this binding was made for
    public final int variant;
    public final ConstraintLayout root;
    public final RecyclerView list; 
    public final SwipeRefreshLayout refresher;
    public final FooterRowBinding footer;
    public final ContainerBinding header;

    public RefreshListBinding(ConstraintLayout constraintLayout, FooterRowBinding footerRowBinding, ContainerBinding containerBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, int variant) {
        this.variant = variant;
        this.root = constraintLayout;
        this.footer = footerRowBinding;
        this.header = containerBinding;
        this.list = recyclerView;
        this.refresher = swipeRefreshLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Argument order is what picks the overload: this one always sets variant 0, and the other two
     * take the variant from the caller.
     */
    public RefreshListBinding(ConstraintLayout rootView, RecyclerView recyclerView, FooterRowBinding footerRowBinding, ContainerBinding containerBinding, SwipeRefreshLayout refresh) {
        this.variant = 0;
        this.root = rootView;
        this.list = recyclerView;
        this.footer = footerRowBinding;
        this.header = containerBinding;
        this.refresher = refresh;
    }

    /**
     * Unlike the constructor at 711, the list and refresher come before the footer and header
     * bindings here.
     */
    public RefreshListBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, FooterRowBinding footerRowBinding, ContainerBinding containerBinding, int variant) {
        this.variant = variant;
        this.root = constraintLayout;
        this.list = recyclerView;
        this.refresher = swipeRefreshLayout;
        this.footer = footerRowBinding;
        this.header = containerBinding;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RefreshListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.refresh_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RefreshListBinding bind(View rootView) {
        int id;
        id = R.id.footer;
        View footerView = rootView.findViewById(id);
        if (footerView == null) return missing(rootView, id);
        FooterRowBinding footerBinding = FooterRowBinding.bind(footerView);
        id = R.id.header;
        View headerView = rootView.findViewById(id);
        if (headerView == null) return missing(rootView, id);
        ContainerBinding headerBinding = ContainerBinding.bind(headerView);
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) return missing(rootView, id);
        id = R.id.refresher;
        SwipeRefreshLayout refresher = (SwipeRefreshLayout) rootView.findViewById(id);
        if (refresher == null) return missing(rootView, id);
        return new RefreshListBinding((ConstraintLayout) rootView, footerBinding, headerBinding, list, refresher, 0);
    }

    private static RefreshListBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
