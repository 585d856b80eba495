package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a nested header and footer binding besides the list; getRoot ignores viewType and always
 * gives root.
 */
public final class RecyclerPanelBinding implements ViewBinding {
    public final int viewType;

    public final ConstraintLayout root;
    public final ProgressBinding headerBinding;
    public final RecyclerView listView;
    public final ImageCardBinding footerBinding;

    /**
     * The caller chooses viewType; any value yields the same root.
     */
    public RecyclerPanelBinding(ConstraintLayout root, ProgressBinding headerBinding, RecyclerView listView, ImageCardBinding footerBinding, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.headerBinding = headerBinding;
        this.listView = listView;
        this.footerBinding = footerBinding;
    }

    @Override
    public final View getRoot() {
        switch (this.viewType) {
            case 0:
                return this.root;
            default:
                return this.root;
        }
    }
}
