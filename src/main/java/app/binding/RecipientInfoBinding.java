/*
 * Holds one recipient or delivery-person row's views, passed in already resolved, together with
 * the row type that built it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the recipient / delivery-person row of the package detail list: the button text
 * (slot), the description (secondSlot) and the tappable layout around them (thirdSlot).
 */
public final class RecipientInfoBinding implements ViewBinding {
    // Which row variant built this binding (12 for the package detail list).
    public final int type;
    public final ConstraintLayout root;
    public final TextView slot;
    public final TextView secondSlot;
    public final LinearLayout thirdSlot;

    /**
     * type comes last in the argument list but is stored first. slot and secondSlot are both
     * TextView, so passing them in the wrong order compiles and swaps them.
     */
    public RecipientInfoBinding(ConstraintLayout root, TextView slot, TextView secondSlot, LinearLayout thirdSlot,
            int type) {
        this.type = type;
        this.root = root;
        this.slot = slot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
    }

    @Override
    public View getRoot() {
        return this.root;
    }
}
