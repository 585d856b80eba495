/*
 * Binds the inbox placeholder row, which has no child views: inflate builds the row and bind only
 * casts its root, so the layout's top element must be a LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Binding for the inbox list's loading placeholder row.
 */
public final class AdapterItemInboxShimmerBinding implements ViewBinding {
    public final LinearLayout root;

    public AdapterItemInboxShimmerBinding(LinearLayout root) {
        this.root = root;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static AdapterItemInboxShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching gives the row layout params from it; attachToParent
        // true then needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.adapter_item_inbox_shimmer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AdapterItemInboxShimmerBinding bind(View rootView) {
        return new AdapterItemInboxShimmerBinding((LinearLayout) rootView);
    }
}
