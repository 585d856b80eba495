package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * Single-layout binding: getRoot always returns the LinearLayout rootView, with no viewType
 * switch.
 */
public final class ScrollFormBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView captionView;
    public final RelativeLayout headerRow;
    public final TextView headerLabel;
    /**
     * contentBinding, listBinding and toolbarBinding are bindings of included layouts, not views;
     * each exposes its own children.
     */
    public final ProgressRowBinding contentBinding;
    public final FooterRowBinding listBinding;
    public final ImageView avatarView;
    public final ProgressBinding toolbarBinding;
    public final LinearLayout buttonRow;
    public final EditText nameInput;
    public final EditText emailInput;
    public final TextView statusView;
    public final LinearLayout statusRow;
    public final TextView statusLabel;
    /**
     * The NestedScrollView is a child field, not the root, so getRoot never returns it.
     */
    public final NestedScrollView scrollView;
    public final TextView footerLabel;
    public final TextView footerValue;
    public final TextView hintView;
    public final TextView errorView;
    public final LinearLayout bottomRow;

    /**
     * Fields are stored as passed without checks; a null argument stays null in the public field.
     */
    public ScrollFormBinding(LinearLayout rootView, TextView titleView, TextView subtitleView, ImageView iconView, TextView captionView, RelativeLayout headerRow, TextView headerLabel, ProgressRowBinding contentBinding, FooterRowBinding listBinding, ImageView avatarView, ProgressBinding toolbarBinding, LinearLayout buttonRow, EditText nameInput, EditText emailInput, TextView statusView, LinearLayout statusRow, TextView statusLabel, NestedScrollView scrollView, TextView footerLabel, TextView footerValue, TextView hintView, TextView errorView, LinearLayout bottomRow) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.captionView = captionView;
        this.headerRow = headerRow;
        this.headerLabel = headerLabel;
        this.contentBinding = contentBinding;
        this.listBinding = listBinding;
        this.avatarView = avatarView;
        this.toolbarBinding = toolbarBinding;
        this.buttonRow = buttonRow;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.statusView = statusView;
        this.statusRow = statusRow;
        this.statusLabel = statusLabel;
        this.scrollView = scrollView;
        this.footerLabel = footerLabel;
        this.footerValue = footerValue;
        this.hintView = hintView;
        this.errorView = errorView;
        this.bottomRow = bottomRow;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
