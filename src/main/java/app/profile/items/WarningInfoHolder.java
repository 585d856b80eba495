/*
 * Wraps a ready-made LinearLayout as the warning row's item view and stores nothing else.
 */
package app.profile.items;

import android.widget.LinearLayout;
import recycler.BaseViewHolder;

/**
 * Warning row of the profile list; holds only its layout.
 */
public final class WarningInfoHolder extends BaseViewHolder {
    public WarningInfoHolder(LinearLayout root) {
        super(root);
    }
}
