/*
 * Gathers the views of three unrelated layouts in one type, so a caller must know which
 * constructor built an instance before reading any field. The root is typed as plain View, and the
 * field groups of the other two layouts read null. Only the last-priority destination layout has a
 * factory here: bind walks its required children in a fixed order and wraps the header and info
 * views in their nested bindings before building the instance. Ride card and phone form instances
 * are built from views the caller has already found.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.talrador.baseapp.R;

/**
 * Binding shared by three layouts: the scheduled ride card (two action buttons, date, from, to and
 * timeout texts), the phone entry form and the last-priority destination screen. Each constructor
 * fills the views of its layout; the others stay null.
 */
public final class FormBinding2 implements ViewBinding {
    /**
     * Always set: it is the card itself for the ride card and otherwise the layout root passed in;
     * getRoot returns it.
     */
    public final View root;

    // Scheduled ride card.
    public final CardView card;
    /**
     * Non-null only when built by the ride card constructor; each of the two action buttons pairs
     * a FrameLayout with its own ProgBar and label.
     */
    public final LinearLayout actionsView;
    public final FrameLayout firstActionButton;
    public final ProgBar firstActionProgress;
    public final TextView firstActionLabel;
    public final TextView dateText;
    public final FrameLayout secondActionButton;
    public final ProgBar secondActionProgress;
    public final TextView secondActionLabel;
    public final TextView fromView;
    public final TextView timeoutView;
    public final TextView toView;

    // Phone entry form.
    public final ProgressRowBinding actionRow;
    /**
     * Non-null only for the phone entry form; actionRow and headerBar are nested bindings rather
     * than plain views.
     */
    public final LinearLayout countryCodeLayout;
    public final TextView countryCodeText;
    public final ImageView countryFlag;
    public final RelativeLayout phoneLayout;
    public final EditText phoneInput;
    public final TextView titleText;
    public final FrameLayout submitFrame;
    public final ImageCardBinding headerBar;
    public final TextInputEditText nameInput;
    public final TextInputLayout nameInputLayout;

    // Last-priority destination screen.
    public final ImageCardBinding header;
    /**
     * Non-null only for the last-priority screen, which is the layout bind produces; confirmLayout
     * and progressBar are kept as plain View, so their class is never checked.
     */
    public final View confirmLayout;
    public final SwitchCompat lastPrioritySwitch;
    public final ContainerBinding infoContainer;
    public final TextView countText;
    public final TextView subtitleText;
    public final View progressBar;

    /**
     * Ride card constructor: the card doubles as root, so getRoot and the card field return the
     * same object.
     */
    public FormBinding2(CardView card, LinearLayout actionsView, FrameLayout firstActionButton,
                        ProgBar firstActionProgress, TextView firstActionLabel, TextView dateText,
                        FrameLayout secondActionButton, ProgBar secondActionProgress, TextView secondActionLabel,
                        TextView fromView, TextView timeoutView, TextView toView) {
        this.root = card;
        this.card = card;
        this.actionsView = actionsView;
        this.firstActionButton = firstActionButton;
        this.firstActionProgress = firstActionProgress;
        this.firstActionLabel = firstActionLabel;
        this.dateText = dateText;
        this.secondActionButton = secondActionButton;
        this.secondActionProgress = secondActionProgress;
        this.secondActionLabel = secondActionLabel;
        this.fromView = fromView;
        this.timeoutView = timeoutView;
        this.toView = toView;
        this.actionRow = null;
        this.countryCodeLayout = null;
        this.countryCodeText = null;
        this.countryFlag = null;
        this.phoneLayout = null;
        this.phoneInput = null;
        this.titleText = null;
        this.submitFrame = null;
        this.headerBar = null;
        this.nameInput = null;
        this.nameInputLayout = null;
        this.header = null;
        this.confirmLayout = null;
        this.lastPrioritySwitch = null;
        this.infoContainer = null;
        this.countText = null;
        this.subtitleText = null;
        this.progressBar = null;
    }

    /**
     * Phone entry form constructor; every ride card and last-priority field is nulled, so a caller
     * testing one of those fields sees it as absent.
     */
    public FormBinding2(RelativeLayout root, ProgressRowBinding actionRow, LinearLayout countryCodeLayout,
                        TextView countryCodeText, ImageView countryFlag, RelativeLayout phoneLayout,
                        EditText phoneInput, TextView titleText, FrameLayout submitFrame,
                        ImageCardBinding headerBar, TextInputEditText nameInput, TextInputLayout nameInputLayout) {
        this.root = root;
        this.card = null;
        this.actionsView = null;
        this.firstActionButton = null;
        this.firstActionProgress = null;
        this.firstActionLabel = null;
        this.dateText = null;
        this.secondActionButton = null;
        this.secondActionProgress = null;
        this.secondActionLabel = null;
        this.fromView = null;
        this.timeoutView = null;
        this.toView = null;
        this.actionRow = actionRow;
        this.countryCodeLayout = countryCodeLayout;
        this.countryCodeText = countryCodeText;
        this.countryFlag = countryFlag;
        this.phoneLayout = phoneLayout;
        this.phoneInput = phoneInput;
        this.titleText = titleText;
        this.submitFrame = submitFrame;
        this.headerBar = headerBar;
        this.nameInput = nameInput;
        this.nameInputLayout = nameInputLayout;
        this.header = null;
        this.confirmLayout = null;
        this.lastPrioritySwitch = null;
        this.infoContainer = null;
        this.countText = null;
        this.subtitleText = null;
        this.progressBar = null;
    }

    /**
     * Last-priority constructor, the one bind calls; it stores the nested header and info bindings
     * as given.
     */
    public FormBinding2(LinearLayout root, ImageCardBinding header, View confirmLayout, SwitchCompat lastPrioritySwitch,
                        ContainerBinding infoContainer, TextView countText, TextView subtitleText, View progressBar) {
        this.root = root;
        this.card = null;
        this.actionsView = null;
        this.firstActionButton = null;
        this.firstActionProgress = null;
        this.firstActionLabel = null;
        this.dateText = null;
        this.secondActionButton = null;
        this.secondActionProgress = null;
        this.secondActionLabel = null;
        this.fromView = null;
        this.timeoutView = null;
        this.toView = null;
        this.actionRow = null;
        this.countryCodeLayout = null;
        this.countryCodeText = null;
        this.countryFlag = null;
        this.phoneLayout = null;
        this.phoneInput = null;
        this.titleText = null;
        this.submitFrame = null;
        this.headerBar = null;
        this.nameInput = null;
        this.nameInputLayout = null;
        this.header = header;
        this.confirmLayout = confirmLayout;
        this.lastPrioritySwitch = lastPrioritySwitch;
        this.infoContainer = infoContainer;
        this.countText = countText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
    }

    @Override
    public View getRoot() {
        // Typed View because the three constructors pass a CardView, a RelativeLayout or a
        // LinearLayout.
        return this.root;
    }

    /**
     * Binds the last-priority destination screen; the first missing view is named in the exception.
     */
    public static FormBinding2 bind(View rootView) {
        // id always holds the view being looked up. When a check fails and control falls out of
        // the nested ifs, the exception names exactly that view. Lookups run in the order header,
        // confirm, switch, info, count, subtitle, progress, and the first absent one ends the
        // search.
        int id = R.id.last_priority_header;
        // ViewBindings.findChildViewById searches only below rootView, never rootView itself, and
        // yields null when rootView is not a ViewGroup; here that ends in the exception for
        // last_priority_header.
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView != null) {
            // The header is bound as soon as it is found, so any exception from
            // ImageCardBinding.bind surfaces before the later views are checked.
            ImageCardBinding header = ImageCardBinding.bind(headerView);
            id = R.id.last_priority_confirm;
            View confirmLayout = ViewBindings.findChildViewById(rootView, id);
            if (confirmLayout != null) {
                id = R.id.last_priority_switch;
                SwitchCompat lastPrioritySwitch = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
                if (lastPrioritySwitch != null) {
                    id = R.id.last_priority_info;
                    View infoView = ViewBindings.findChildViewById(rootView, id);
                    if (infoView != null) {
                        // Like the header, the info view is wrapped at once; the result keeps only
                        // the ContainerBinding, not the raw view.
                        ContainerBinding infoContainer = ContainerBinding.bind(infoView);
                        id = R.id.last_priority_count;
                        TextView countText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (countText != null) {
                            id = R.id.last_priority_subtitle;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                id = R.id.last_priority_progress;
                                View progressBar = ViewBindings.findChildViewById(rootView, id);
                                if (progressBar != null) {
                                    // The root cast throws ClassCastException when the layout root
                                    // is not a LinearLayout, even with every child present.
                                    return new FormBinding2((LinearLayout) rootView, header, confirmLayout,
                                            lastPrioritySwitch, infoContainer, countText, subtitleText, progressBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
