/*
 * Inflates the confirm sheet and takes its title, subtitle and three option rows with their labels
 * straight from the inflated view. All lookups happen in the private constructor, which inflate
 * calls, so the binding cannot be built around a view from elsewhere.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of ConfirmBottomSheetFragment. The field names are the ones the fragment reads: the title
 * (closeView) and subtitle (footerView), the positive row (actionView, label bodyView), the
 * negative row (subtitleView, label titleView) and the optional third row (imageView, label
 * buttonView).
 */
public final class ConfirmSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView closeView;
    @NonNull
    public final TextView footerView;
    @NonNull
    public final LinearLayout actionView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final LinearLayout subtitleView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout imageView;
    @NonNull
    public final TextView buttonView;

    /**
     * The cast requires a LinearLayout root; each field is assigned directly from findViewById for
     * its confirm_sheet id, searching the whole inflated tree.
     */
    private ConfirmSheetBinding(@NonNull View view) {
        this.root = (LinearLayout) view;
        this.closeView = view.findViewById(R.id.confirm_sheet_title);
        this.footerView = view.findViewById(R.id.confirm_sheet_subtitle);
        this.actionView = view.findViewById(R.id.confirm_sheet_positive);
        this.bodyView = view.findViewById(R.id.confirm_sheet_positive_text);
        this.subtitleView = view.findViewById(R.id.confirm_sheet_negative);
        this.titleView = view.findViewById(R.id.confirm_sheet_negative_text);
        this.imageView = view.findViewById(R.id.confirm_sheet_extra);
        this.buttonView = view.findViewById(R.id.confirm_sheet_extra_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConfirmSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching gives the sheet layout params from it;
        // attachToParent true needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.sheet_confirm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is built only after any attaching, so the lookups run on the same view
        // whether or not it was added to parent.
        return new ConfirmSheetBinding(view);
    }
}
