package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included header bar: its icon (back) and title.
 */
public final class MediaItem implements ViewBinding {
    public final LinearLayout root;
    public final ImageView icon;
    public final TextView title;

    public MediaItem(LinearLayout root, ImageView icon, TextView title) {
        this.root = root;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static MediaItem bind(View rootView) {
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
        return new MediaItem((LinearLayout) rootView, icon, title);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
