/*
 * Wraps the header LinearLayout as its item view and keeps no other reference.
 */
package app.profile.items;

import android.widget.LinearLayout;
import recycler.BaseViewHolder;

/**
 * Profile header row; its views are only checked when the row is created.
 */
public final class ProfileTopHolder extends BaseViewHolder {
    public ProfileTopHolder(LinearLayout root) {
        super(root);
    }
}
