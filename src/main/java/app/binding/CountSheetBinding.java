/*
 * Holds the count dialog's views as the caller passes them. There is no inflate or bind here, so
 * the caller finds each view, and getRoot returns the ConstraintLayout unchanged.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Views of CountDialogFragment, in the order its onCreateView passes them: the cancel card, the
 * close icon, the body and title texts, the animation and the yes card.
 */
public final class CountSheetBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final FrameLayout cancelLayout;
    @NonNull
    public final ImageView dialogClose;
    @NonNull
    public final TextView body;
    /**
     * imgEarning holds a LottieAnimationView, not an ImageView, so callers drive it through the
     * Lottie API.
     */
    @NonNull
    public final LottieAnimationView imgEarning;
    @NonNull
    public final TextView title;
    @NonNull
    public final FrameLayout yesLayout;

    /**
     * Parameters are positional and stored as given; cancelLayout and yesLayout share the
     * FrameLayout type, so swapping them compiles without error.
     */
    public CountSheetBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout cancelLayout,
            @NonNull ImageView dialogClose, @NonNull TextView body,
            @NonNull LottieAnimationView imgEarning, @NonNull TextView title,
            @NonNull FrameLayout yesLayout) {
        this.root = root;
        this.cancelLayout = cancelLayout;
        this.dialogClose = dialogClose;
        this.body = body;
        this.imgEarning = imgEarning;
        this.title = title;
        this.yesLayout = yesLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
