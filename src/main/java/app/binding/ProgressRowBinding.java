package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aseem.versatileprogressbar.ProgBar;

public final class ProgressRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final LinearLayout details;
	public final TextView title;
	public final ProgBar progressBar; //versatile progress bar

	/**
	 * Variant 0 takes the details layout second, and variant 1 takes it last.
	 */
	public ProgressRowBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ProgBar progBar) {
		this.variant = 0;
		this.root = linearLayout;
		this.details = linearLayout2;
		this.title = textView;
		this.progressBar = progBar;
	}

	public ProgressRowBinding(LinearLayout linearLayout, TextView textView, ProgBar progBar, LinearLayout linearLayout2) {
		this.variant = 1;
		this.root = linearLayout;
		this.title = textView;
		this.progressBar = progBar;
		this.details = linearLayout2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static ProgressRowBinding bind(View view) {
		// i tracks the ID of the lookup in progress so the error names the missing view.
		int i = 2131362457;
		LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362457);
		if (linearLayout != null) {
			i = 2131362458;
			TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362458);
			if (textView != null) {
				i = 2131362854;
				ProgBar progBar = (ProgBar) ViewBindings.findChildViewById(view, 2131362854);
				if (progBar != null) {
					// bind gives variant 0, with the found layout as details.
					return new ProgressRowBinding((LinearLayout) view, linearLayout, textView, progBar);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * This is the other layout shape: it shares only the progress bar ID with bind and produces
	 * variant 1.
	 */
	public static ProgressRowBinding bindWithProgress(View view) {
		int i = 2131362101;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362101);
		if (textView != null) {
			i = 2131362854;
			ProgBar progBar = (ProgBar) ViewBindings.findChildViewById(view, 2131362854);
			if (progBar != null) {
				i = 2131363026;
				LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363026);
				if (linearLayout != null) {
					return new ProgressRowBinding((LinearLayout) view, textView, progBar, linearLayout);
				}
			}
		}
		// The first null lookup stops the chain, so only one missing ID is ever reported.
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
