package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConstraintRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final ConstraintLayout root;
	public final TextView subtitle;
	public final TextView title;
	public final ImageView icon;

	/**
	 * The variant is taken from the caller, and the title comes before the subtitle.
	 */
	public ConstraintRowBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, ImageView imageView, int variant) {
		this.variant = variant;
		this.root = constraintLayout;
		this.title = textView;
		this.subtitle = textView2;
		this.icon = imageView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
