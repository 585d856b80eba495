/*
 * Inflates or binds the shared loading-bar layout. inflate loads progress_layout and passes its
 * root to bind, which requires a progress_bar child and a FrameLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included loading bar of a screen.
 */
public final class ProgressLayoutBinding implements ViewBinding {
    public final FrameLayout root;
    public final ProgressBar progressBar;

    public ProgressLayoutBinding(FrameLayout root, ProgressBar progressBar) {
        this.root = root;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; with attachToParent true the root is added afterwards, and a null
     * parent then throws NullPointerException.
     */
    public static ProgressLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind also works on a view inflated elsewhere. It searches only under rootView, so a
     * progress_bar id elsewhere in the screen does not satisfy it.
     */
    public static ProgressLayoutBinding bind(View rootView) {
        int id;
        id = R.id.progress_bar;
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
        if (progressBar == null) {
            throw missing(rootView, id);
        }
        return new ProgressLayoutBinding((FrameLayout) rootView, progressBar);
    }

    /**
     * Returns the exception for the caller to throw, with the resource name of the absent id in
     * the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
