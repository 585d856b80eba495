package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class DatePanelBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final LinearLayout root;
	public final LinearLayout content;
	public final DatePicker picker;
	public final LinearLayout footer;

	/**
	 * All views and the variant come from the caller, and nothing is checked for null here.
	 */
	public DatePanelBinding(LinearLayout linearLayout, LinearLayout linearLayout2, DatePicker datePicker, LinearLayout linearLayout3, int variant) {
		this.variant = variant;
		this.root = linearLayout;
		this.content = linearLayout2;
		this.picker = datePicker;
		this.footer = linearLayout3;
	}

	@Override
	public View getRoot() {
		return this.root;
	}
}
