package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FooterRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final ImageView icon;
	public final TextView title;
	public final TextView subtitle;
	public final LinearLayout footer;

	public FooterRowBinding(LinearLayout linearLayout, ImageView imageView, TextView textView, TextView textView2, LinearLayout linearLayout2) {
		this.variant = 0;
		this.root = linearLayout;
		this.icon = imageView;
		this.title = textView;
		this.subtitle = textView2;
		this.footer = linearLayout2;
	}
	/**
	 * This form sets variant 1 and takes the icon last, while the five-argument form above sets
	 * variant 0.
	 */
	public FooterRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2, ImageView imageView) {
		this.variant = 1;
		this.root = linearLayout;
		this.title = textView;
		this.subtitle = textView2;
		this.footer = linearLayout2;
		this.icon = imageView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FooterRowBinding bind(View view) {
		// i names the current lookup so the exception reports the first missing ID.
		int i = 2131362534;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362534);
		if (imageView != null) {
			i = 2131362543;
			TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362543);
			if (textView != null) {
				i = 2131362544;
				TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131362544);
				if (textView2 != null) {
					LinearLayout linearLayout = (LinearLayout) view;
					// the root layout also serves as the footer
					return new FooterRowBinding(linearLayout, imageView, textView, textView2, linearLayout);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
