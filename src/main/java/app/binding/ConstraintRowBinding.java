package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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

    public static ConstraintRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ConstraintRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintRowBinding bind(View rootView) {
        int id;
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) return missing(rootView, id);
        id = R.id.subtitle;
        TextView subtitle = (TextView) rootView.findViewById(id);
        if (subtitle == null) return missing(rootView, id);
        id = R.id.icon;
        ImageView icon = (ImageView) rootView.findViewById(id);
        if (icon == null) return missing(rootView, id);
        return new ConstraintRowBinding((ConstraintLayout) rootView, title, subtitle, icon, 0);
    }

    private static ConstraintRowBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
