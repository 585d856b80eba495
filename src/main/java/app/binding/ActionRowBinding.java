package app.binding;

import android.view.View;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a safety action row; its holder only needs the item view.
 */
public final class ActionRowBinding implements ViewBinding {
    public final View root;

    public ActionRowBinding(View root) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
