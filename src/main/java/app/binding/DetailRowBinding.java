package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class DetailRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final TextView title;
	public final TextView subtitle;
	public final LinearLayout content;

	/**
	 * Variant 0 takes content second, and variant 1 takes it last; otherwise the fields match.
	 */
	public DetailRowBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, TextView textView2) {
		this.variant = 0;
		this.root = linearLayout;
		this.content = linearLayout2;
		this.title = textView;
		this.subtitle = textView2;
	}
	public DetailRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, LinearLayout linearLayout2) {
		this.variant = 1;
		this.root = linearLayout;
		this.title = textView;
		this.subtitle = textView2;
		this.content = linearLayout2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
