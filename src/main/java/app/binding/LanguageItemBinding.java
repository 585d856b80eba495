/*
 * Holds the views of one language row: the row container, the language name and the check mark,
 * plus an int variant given by the creator. No inflate or bind exists here, so callers find the
 * views and build the binding themselves.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a language row: the selectable container, the language name and the check mark.
 */
public final class LanguageItemBinding implements ViewBinding {
    /**
     * Stored as given and never read in this class; its meaning comes from the code that creates
     * the binding.
     */
    public final int variant;
    public final LinearLayout root;
    public final LinearLayout llLanguage;
    public final TextView txtLanguageChoose;
    public final ImageView imgCheck;

    /**
     * The views are taken as passed and nothing is looked up, so the caller must pass the matching
     * views in this order.
     */
    public LanguageItemBinding(LinearLayout root, LinearLayout llLanguage, TextView txtLanguageChoose, ImageView imgCheck, int variant) {
        this.variant = variant;
        this.root = root;
        this.llLanguage = llLanguage;
        this.txtLanguageChoose = txtLanguageChoose;
        this.imgCheck = imgCheck;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
