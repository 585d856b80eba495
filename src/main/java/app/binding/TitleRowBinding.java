package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final TextView title;

	public TitleRowBinding(LinearLayout linearLayout, TextView textView, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.title = textView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	/** Inflates title_row into parent's layout params; attachToParent adds it to parent as well. */
	public static TitleRowBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
		TitleRowBinding binding = inflate(layoutInflater, parent);
		if (attachToParent) {
			parent.addView(binding.root);
		}
		return binding;
	}

	public static TitleRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		// attachToRoot is false, so the caller is responsible for adding the view to its parent.
		View inflate = layoutInflater.inflate(2131558559, viewGroup, false);
		TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131362247);
		if (textView != null) {
			// Inflating always gives variant 0.
			return new TitleRowBinding((LinearLayout) inflate, textView, 0);
		}
		// Only the title is required, so it is the only ID that can be reported missing.
		String resourceName = inflate.getResources().getResourceName(2131362247);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

}
