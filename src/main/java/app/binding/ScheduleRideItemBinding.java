/*
 * Keeps the seven views of one scheduled ride row together, so a caller can fill the row without
 * searching it again. All views come in through the constructor, and getRoot returns the CardView.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.aseem.versatileprogressbar.ProgBar;

/**
 * Binding for one scheduled ride row: pickup and drop addresses, the date, and the wish icon with
 * its loader inside the wish container.
 */
public final class ScheduleRideItemBinding implements ViewBinding {
    public final CardView root;
    public final TextView dropAddressText;
    public final TextView dateText;
    public final ImageView wishIcon;
    public final FrameLayout wishContainer;
    public final ProgBar progressBar;
    public final TextView pickAddressText;

    /**
     * Parameters go by position and three share the TextView type, so the order must match the
     * field each view belongs to; nothing is checked and nulls are stored as given.
     */
    public ScheduleRideItemBinding(CardView root, TextView dropAddressText, TextView dateText, ImageView wishIcon,
            FrameLayout wishContainer, ProgBar progressBar, TextView pickAddressText) {
        this.root = root;
        this.dropAddressText = dropAddressText;
        this.dateText = dateText;
        this.wishIcon = wishIcon;
        this.wishContainer = wishContainer;
        this.progressBar = progressBar;
        this.pickAddressText = pickAddressText;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
