/*
 * Groups a list screen's root, its RecyclerView and two nested bindings, plus the number of the
 * layout variant it was built for. The caller builds the nested bindings first and passes them in.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a list screen: toolbar, the list and the loading bar over it.
 */
public final class ScreenBinding implements ViewBinding {
    // Layout variant this binding was built for.
    public final int variant;
    public final ConstraintLayout root;
    /**
     * Nested bindings for included layouts; their views are reached through these objects, not
     * through fields of this class.
     */
    public final ProgressLayoutBinding progressLayout;
    public final RecyclerView recyclerView;
    public final ToolbarBinding toolbar;

    public ScreenBinding(ConstraintLayout root, ProgressLayoutBinding progressLayout, RecyclerView recyclerView,
        ToolbarBinding toolbar, int variant) {
        this.variant = variant;
        this.root = root;
        this.progressLayout = progressLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
