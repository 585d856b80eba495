package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * viewType is stored but getRoot returns root for every value.
 */
public final class ListPanelBinding implements ViewBinding {
    public final int viewType;

    public final LinearLayout root;
    public final RecyclerView listView;
    public final ImageCardBinding footerBinding;

    /**
     * footerBinding refers to a nested include's binding, kept so callers can reach its views.
     */
    public ListPanelBinding(LinearLayout root, RecyclerView listView, ImageCardBinding footerBinding, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.listView = listView;
        this.footerBinding = footerBinding;
    }

    @Override
    public final View getRoot() {
        // Both branches return root, so the viewType passed in has no effect here.
        switch (this.viewType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
