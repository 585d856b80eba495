package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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

    public static DetailRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DetailRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.detail_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailRowBinding bind(View rootView) {
        int id;
        id = R.id.content;
        LinearLayout content = (LinearLayout) rootView.findViewById(id);
        if (content == null) return missing(rootView, id);
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) return missing(rootView, id);
        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) return missing(rootView, id);
        return new DetailRowBinding((LinearLayout) rootView, content, title, subtitle);
    }

    private static DetailRowBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
