package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talrador.baseapp.R;

import views.ViewFinder;

/** Views of fragment_camera_capture, the selfie camera of CameraCaptureFragment. */
public final class FragmentCameraCaptureBinding implements ViewBinding {
	public final ConstraintLayout root;
	public final CardView cdTransparent;
	public final CircularProgressIndicator circularProgressIndicator;
	public final ImageView ivCapture;
	public final ImageView ivClickCameraDirection;
	public final ImageView ivClickOption;
	public final ImageView ivClose;
	public final TextView progressText;
	public final PreviewView rvMain;
	public final TextView txtDetail;
	public final TextView txtName;

	public FragmentCameraCaptureBinding(ConstraintLayout root, CardView cdTransparent,
			CircularProgressIndicator circularProgressIndicator, ImageView ivCapture, ImageView ivClickCameraDirection,
			ImageView ivClickOption, ImageView ivClose, TextView progressText, PreviewView rvMain, TextView txtDetail,
			TextView txtName) {
		this.root = root;
		this.cdTransparent = cdTransparent;
		this.circularProgressIndicator = circularProgressIndicator;
		this.ivCapture = ivCapture;
		this.ivClickCameraDirection = ivClickCameraDirection;
		this.ivClickOption = ivClickOption;
		this.ivClose = ivClose;
		this.progressText = progressText;
		this.rvMain = rvMain;
		this.txtDetail = txtDetail;
		this.txtName = txtName;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentCameraCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		View view = inflater.inflate(R.layout.fragment_camera_capture, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		// id names the current lookup so the exception reports the first missing view.
		int id = R.id.cdTransparent;
		CardView cdTransparent = (CardView) ViewFinder.findChildViewById(view, id);
		if (cdTransparent != null) {
			id = R.id.circularProgressIndicator;
			CircularProgressIndicator indicator = (CircularProgressIndicator) ViewFinder.findChildViewById(view, id);
			if (indicator != null) {
				id = R.id.ivCapture;
				ImageView ivCapture = (ImageView) ViewFinder.findChildViewById(view, id);
				if (ivCapture != null) {
					id = R.id.ivClickCameraDirection;
					ImageView ivDirection = (ImageView) ViewFinder.findChildViewById(view, id);
					if (ivDirection != null) {
						id = R.id.ivClickOption;
						ImageView ivOption = (ImageView) ViewFinder.findChildViewById(view, id);
						if (ivOption != null) {
							id = R.id.ivClose;
							ImageView ivClose = (ImageView) ViewFinder.findChildViewById(view, id);
							if (ivClose != null) {
								id = R.id.progressText;
								TextView progressText = (TextView) ViewFinder.findChildViewById(view, id);
								if (progressText != null) {
									id = R.id.rvMain;
									PreviewView rvMain = (PreviewView) ViewFinder.findChildViewById(view, id);
									if (rvMain != null) {
										id = R.id.txtDetail;
										TextView txtDetail = (TextView) ViewFinder.findChildViewById(view, id);
										if (txtDetail != null) {
											id = R.id.txtName;
											TextView txtName = (TextView) ViewFinder.findChildViewById(view, id);
											if (txtName != null) {
												return new FragmentCameraCaptureBinding((ConstraintLayout) view, cdTransparent,
														indicator, ivCapture, ivDirection, ivOption, ivClose, progressText, rvMain,
														txtDetail, txtName);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
	}
}
