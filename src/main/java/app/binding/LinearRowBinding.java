/*
 * Binds a plain LinearLayout row whose only bound view is its root. The inflate overloads create
 * the row and pass it to bind, which just casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for a plain LinearLayout row; callers use only its root.
 */
public final class LinearRowBinding implements ViewBinding {
    public final LinearLayout root;


    public LinearRowBinding(LinearLayout root) {
        this.root = root;

    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LinearRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the returned view is the row rather than the
     * parent, then attaches it by hand if requested. Passing a parent still lets the inflater
     * build LayoutParams that match that parent's type.
     */
    public static LinearRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.linear_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * No child views are required, so this succeeds for any LinearLayout root and throws
     * ClassCastException for any other root type.
     */
    public static LinearRowBinding bind(View rootView) {
        int id;

        return new LinearRowBinding((LinearLayout) rootView);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
