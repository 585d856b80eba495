/*
 * Binds the photo preview layout in one step. inflate creates the view and optionally attaches it.
 * It then checks six required children in order (ok card, retry card, back icon, selected image,
 * progress bar, name text) before building the instance. There is no separate bind, so this
 * binding can only come from a fresh inflation.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrador.baseapp.R;

/** Views of fragment_image_preview, the captured photo check of ImagePreviewFragment. */
public final class FragmentImagePreviewBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final CardView cardOk;
	public final CardView cardRetry;
	public final ImageView ivBack;
	public final ImageView ivSelectedImage;
	public final ProgressBar progressView;
	public final TextView txtName;

	public FragmentImagePreviewBinding(ConstraintLayout root, CardView cardOk, CardView cardRetry, ImageView ivBack,
			ImageView ivSelectedImage, ProgressBar progressView, TextView txtName) {
		this.root = root;
		this.cardOk = cardOk;
		this.cardRetry = cardRetry;
		this.ivBack = ivBack;
		this.ivSelectedImage = ivSelectedImage;
		this.progressView = progressView;
		this.txtName = txtName;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentImagePreviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// false keeps the returned view as the inflated root rather than the parent; with
		// attachToParent true the parent must be non-null for addView.
		View view = inflater.inflate(R.layout.fragment_image_preview, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		// id names the current lookup so the exception reports the first missing view.
		int id = R.id.cardOk;
		CardView cardOk = (CardView) ViewBindings.findChildViewById(view, id);
		if (cardOk != null) {
			id = R.id.cardRetry;
			CardView cardRetry = (CardView) ViewBindings.findChildViewById(view, id);
			if (cardRetry != null) {
				id = R.id.ivBack;
				ImageView ivBack = (ImageView) ViewBindings.findChildViewById(view, id);
				if (ivBack != null) {
					id = R.id.ivSelectedImage;
					ImageView ivSelectedImage = (ImageView) ViewBindings.findChildViewById(view, id);
					if (ivSelectedImage != null) {
						id = R.id.progressView;
						ProgressBar progressView = (ProgressBar) ViewBindings.findChildViewById(view, id);
						if (progressView != null) {
							id = R.id.txtName;
							TextView txtName = (TextView) ViewBindings.findChildViewById(view, id);
							if (txtName != null) {
								// All six children were found; the root cast still throws
								// ClassCastException if the layout root is not a ConstraintLayout.
								return new FragmentImagePreviewBinding((ConstraintLayout) view, cardOk, cardRetry, ivBack,
										ivSelectedImage, progressView, txtName);
							}
						}
					}
				}
			}
		}
		// Only reached after a null lookup. When attachToParent was true, the view has already
		// been added to parent and stays there when this throws.
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
