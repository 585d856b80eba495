/*
 * Holds the views of a list info sheet: a message, a RecyclerView of rows, an icon, an action
 * label and the action row. All of them are found under a LinearLayout root that the caller has
 * already inflated.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/**
 * Views of ListInfoDialog (layout list_info_dialog): the message, the row list, the icon, the
 * action label and the action row.
 */
public final class ListInfoSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView photoView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final LinearLayout actionView;

    /**
     * The root cast throws for a non-LinearLayout view. Each field gets whatever findViewById
     * returns for its id, searching the whole subtree.
     */
    private ListInfoSheetBinding(@NonNull View view) {
        this.root = (LinearLayout) view;
        this.messageView = view.findViewById(R.id.list_info_message);
        this.recyclerView = view.findViewById(R.id.list_info_list);
        // photoView holds the view with id list_info_icon.
        this.photoView = view.findViewById(R.id.list_info_icon);
        // titleView holds the action label found under list_info_action_text, not a sheet title.
        this.titleView = view.findViewById(R.id.list_info_action_text);
        this.actionView = view.findViewById(R.id.list_info_action);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListInfoSheetBinding bind(@NonNull View view) {
        return new ListInfoSheetBinding(view);
    }
}
