package app.binding;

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

}
