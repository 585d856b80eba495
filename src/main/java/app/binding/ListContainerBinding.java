package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ListContainerBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final RelativeLayout root;
	public final RecyclerView list;

	/**
	 * The variant is supplied by the caller, and nothing is checked for null here.
	 */
	public ListContainerBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, int variant) {
		this.variant = variant;
		this.root = relativeLayout;
		this.list = recyclerView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

    public static ListContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListContainerBinding bind(View rootView) {
        int id;
        id = R.id.list;
        RecyclerView list = (RecyclerView) rootView.findViewById(id);
        if (list == null) return missing(rootView, id);
        return new ListContainerBinding((RelativeLayout) rootView, list, 0);
    }

    private static ListContainerBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
