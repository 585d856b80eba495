/*
 * Inflates the order alert layout and fills every field straight from findViewById in one
 * constructor call, without per-view null checks. The generic findViewById takes its target type
 * from each constructor parameter. A child of the wrong class therefore fails with
 * ClassCastException, while an absent id leaves that field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of fragment_order_alert: the incoming escort request with its countdown.
 */
public final class FragmentOrderAlertBinding implements ViewBinding {
	public final RelativeLayout root;
	public final LinearLayout alertPanel;
	public final TextView tvTimer;
	public final ProgressBar timerProgressBar;
	public final TextView nameText;
	public final TextView alertTypeText;
	public final TextView addressText;
	public final TextView acceptButton;
	public final ProgressBar progressView;

	public FragmentOrderAlertBinding(RelativeLayout root, LinearLayout alertPanel, TextView tvTimer, ProgressBar timerProgressBar,
			TextView nameText, TextView alertTypeText, TextView addressText, TextView acceptButton, ProgressBar progressView) {
		this.root = root;
		this.alertPanel = alertPanel;
		this.tvTimer = tvTimer;
		this.timerProgressBar = timerProgressBar;
		this.nameText = nameText;
		this.alertTypeText = alertTypeText;
		this.addressText = addressText;
		this.acceptButton = acceptButton;
		this.progressView = progressView;
	}

	@Override
	public View getRoot() {
		return this.root;
	}

	public static FragmentOrderAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
		// Inflated with attachToParent false so the returned view is the layout root; adding it to
		// parent afterwards needs a non-null parent.
		View view = inflater.inflate(R.layout.fragment_order_alert, parent, false);
		if (attachToParent) {
			parent.addView(view);
		}
		// findViewById also matches the root view itself, unlike ViewBindings.findChildViewById;
		// the root cast requires a RelativeLayout.
		return new FragmentOrderAlertBinding((RelativeLayout) view,
				view.findViewById(R.id.alertPanel),
				view.findViewById(R.id.tvTimer),
				view.findViewById(R.id.timerProgressBar),
				view.findViewById(R.id.nameText),
				view.findViewById(R.id.alertTypeText),
				view.findViewById(R.id.addressText),
				view.findViewById(R.id.acceptButton),
				view.findViewById(R.id.progressView));
	}
}
