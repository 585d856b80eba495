/*
 * Wraps an inflated options sheet so that its root and two option rows can be reached as fields;
 * bind only forwards to the private constructor, which does all the lookups.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talrador.baseapp.R;

/** Views of the options_dialog layout OptionsDialog shows for bottom == 0: its two option rows. */
public final class OptionsSheetBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout firstOption;
    @NonNull
    public final LinearLayout secondOption;

    private OptionsSheetBinding(@NonNull View view) {
        this.root = (LinearLayout) view;
        this.firstOption = view.findViewById(R.id.options_first);
        this.secondOption = view.findViewById(R.id.options_second);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static OptionsSheetBinding bind(@NonNull View view) {
        return new OptionsSheetBinding(view);
    }
}
