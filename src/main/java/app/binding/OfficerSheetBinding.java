/*
 * Holds the views of two different sheet layouts behind one set of untyped fields. A reader has to
 * know which constructor built the instance before casting primary, secondary, action or animation
 * back to a view type. The comment-sheet constructor stores whatever kind it is given and leaves
 * animation null; the emergency-sheet constructor fills all four slots.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

/**
 * Views of OfficerDialogFragment's two layouts. Comment sheet (mode 0): primary is the comment
 * row, secondary the shown-comment card, action the submit card. Emergency sheet (mode 1): primary
 * is the title, secondary the text, action the call row, animation the call button.
 */
public final class OfficerSheetBinding implements ViewBinding {
    public final int kind;
    @NonNull
    public final ViewGroup root;
    public final Object primary;
    public final Object secondary;
    public final Object action;
    public final Object animation;

    /** Comment sheet; the header view is required by the layout but not kept. */
    public OfficerSheetBinding(@NonNull ConstraintLayout root, @NonNull MaterialCardView card,
            @NonNull CardView submitCard, @NonNull View header, @NonNull InputRowBinding row,
            int kind) {
        this.kind = kind;
        this.root = root;
        this.primary = row;
        this.secondary = card;
        this.action = submitCard;
        // The comment sheet has no animation view, so this slot is null for every instance built
        // by this constructor.
        this.animation = null;
    }

    /** Emergency sheet. */
    public OfficerSheetBinding(@NonNull LinearLayout root, @NonNull LottieAnimationView callButton,
            @NonNull ProgressRowBinding row, @NonNull TextView text, @NonNull TextView title) {
        // This is a fixed value, unlike the comment constructor, which stores the kind it
        // receives; code that reads kind sees 22 for every emergency sheet.
        this.kind = 22;
        this.root = root;
        this.primary = title;
        this.secondary = text;
        this.action = row;
        this.animation = callButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
