package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputRowBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final TextView title;
	public final TextView subtitle;
	public final EditText input;

	public InputRowBinding(LinearLayout linearLayout, TextView textView, TextView textView2, EditText editText, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.title = textView;
		this.subtitle = textView2;
		this.input = editText;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static InputRowBinding bind(View view) {
		// The ID being looked up is stored in i before each lookup so the error can name it.
		int i = 2131362558;
		TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362558);
		if (textView != null) {
			i = 2131363192;
			TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363192);
			if (textView2 != null) {
				i = 2131363652;
				EditText editText = (EditText) ViewBindings.findChildViewById(view, 2131363652);
				if (editText != null) {
					// bind always builds variant 1, and the root must be a LinearLayout.
					return new InputRowBinding((LinearLayout) view, textView, textView2, editText, 1);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
