/*
 * Holds the views of a selection sheet: a title, a message, a RecyclerView of options and a
 * confirm row. All of them are looked up once when bind wraps a view that is already inflated.
 * Nothing here inflates the layout, so the caller inflates it first and passes the root in.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/** Views of GenderSelectDialog: title, message, option list and the confirm row. */
public final class GenderSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout actionContainer;

    /**
     * Casts the given view to LinearLayout, which throws ClassCastException for any other root
     * type. Each child is then found with findViewById, which searches the root and its whole
     * subtree, so ids nested at any depth are found.
     */
    private GenderSheetBinding(@NonNull View view) {
        this.root = (LinearLayout) view;
        this.titleText = view.findViewById(R.id.gender_sheet_title);
        this.messageView = view.findViewById(R.id.gender_sheet_message);
        this.recyclerView = view.findViewById(R.id.gender_sheet_list);
        this.actionContainer = view.findViewById(R.id.gender_sheet_action);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static GenderSheetBinding bind(@NonNull View view) {
        return new GenderSheetBinding(view);
    }
}
