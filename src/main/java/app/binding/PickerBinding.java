/*
 * Holds the hour/minute picker dialog's views, all passed in already resolved, plus a variant
 * number stored as given. getPrimaryView and getSecondaryView return the same objects as
 * hourPicker and minutePicker, so code reading either name reads the same picker.
 */
package app.binding;

import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Views of PickerDialogFragment's hour/minute picker. The constructor keeps the argument order the
 * fragment passes: the done card, its label, the header, the two pickers, the title.
 */
public final class PickerBinding implements ViewBinding {
    /**
     * This value is stored only; nothing in this class reads it.
     */
    public final int variant;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final CardView actionView;
    @NonNull
    public final TextView labelView;
    @NonNull
    public final TextView headerView;
    @NonNull
    public final NumberPicker hourPicker;
    @NonNull
    public final NumberPicker minutePicker;
    @NonNull
    public final TextView titleView;

    /**
     * The two pickers are positional and share the NumberPicker type. Swapping hourPicker and
     * minutePicker still compiles but makes getPrimaryView return the minute picker; the three
     * TextView arguments can likewise be misordered without a compile error.
     */
    public PickerBinding(@NonNull ConstraintLayout root, @NonNull CardView actionView,
            @NonNull TextView labelView, @NonNull TextView headerView,
            @NonNull NumberPicker hourPicker, @NonNull NumberPicker minutePicker,
            @NonNull TextView titleView, int variant) {
        this.variant = variant;
        this.root = root;
        this.actionView = actionView;
        this.labelView = labelView;
        this.headerView = headerView;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The hour picker, as the done-click handler reads it. */
    @NonNull
    public NumberPicker getPrimaryView() {
        return hourPicker;
    }

    /** The minute picker, as the done-click handler reads it. */
    @NonNull
    public NumberPicker getSecondaryView() {
        return minutePicker;
    }
}
