/*
 * Holds the trusted contacts sheet's views and turns each of two row bindings into a typed
 * CardButton when the binding is built. The caller passes plain views plus two MultiLayoutBinding
 * rows. From then on, each button's progress bar, card and label are reached through infobar and
 * initBar.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aseem.versatileprogressbar.ProgBar;

/**
 * Views of TrustedContactsFragment (layout emergency_contacts_action_menu): close icon, contact
 * list, the title (primary), the selection hint (secondary), the helper text (tertiary) and two
 * card buttons, the send-request bar (infobar) and the add-contact bar (initBar).
 */
public final class TrustedContactsSheetBinding implements ViewBinding {
    /** A card button with its label and the progress shown while it works. */
    public static final class CardButton {
        @NonNull
        public final ProgBar progressBar;
        @NonNull
        public final CardView cardView;
        @NonNull
        public final TextView labelText;

        /** From MultiLayoutBinding.bind/bindMaterial: slot progress, secondSlot card, thirdSlot label. */
        CardButton(@NonNull MultiLayoutBinding row) {
            // The row's generic slots are cast to concrete types here, so a row whose slots hold
            // other view types throws ClassCastException when the sheet binding is built, not
            // later.
            this.progressBar = (ProgBar) row.slot;
            this.cardView = (CardView) row.secondSlot;
            this.labelText = (TextView) row.thirdSlot;
        }
    }

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView cancel;
    @NonNull
    public final RecyclerView contactsRecyclerView;
    @NonNull
    public final TextView primary;
    @NonNull
    public final TextView secondary;
    @NonNull
    public final TextView tertiary;
    @NonNull
    public final CardButton infobar;
    @NonNull
    public final CardButton initBar;

    /**
     * tertiary comes last in the parameter list although it is stored with the other texts;
     * callers must follow this order, and two TextViews swapped by mistake still compile.
     */
    public TrustedContactsSheetBinding(@NonNull ConstraintLayout root, @NonNull ImageView cancel,
            @NonNull RecyclerView contactsRecyclerView, @NonNull TextView primary,
            @NonNull TextView secondary, @NonNull MultiLayoutBinding infobar,
            @NonNull MultiLayoutBinding initBar, @NonNull TextView tertiary) {
        this.root = root;
        this.cancel = cancel;
        this.contactsRecyclerView = contactsRecyclerView;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        // Each binding builds its own CardButton wrappers, and the row bindings themselves are not
        // kept.
        this.infobar = new CardButton(infobar);
        this.initBar = new CardButton(initBar);
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
