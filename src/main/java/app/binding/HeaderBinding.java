/*
 * Binds a header whose LinearLayout root holds a back icon. bind checks that the icon exists and
 * throws with the icon's resource name if it does not.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/**
 * Binding for the included screen header: its back icon.
 */
public final class HeaderBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView backIcon;

    public HeaderBinding(LinearLayout root, ImageView backIcon) {
        this.root = root;
        this.backIcon = backIcon;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static HeaderBinding bind(View rootView) {
        int id;
        // The id is kept in a variable so that missing reports exactly the id that was looked up.
        id = R.id.back_icon;
        ImageView backIcon = (ImageView) rootView.findViewById(id);
        if (backIcon == null) {
            throw missing(rootView, id);
        }
        return new HeaderBinding((LinearLayout) rootView, backIcon);
    }

    /**
     * Builds the exception without throwing it, so callers write throw missing(...).
     * getResourceName turns the int id into its resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
