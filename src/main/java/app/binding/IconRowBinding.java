package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final TextView title;
	public final TextView subtitle;
	public final ImageView icon;

	/**
	 * The two constructors differ only in argument order: this one sets variant 0 and the one
	 * below sets variant 1.
	 */
	public IconRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, ImageView imageView) {
		this.variant = 0;
		this.root = linearLayout;
		this.title = textView;
		this.subtitle = textView2;
		this.icon = imageView;

	}
	public IconRowBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2) {
		this.variant = 1;
		this.root = linearLayout;
		this.icon = imageView;
		this.title = textView;
		this.subtitle = textView2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static IconRowBinding bind(View view) {
		// i always holds the ID being looked up, so the exception names the first view that is
		// missing.
		int i = 2131361999;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361999);
		if (imageView != null) {
			i = 2131362672;
			// This view and the one at 210 are only checked for presence and are not kept in any
			// field.
			if (((LinearLayout) ViewBindings.findChildViewById(view, 2131362672)) != null) {
				i = 2131362673;
				TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362673);
				if (textView != null) {
					i = 2131362679;
					if (((TextView) ViewBindings.findChildViewById(view, 2131362679)) != null) {
						i = 2131362682;
						TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362682);
						if (textView2 != null) {
							// bind always produces variant 1, and the root view must be a
							// LinearLayout.
							return new IconRowBinding((LinearLayout) view, imageView, textView, textView2);
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
