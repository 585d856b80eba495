package app.binding;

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
}
