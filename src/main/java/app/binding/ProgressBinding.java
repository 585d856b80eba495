/*
 * Pairs a root layout with one content view for several small layouts, one static factory per
 * layout. Each factory gets the root, checks its required ids, and records a viewType. getRoot's
 * case for that viewType casts rootView to the same class the factory cast it to. contentView is
 * typed Object so it can hold a progress bar, a RecyclerView, a text view or a plain view,
 * depending on the factory. A missing required id raises NullPointerException carrying the id's
 * resource name, except in the lottie inflate, which performs no check.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressBinding implements ViewBinding {
    /**
     * Set by the factory that built this object; the values used here are 2, 3, 6, 9, 11 and 12,
     * each pairing with the getRoot case that casts to the factory's root class.
     */
    public final int viewType;

    public final ViewGroup rootView;
    /**
     * Exposed as View through getContainerView; callers needing a specific type must cast it
     * themselves.
     */
    public final Object contentView;

    /**
     * Stores whatever it is given; if rootView's class does not match the cast in getRoot for the
     * chosen viewType, getRoot throws ClassCastException.
     */
    public ProgressBinding(ViewGroup rootView, Object contentView, int viewType) {
        this.viewType = viewType;
        this.rootView = rootView;
        this.contentView = contentView;
    }

    /**
     * RecyclerPanelBinding and ScrollFormBinding pass their included header views here. The view
     * must be a LinearLayout with a SmoothProgressBar child under the checked id, or this throws
     * NullPointerException or ClassCastException.
     */
    public static ProgressBinding bind(View view) {
        SmoothProgressBar progressBar = (SmoothProgressBar) ViewBindings.findChildViewById(view, 2131362680);
        if (progressBar == null) {
            String resourceName = view.getResources().getResourceName(2131362680);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // viewType 6 pairs with the LinearLayout cast in getRoot case 6.
        return new ProgressBinding((LinearLayout) view, progressBar, 6);
    }

    /**
     * The lottie progress dialog OutcomeDialogController shows: a LinearLayout root (viewType 6)
     * around the animation view, which is contentView.
     */
    public static ProgressBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no LayoutParams from a parent and is not attached
        // anywhere.
        View root = inflater.inflate(com.talrador.baseapp.R.layout.dialog_lottie_progress, null, false);
        // Unlike the other factories there is no null check here, so if the id is absent
        // contentView is simply null.
        View animation = root.findViewById(com.talrador.baseapp.R.id.lottie_progress_view);
        return new ProgressBinding((LinearLayout) root, animation, 6);
    }

    public static ProgressBinding inflateList(LayoutInflater inflater, ViewGroup parent) {
        // The parent supplies LayoutParams only; the root is returned unattached.
        View root = inflater.inflate(2131558556, parent, false);
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, 2131362246);
        if (recyclerView == null) {
            String resourceName = root.getResources().getResourceName(2131362246);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // viewType 3 pairs with the ConstraintLayout cast in getRoot case 3.
        return new ProgressBinding((ConstraintLayout) root, recyclerView, 3);
    }

    public static ProgressBinding inflateFrame(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558550, parent, false);
        // Accepted as a plain View, so any view type under this id works.
        View content = ViewBindings.findChildViewById(root, 2131362435);
        if (content == null) {
            String resourceName = root.getResources().getResourceName(2131362435);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // viewType 2 pairs with the FrameLayout cast in getRoot case 2.
        return new ProgressBinding((FrameLayout) root, content, 2);
    }

    public static ProgressBinding inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558854, parent, false);
        // The child must be an AppCompatTextView, not just any TextView, or the cast throws
        // ClassCastException.
        AppCompatTextView textView = (AppCompatTextView) ViewBindings.findChildViewById(root, 2131362808);
        if (textView == null) {
            String resourceName = root.getResources().getResourceName(2131362808);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // viewType 11 pairs with the LinearLayout cast in getRoot case 11.
        return new ProgressBinding((LinearLayout) root, textView, 11);
    }

    public static ProgressBinding inflateTitle(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(2131558810, parent, false);
        // Holds the id being looked up so a missing view can be reported by name.
        int missingId = 2131362407;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, 2131362407);
        if (textView != null) {
            // Moved forward so that, if the second lookup fails, the message names that id rather
            // than the text view's.
            missingId = 2131362791;
            if ((ImageView) ViewBindings.findChildViewById(root, 2131362791) != null) {
                // viewType 9 pairs with the ConstraintLayout cast in getRoot case 9.
                return new ProgressBinding((ConstraintLayout) root, textView, 9);
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The ride ringing screen (ProfileFragmentHolder): a frame whose whole content view is tapped
     * to dismiss the ringing; viewType 12 pairs with the FrameLayout cast in getRoot.
     */
    public static ProgressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.talrador.baseapp.R.layout.fragment_ride_ringing, parent, false);
        // The root is attached before its child is looked up; with attachToParent true, parent
        // must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        // findChildViewById searches only below root, so the container must be a descendant and
        // cannot be the root itself.
        View content = ViewBindings.findChildViewById(root, com.talrador.baseapp.R.id.ringing_container);
        if (content == null) {
            String resourceName = root.getResources().getResourceName(com.talrador.baseapp.R.id.ringing_container);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ProgressBinding((FrameLayout) root, content, 12);
    }

    /** The content view as a View (the ringing screen's tap target). */
    public final View getContainerView() {
        // Every factory in this class stores a View, so the cast holds for them. After the lottie
        // inflate the result may be null.
        return (View) this.contentView;
    }

    @Override
    public final View getRoot() {
        // Each factory's viewType selects a case that casts to the class the factory used; for
        // example, inflateFrame builds with FrameLayout and 2, and case 2 casts to FrameLayout.
        // The return type is View either way, so the cast only fails loudly, with
        // ClassCastException, when a constructor caller pairs the wrong root with a tag.
        switch (this.viewType) {
            case 0:
                return (RelativeLayout)this.rootView;
            case 1:
                return (ConstraintLayout)this.rootView;
            case 2:
                return (FrameLayout)this.rootView;
            case 3:
                return (ConstraintLayout)this.rootView;
            case 4:
                return (CardView)this.rootView;
            case 5:
                return (ConstraintLayout)this.rootView;
            case 6:
                return (LinearLayout)this.rootView;
            case 7:
                return (CardView)this.rootView;
            case 8:
                return (LinearLayout)this.rootView;
            case 9:
                return (ConstraintLayout)this.rootView;
            case 10:
                return (ConstraintLayout)this.rootView;
            case 11:
                return (LinearLayout)this.rootView;
            case 12:
                return (FrameLayout)this.rootView;
            default:
                return (FrameLayout)this.rootView;
        }
    }
}
