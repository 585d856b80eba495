/*
 * Holds the views of an info sheet: a title, a main action row and a second row, all found under
 * an inflated LinearLayout root. bind only wraps a view the caller has already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of the info sheet (layout info_bottom_sheet_dialog) LoadingDialog shows for a layoutFlag
 * other than 0: the title, the main action row and the second (cancel) row.
 */
public final class InfoSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout actionView;
    @NonNull
    public final LinearLayout secondSlot;

    /**
     * The root cast throws if the view is not a LinearLayout. The lookups use findViewById across
     * the subtree, and the results are stored without further checks.
     */
    private InfoSheetBinding(@NonNull View view) {
        this.root = (LinearLayout) view;
        this.titleView = view.findViewById(R.id.info_sheet_title);
        this.actionView = view.findViewById(R.id.info_sheet_action);
        this.secondSlot = view.findViewById(R.id.info_sheet_second);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InfoSheetBinding bind(@NonNull View view) {
        return new InfoSheetBinding(view);
    }
}
