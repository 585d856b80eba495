/*
 * Wraps a layout with a ConstraintLayout root, a nested ImageCardBinding and a RecyclerView.
 * inflate builds the tree and calls bind, which looks up both children in order, throws on the
 * first one missing, and creates the holder with variant 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class CardBinding2 implements ViewBinding {

    // Identifies the wrapped layout; every variant uses the same root.
    public final int variant;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageCardBinding homeOptionsBloc;
    @NonNull
    public final RecyclerView homeSelectionContainer;

    /**
     * bind uses this overload with 0; the number is stored, but getRoot returns rootLayout
     * whatever its value.
     */
    public CardBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull ImageCardBinding mediaItem, @NonNull RecyclerView recyclerView, int i) {
        this.variant = i;
        this.rootLayout = constraintLayout;
        this.homeOptionsBloc = mediaItem;
        this.homeSelectionContainer = recyclerView;
    }

    /**
     * Sets the same three slots as the other constructor, in a different argument order, and
     * always stores variant 1.
     */
    public CardBinding2(@NonNull ConstraintLayout constraintLayout, @NonNull RecyclerView recyclerView, @NonNull ImageCardBinding mediaItem) {
        this.variant = 1;
        this.rootLayout = constraintLayout;
        this.homeSelectionContainer = recyclerView;
        this.homeOptionsBloc = mediaItem;
    }

    @Override // N2.ViewBinding
    @NonNull
    public View getRoot() {
        // Every case returns the same field, so the variant number never changes the result here.
        switch (this.variant) {
            case 0:
                return this.rootLayout;
            case 1:
                return this.rootLayout;
            default:
                return this.rootLayout;
        }
    }

    public static CardBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so that the layout's own root, not parent, reaches bind; any
        // attachment happens by hand afterwards.
        View root = inflater.inflate(R.layout.enable_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardBinding2 bind(View rootView) {
        int id;
        id = R.id.home_options_bloc;
        View homeOptionsBlocView = rootView.findViewById(id);
        if (homeOptionsBlocView == null) return missing(rootView, id);
        ImageCardBinding homeOptionsBlocBinding = ImageCardBinding.bind(homeOptionsBlocView);
        id = R.id.home_selection_container;
        RecyclerView homeSelectionContainer = (RecyclerView) rootView.findViewById(id);
        if (homeSelectionContainer == null) return missing(rootView, id);
        // The root is cast only after both children are found, so a root that is not a
        // ConstraintLayout throws ClassCastException at this point.
        return new CardBinding2((ConstraintLayout) rootView, homeOptionsBlocBinding, homeSelectionContainer, 0);
    }

    /**
     * Always throws; the return type only lets bind exit with return missing(...).
     */
    private static CardBinding2 missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
