/*
 * Creates or binds the toolbar layout and keeps its back button, icon and title. bind looks up the
 * three ids in order and throws on the first one that is absent, so a binding that is returned
 * always has all three views. inflate only inflates and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included screen toolbar: back button, icon and title.
 */
public final class ToolbarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView backButton;
    public final ImageView icon;
    public final TextView title;

    public ToolbarBinding(ConstraintLayout root, ImageView backButton, ImageView icon, TextView title) {
        this.root = root;
        this.backButton = backButton;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * With no parent, layout attributes on the layout's root have nothing to be resolved against,
     * and the view is not attached anywhere.
     */
    public static ToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so bind runs on the detached root; addView happens only when
        // asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ToolbarBinding bind(View rootView) {
        int id;
        id = R.id.back_button;
        ImageView backButton = (ImageView) rootView.findViewById(id);
        if (backButton == null) {
            throw missing(rootView, id);
        }
        id = R.id.icon;
        ImageView icon = (ImageView) rootView.findViewById(id);
        if (icon == null) {
            throw missing(rootView, id);
        }
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) {
            throw missing(rootView, id);
        }
        // The root is cast last, so a root of the wrong class throws ClassCastException only after
        // all three children were found.
        return new ToolbarBinding((ConstraintLayout) rootView, backButton, icon, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
