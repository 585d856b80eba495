package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCardBinding implements ViewBinding {
	// which layout variant this binding was made for
	public final int variant;
	public final ConstraintLayout root;
	public final ImageView icon;
	public final TextView title;
	public final ImageView image;

	/**
	 * The caller chooses the variant here, while the four-argument form always sets 2.
	 */
	public ImageCardBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, TextView textView, int variant) {
		this.variant = variant;
		this.root = constraintLayout;
		this.icon = imageView;
		this.image = imageView2;
		this.title = textView;
	}

	public ImageCardBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ImageView imageView2) {
		this.variant = 2;
		this.root = constraintLayout;
		this.icon = imageView;
		this.title = textView;
		this.image = imageView2;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	/**
	 * The full-screen image preview OutcomeDialogController shows: close icon, image and title.
	 */
	public static ImageCardBinding inflate(android.view.LayoutInflater inflater) {
		View view = inflater.inflate(com.talrador.baseapp.R.layout.dialog_image_preview, null, false);
		return new ImageCardBinding((ConstraintLayout) view,
				(ImageView) view.findViewById(com.talrador.baseapp.R.id.image_preview_close),
				(ImageView) view.findViewById(com.talrador.baseapp.R.id.image_preview_image),
				(TextView) view.findViewById(com.talrador.baseapp.R.id.image_preview_title), 3);
	}

	public static ImageCardBinding bind(View view) {
		// Each lookup sets i first, so the exception names the view that could not be found.
		int i = 2131362000;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362000);
		if (imageView != null) {
			i = 2131362522;
			// This TextView and the two guidelines are only checked for presence and are not
			// stored.
			if (((TextView) ViewBindings.findChildViewById(view, 2131362522)) != null) {
				i = 2131362666;
				if (((Guideline) ViewBindings.findChildViewById(view, 2131362666)) != null) {
					i = 2131362667;
					if (((Guideline) ViewBindings.findChildViewById(view, 2131362667)) != null) {
						// The root must be a ConstraintLayout, or this cast throws.
						ConstraintLayout constraintLayout = (ConstraintLayout) view;
						i = 2131363725;
						ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363725);
						if (imageView2 != null) {
							i = 2131363734;
							TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363734);
							if (textView != null) {
								// bind builds variant 1, with the second image before the title.
								return new ImageCardBinding(constraintLayout, imageView, imageView2, textView, 1);
							}
						}
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * The compact layout needs only three views and always builds variant 2.
	 */
	public static ImageCardBinding bindCompact(View view) {
		int i = 2131361999;
		ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131361999);
		if (imageView != null) {
			i = 2131362675;
			TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362675);
			if (textView != null) {
				i = 2131363485;
				ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131363485);
				if (imageView2 != null) {
					ConstraintLayout constraintLayout = (ConstraintLayout) view;
					// Because of this argument order, the overload that sets variant 2 is chosen.
					return new ImageCardBinding(constraintLayout, imageView, textView, imageView2);
				}
			}
		}
		String resourceName = view.getResources().getResourceName(i);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}
