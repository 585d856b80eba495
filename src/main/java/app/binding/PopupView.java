/*
 * Binds an included empty-state block. It looks up the icon, title and subtitle under the given
 * root, fails at the first one that is absent, then wraps the root, which must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included empty-state block: icon, title and subtitle.
 */
public final class PopupView implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;

    public PopupView(LinearLayout root, ImageView icon, TextView title, TextView subtitle) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * The checks run icon, then title, then subtitle, so only the first absent id is reported.
     * PreorderListBinding calls this on its footer view, so a failure here surfaces while that
     * list is being bound.
     */
    public static PopupView bind(View rootView) {
        int id;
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
        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) {
            throw missing(rootView, id);
        }
        return new PopupView((LinearLayout) rootView, icon, title, subtitle);
    }

    /**
     * Returns the exception for the caller to throw; the message carries the resource name rather
     * than the raw int id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
