package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class PanelRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final LinearLayout content;
	public final TextView title;

	/**
	 * This constructor takes the variant from the caller, while the other one always sets 0.
	 */
	public PanelRowBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.content = linearLayout2;
		this.title = textView;
	}

	/**
	 * Here the title comes before the content, unlike the four-argument form, and the variant is
	 * fixed at 0.
	 */
	public PanelRowBinding(LinearLayout linearLayout, TextView textView, LinearLayout linearLayout2) {
		this.variant = 0;
		this.root = linearLayout;
		this.title = textView;
		this.content = linearLayout2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
