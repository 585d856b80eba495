package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aseem.versatileprogressbar.ProgBar;

public final class ContainerBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final LinearLayout content;

	public ContainerBinding(LinearLayout linearLayout, LinearLayout linearLayout2, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.content = linearLayout2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static ContainerBinding bind(View view) {
		int i = 2131362847;
		LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362847);
		if (linearLayout != null) {
			// bind gives variant 1, with the found layout as content.
			return new ContainerBinding((LinearLayout) view, linearLayout, 1);
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	public static ContainerBinding bindCompact(View view) {
        // The cast happens before the lookup, so a root that is not a LinearLayout throws
        // ClassCastException instead of the missing-view error.
        LinearLayout root = (LinearLayout) view;
        int i = 2131363544;
        // The progress bar is only checked for presence; the root is used as content too, and the
        // result is variant 2.
        if (((ProgBar) ViewBindings.findChildViewById(view, 2131363544)) != null) {
            return new ContainerBinding(root, root, 2);
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
