/*
 * Inflates activity_camera without a parent and requires its camera container child. It returns
 * both, so the host can place a fragment in the container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

/** Views of activity_camera, the host of the selfie camera fragment. */
public final class ActivityCameraBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final FrameLayout containerCamera;

	public ActivityCameraBinding(ConstraintLayout root, FrameLayout containerCamera) {
		this.root = root;
		this.containerCamera = containerCamera;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static ActivityCameraBinding inflate(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_camera, null, false);
		// findChildViewById searches the root's descendants but not the root itself, so this id
		// must be on a child.
		FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, R.id.container_camera);
		if (container != null) {
			// The root cast throws if the layout's top view is not a ConstraintLayout.
			return new ActivityCameraBinding((ConstraintLayout) view, container);
		}
		// getResourceName turns the numeric id into its full resource name for the message.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container_camera)));
	}
}
