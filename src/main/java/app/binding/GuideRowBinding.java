/*
 * Inflates the guide row, checks that its one required text view is present, and wraps the root
 * and that view in a binding. The public constructor takes views already found, for callers that
 * locate them themselves.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrador.baseapp.R;

/** The incentive guide row (layout 0x7f0d019a): a ConstraintLayout root with the guide text. */
public final class GuideRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleView;

    public GuideRowBinding(@NonNull ConstraintLayout root, @NonNull TextView titleView) {
        this.root = root;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /** Inflates the row into parent's layout parameters without attaching it. */
    @NonNull
    public static GuideRowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams that match
        // the parent's type, while the caller still decides when the row is added.
        View view = inflater.inflate(R.layout.layout_progress_binding_19a, parent, false);
        TextView text = view.findViewById(R.id.text_view_6);
        // A missing id fails here with its resource name rather than later as a bare null access.
        // The cast below then requires the layout's root to be a ConstraintLayout.
        if (text == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.text_view_6)));
        }
        return new GuideRowBinding((ConstraintLayout) view, text);
    }
}
