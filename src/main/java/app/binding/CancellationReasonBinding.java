/*
 * Holds a reason row's root, its text and its outer layout exactly as the caller passes them. With
 * no inflate or bind here, the caller finds the views, and getRoot returns root, not rlOuter.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a cancellation reason row: the reason text inside its selectable outer layout.
 */
public final class CancellationReasonBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView txtCancelReason;
    public final LinearLayout rlOuter;

    public CancellationReasonBinding(LinearLayout root, TextView txtCancelReason, LinearLayout rlOuter) {
        this.root = root;
        this.txtCancelReason = txtCancelReason;
        this.rlOuter = rlOuter;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
