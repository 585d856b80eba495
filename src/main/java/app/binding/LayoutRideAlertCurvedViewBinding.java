/*
 * Binds the curved ride alert card: four text views, two divider views and a ShapeableImageView
 * under a ConstraintLayout root. inflate creates the view and hands it to bind. bind looks up each
 * child by id in a fixed order and throws on the first one missing, so a returned binding always
 * has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.imageview.ShapeableImageView;
import com.talrador.baseapp.R;

/**
 * Binding for layout_ride_alert_curved_view: the pickup/drop rows of a ride alert card.
 */
public final class LayoutRideAlertCurvedViewBinding implements ViewBinding {
    /**
     * The root returned by getRoot; its type is fixed by the cast in bind.
     */
    public final ConstraintLayout root;
    public final TextView firstText;
    /**
     * Typed as plain View, so any view type carrying this id is accepted without a cast.
     */
    public final View firstLine;
    public final TextView secondText;
    public final ShapeableImageView indicatorImage;
    public final TextView thirdText;
    public final TextView fourthText;
    public final View secondLine;

    /**
     * Several parameters share the TextView type, so swapping two of them still compiles but mixes
     * up the views. The argument order in bind must match this signature.
     */
    public LayoutRideAlertCurvedViewBinding(ConstraintLayout root, TextView firstText, View firstLine, TextView secondText, ShapeableImageView indicatorImage, TextView thirdText, TextView fourthText, View secondLine) {
        this.root = root;
        this.firstText = firstText;
        this.firstLine = firstLine;
        this.secondText = secondText;
        this.indicatorImage = indicatorImage;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.secondLine = secondLine;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static LayoutRideAlertCurvedViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates detached, then adds the view by hand when asked, so bind always receives the row
     * itself rather than the parent. A null parent with attachToParent true throws at addView.
     */
    public static LayoutRideAlertCurvedViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_ride_alert_curved_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each step sets id first, so missing can report the exact absent id. The checks run in field
     * order, and the first null stops the method; the views after it are never looked up.
     */
    public static LayoutRideAlertCurvedViewBinding bind(View rootView) {
        int id;
        id = R.id.first_text_4;
        TextView firstText = (TextView) rootView.findViewById(id);
        if (firstText == null) {
            throw missing(rootView, id);
        }
        id = R.id.line_view;
        View firstLine = rootView.findViewById(id);
        if (firstLine == null) {
            throw missing(rootView, id);
        }
        id = R.id.second_text_6;
        TextView secondText = (TextView) rootView.findViewById(id);
        if (secondText == null) {
            throw missing(rootView, id);
        }
        // The cast requires a ShapeableImageView, or a subclass of it, at this id. A plain
        // ImageView there would throw ClassCastException rather than the missing-view exception.
        id = R.id.image_view_5;
        ShapeableImageView indicatorImage = (ShapeableImageView) rootView.findViewById(id);
        if (indicatorImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.text_view2_6;
        TextView thirdText = (TextView) rootView.findViewById(id);
        if (thirdText == null) {
            throw missing(rootView, id);
        }
        id = R.id.text_view3_4;
        TextView fourthText = (TextView) rootView.findViewById(id);
        if (fourthText == null) {
            throw missing(rootView, id);
        }
        // Like the first divider, this view is accepted as any View type.
        id = R.id.bottom_view;
        View secondLine = rootView.findViewById(id);
        if (secondLine == null) {
            throw missing(rootView, id);
        }
        // Reached only after all seven lookups succeed. The root itself must be a
        // ConstraintLayout.
        return new LayoutRideAlertCurvedViewBinding((ConstraintLayout) rootView, firstText, firstLine, secondText, indicatorImage, thirdText, fourthText, secondLine);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName turns the int id into a
     * readable resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
