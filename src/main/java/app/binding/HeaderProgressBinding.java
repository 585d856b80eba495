/*
 * Wraps a FrameLayout that holds the header ProgressBar. bind requires the bar and casts the root,
 * so a layout with a different root type or no bar fails at bind time.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the thin loading bar shown under a screen's header.
 */
public final class HeaderProgressBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar headerProgressLoader;

    public HeaderProgressBinding(FrameLayout root, ProgressBar headerProgressLoader) {
        this.root = root;
        this.headerProgressLoader = headerProgressLoader;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static HeaderProgressBinding bind(View rootView) {
        int id = R.id.header_progress_loader;
        // Searches the root and all its descendants; a null result means the layout has no view
        // with this id.
        ProgressBar headerProgressLoader = (ProgressBar) rootView.findViewById(id);
        if (headerProgressLoader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root must be a FrameLayout or this cast throws ClassCastException, even after the
        // bar was found.
        return new HeaderProgressBinding((FrameLayout) rootView, headerProgressLoader);
    }
}
