package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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

    public static DatePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.date_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DatePanelBinding bind(View rootView) {
        int id;
        id = R.id.content;
        LinearLayout content = (LinearLayout) rootView.findViewById(id);
        if (content == null) return missing(rootView, id);
        id = R.id.picker;
        DatePicker picker = (DatePicker) rootView.findViewById(id);
        if (picker == null) return missing(rootView, id);
        id = R.id.footer;
        LinearLayout footer = (LinearLayout) rootView.findViewById(id);
        if (footer == null) return missing(rootView, id);
        return new DatePanelBinding((LinearLayout) rootView, content, picker, footer, 0);
    }

    private static DatePanelBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
