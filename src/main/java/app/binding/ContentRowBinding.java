package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ContentRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final LinearLayout content;
	public final TextView title;
	public final ImageView icon;

	/**
	 * The variant is set by the caller and is not checked against the views passed in.
	 */
	public ContentRowBinding(LinearLayout linearLayout, LinearLayout linearLayout2, TextView textView, ImageView imageView, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.content = linearLayout2;
		this.title = textView;
		this.icon = imageView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
