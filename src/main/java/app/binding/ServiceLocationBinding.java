/*
 * Holds the four views of one service location row, all passed in by the caller; getRoot returns
 * rootLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a service location row: the card background, its title and description.
 */
public final class ServiceLocationBinding implements ViewBinding {
    public final LinearLayout rootLayout;
    /**
     * A separate LinearLayout from rootLayout that getRoot never returns, so changing the card's
     * look goes through this field.
     */
    public final LinearLayout cardBg;
    public final TextView txtTitle;
    public final TextView txtDesc;

    public ServiceLocationBinding(LinearLayout rootLayout, LinearLayout cardBg, TextView txtTitle, TextView txtDesc) {
        this.rootLayout = rootLayout;
        this.cardBg = cardBg;
        this.txtTitle = txtTitle;
        this.txtDesc = txtDesc;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
