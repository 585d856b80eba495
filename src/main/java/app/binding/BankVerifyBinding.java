/*
 * Bundles a row's root and two texts that the caller has already found. There is no inflate or
 * bind, and kind is stored unchecked, so the caller decides which variant the texts belong to.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/**
 * Two-text row shared by several small layouts: kind 1 is the sensitive-permission row (desc, title),
 * kind 2 the ride-alert distance/time row (distance text in desc, time text in title).
 */
public final class BankVerifyBinding implements ViewBinding {
    public final int kind;
    public final LinearLayout root;
    public final TextView desc;
    public final TextView title;

    public BankVerifyBinding(LinearLayout root, TextView desc, TextView title, int kind) {
        this.kind = kind;
        this.root = root;
        this.desc = desc;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
