/*
 * Holds four already-resolved views and a kind number stored as given; nothing is looked up here.
 * Three arguments are TextView, so the argument order alone decides which field receives which
 * view.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Views of ReviewDialogFragment (layout ok_cancel), in the order its onCreateView passes them:
 * the title text (actionView), the action label, the action row (subtitleView) and the message
 * (titleView).
 */
public final class ReviewSheetBinding implements ViewBinding {
    /**
     * This value is stored only; nothing in this class reads it.
     */
    public final int kind;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView actionView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final LinearLayout subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The views must follow the order the fragment passes them; a misordered call compiles but
     * leaves each field holding a different view.
     */
    public ReviewSheetBinding(@NonNull LinearLayout root, @NonNull TextView actionView,
            @NonNull TextView labelView, @NonNull LinearLayout subtitleView,
            @NonNull TextView titleView, int kind) {
        this.kind = kind;
        this.root = root;
        this.actionView = actionView;
        this.labelView = labelView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
