/*
 * Binds the scheduled ride detail sheet through nested null checks. bind looks up eight required
 * children in a fixed order: the outer layout, bottom sheet, status card, title, icon, recycler,
 * save/reject button and its loader. It constructs the instance only at the innermost level. Any
 * failed check drops out of the nesting to one shared throw that names the last id tried. inflate
 * creates the layout root and always finishes through bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.talrador.baseapp.R;

/**
 * Binding for the scheduled ride detail sheet: the bottom sheet with the ride rows, the status
 * card (title and icon) above it, and the save/reject button with its loader.
 */
public final class FragmentScheduledRideAlertBinding implements ViewBinding {
    public final CoordinatorLayout root;
    /**
     * The child with id scheduled_alert_layout, typed plain View so its class is never checked.
     */
    public final View layout;
    public final LinearLayout bottomSheet;
    public final MaterialCardView card;
    public final TextView titleText;
    public final ImageView icon;
    public final RecyclerView recycler;
    public final TextView saveRejectBtn;
    public final ImageView saveRejectBtnLoader;

    public FragmentScheduledRideAlertBinding(CoordinatorLayout root, View layout, LinearLayout bottomSheet,
            MaterialCardView card, TextView titleText, ImageView icon, RecyclerView recycler,
            TextView saveRejectBtn, ImageView saveRejectBtnLoader) {
        this.root = root;
        this.layout = layout;
        this.bottomSheet = bottomSheet;
        this.card = card;
        this.titleText = titleText;
        this.icon = icon;
        this.recycler = recycler;
        this.saveRejectBtn = saveRejectBtn;
        this.saveRejectBtnLoader = saveRejectBtnLoader;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    public static FragmentScheduledRideAlertBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root instead of parent; the manual addView
        // afterwards needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_scheduled_ride_alert, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentScheduledRideAlertBinding bind(View view) {
        // id is reassigned before each lookup, so after any null result it still names the view
        // that was absent.
        int id = R.id.scheduled_alert_layout;
        // findChildViewById searches only below view, not view itself, and returns null when view
        // is not a ViewGroup; that case ends in the exception for scheduled_alert_layout.
        View layout = ViewBindings.findChildViewById(view, id);
        if (layout != null) {
            id = R.id.scheduled_alert_bottom_sheet;
            LinearLayout bottomSheet = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (bottomSheet != null) {
                id = R.id.scheduled_alert_card;
                MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                if (card != null) {
                    id = R.id.scheduled_alert_title;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = R.id.scheduled_alert_icon;
                        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (icon != null) {
                            id = R.id.scheduled_alert_recycler;
                            RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(view, id);
                            if (recycler != null) {
                                id = R.id.scheduled_alert_save_reject;
                                TextView saveRejectBtn = (TextView) ViewBindings.findChildViewById(view, id);
                                if (saveRejectBtn != null) {
                                    id = R.id.scheduled_alert_save_reject_loader;
                                    ImageView saveRejectBtnLoader = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (saveRejectBtnLoader != null) {
                                        // The root cast requires a CoordinatorLayout; any other
                                        // root type throws ClassCastException even though all
                                        // eight children are present.
                                        return new FragmentScheduledRideAlertBinding((CoordinatorLayout) view, layout,
                                                bottomSheet, card, titleText, icon, recycler, saveRejectBtn,
                                                saveRejectBtnLoader);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the icon is absent, id still holds scheduled_alert_icon, so the message ends
        // with that resource's full name, and the recycler and later views are never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
