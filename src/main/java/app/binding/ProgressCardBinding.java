/*
 * Binds a progress card in one of two shapes. Shape 0, built by bind, has a RelativeLayout root,
 * two included rows wrapped in IconRowBinding and ContainerBinding, and LinearLayouts in the
 * bar-related fields. Shape 1, from the public constructor, has a LinearLayout container as root,
 * LinearProgressIndicators in those same fields and a RatingBar in rating. getRoot chooses the
 * root from viewType, and several fields are typed View or Object so they can carry either shape.
 * inflate creates the root and hands it to bind, which throws at the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.talrador.baseapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressCardBinding implements ViewBinding {
    /**
     * 0 when built by bind or the first constructor, 1 when built by the second; getRoot uses it
     * to choose between rootView and container.
     */
    public final int viewType;

    /**
     * A nested IconRowBinding in shape 0 and a LinearProgressIndicator in shape 1.
     */
    public final Object indicator;
    /**
     * The RelativeLayout root in shape 0; in shape 1 it holds a LinearProgressIndicator and the
     * root is container.
     */
    public final View rootView;
    public final TextView titleText;
    /**
     * A nested ContainerBinding in shape 0 and a RatingBar in shape 1.
     */
    public final Object rating;
    public final TextView subtitleText;
    public final LinearLayout container;
    public final TextView valueText;
    public final View divider;
    public final TextView labelText;
    /**
     * progressBar, progressTrack and divider are LinearLayouts in shape 0 and
     * LinearProgressIndicators in shape 1.
     */
    public final View progressBar;
    public final View progressTrack;
    public final TextView countText;
    public final View footer;
    public final TextView statusText;

    /**
     * Shape 0: every argument comes from bind, with the root cast to RelativeLayout.
     */
    public ProgressCardBinding(RelativeLayout rootView, IconRowBinding indicator, LinearLayout container, TextView titleText, ContainerBinding rating, TextView subtitleText, TextView valueText, LinearLayout divider, TextView labelText, LinearLayout progressBar, LinearLayout progressTrack, TextView countText, LinearLayout footer, TextView statusText) {
        this.viewType = 0;
        this.rootView = rootView;
        this.indicator = indicator;
        this.container = container;
        this.titleText = titleText;
        this.rating = rating;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.divider = divider;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.progressTrack = progressTrack;
        this.countText = countText;
        this.footer = footer;
        this.statusText = statusText;
    }

    /**
     * Shape 1: container is the root, and footer, typed View, receives a TextView here.
     */
    public ProgressCardBinding(LinearLayout container, LinearProgressIndicator rootView, TextView titleText, LinearProgressIndicator indicator, TextView subtitleText, LinearProgressIndicator divider, TextView valueText, LinearProgressIndicator progressBar, TextView labelText, LinearProgressIndicator progressTrack, TextView countText, TextView statusText, TextView footer, RatingBar rating) {
        this.viewType = 1;
        this.container = container;
        this.rootView = rootView;
        this.titleText = titleText;
        this.indicator = indicator;
        this.subtitleText = subtitleText;
        this.divider = divider;
        this.valueText = valueText;
        this.progressBar = progressBar;
        this.labelText = labelText;
        this.progressTrack = progressTrack;
        this.countText = countText;
        this.statusText = statusText;
        this.footer = footer;
        this.rating = rating;
    }

    @Override
    public final View getRoot() {
        // Shape 0 returns rootView, which holds a RelativeLayout in that shape. Any other tag,
        // which in practice means 1, returns container.
        switch (this.viewType) {
            case 0:
                return (RelativeLayout)this.rootView;
            default:
                return this.container;
        }
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attaching with a true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.progress_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks ids up in declaration order, so the first absent one is reported. The cast of the root
     * to RelativeLayout comes last, after every lookup has passed.
     */
    public static ProgressCardBinding bind(View rootView) {
        int id;
        id = R.id.indicator;
        View indicatorView = rootView.findViewById(id);
        if (indicatorView == null) return missing(rootView, id);
        // The included indicator row becomes an IconRowBinding; only non-null views reach it.
        IconRowBinding indicatorBinding = IconRowBinding.bind(indicatorView);
        id = R.id.container;
        LinearLayout container = (LinearLayout) rootView.findViewById(id);
        if (container == null) return missing(rootView, id);
        id = R.id.title_text;
        TextView titleText = (TextView) rootView.findViewById(id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.rating;
        View ratingView = rootView.findViewById(id);
        if (ratingView == null) return missing(rootView, id);
        // The rating row is wrapped by ContainerBinding.bind after its null check, so the binding
        // holds that object rather than the view.
        ContainerBinding ratingBinding = ContainerBinding.bind(ratingView);
        id = R.id.subtitle_text;
        TextView subtitleText = (TextView) rootView.findViewById(id);
        if (subtitleText == null) return missing(rootView, id);
        id = R.id.value_text;
        TextView valueText = (TextView) rootView.findViewById(id);
        if (valueText == null) return missing(rootView, id);
        id = R.id.divider;
        LinearLayout divider = (LinearLayout) rootView.findViewById(id);
        if (divider == null) return missing(rootView, id);
        id = R.id.label_text;
        TextView labelText = (TextView) rootView.findViewById(id);
        if (labelText == null) return missing(rootView, id);
        id = R.id.progress_bar;
        LinearLayout progressBar = (LinearLayout) rootView.findViewById(id);
        if (progressBar == null) return missing(rootView, id);
        id = R.id.progress_track;
        LinearLayout progressTrack = (LinearLayout) rootView.findViewById(id);
        if (progressTrack == null) return missing(rootView, id);
        id = R.id.count_text;
        TextView countText = (TextView) rootView.findViewById(id);
        if (countText == null) return missing(rootView, id);
        id = R.id.footer;
        LinearLayout footer = (LinearLayout) rootView.findViewById(id);
        if (footer == null) return missing(rootView, id);
        id = R.id.status_text;
        TextView statusText = (TextView) rootView.findViewById(id);
        if (statusText == null) return missing(rootView, id);
        // The argument order follows the shape 0 constructor, not the field declarations.
        return new ProgressCardBinding((RelativeLayout) rootView, indicatorBinding, container, titleText, ratingBinding, subtitleText, valueText, divider, labelText, progressBar, progressTrack, countText, footer, statusText);
    }

    /**
     * Always throws NullPointerException naming the id's resource; the return type lets bind write
     * return missing(...).
     */
    private static ProgressCardBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
