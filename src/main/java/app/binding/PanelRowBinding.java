package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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

    public static PanelRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PanelRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.panel_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PanelRowBinding bind(View rootView) {
        int id;
        id = R.id.content;
        LinearLayout content = (LinearLayout) rootView.findViewById(id);
        if (content == null) return missing(rootView, id);
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) return missing(rootView, id);
        return new PanelRowBinding((LinearLayout) rootView, content, title, 0);
    }

    private static PanelRowBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
