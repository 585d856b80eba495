package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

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

    public static ContentRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ContentRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.content_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ContentRowBinding bind(View rootView) {
        int id;
        id = R.id.content;
        LinearLayout content = (LinearLayout) rootView.findViewById(id);
        if (content == null) return missing(rootView, id);
        id = R.id.title;
        TextView title = (TextView) rootView.findViewById(id);
        if (title == null) return missing(rootView, id);
        id = R.id.icon;
        ImageView icon = (ImageView) rootView.findViewById(id);
        if (icon == null) return missing(rootView, id);
        return new ContentRowBinding((LinearLayout) rootView, content, title, icon, 0);
    }

    private static ContentRowBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
