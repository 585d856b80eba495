/*
 * Binds a sheet made of twenty-one views under a ConstraintLayout root: a coordinator, the sheet
 * body, close and copy controls, a Lottie animation, status, code and expiry texts, a details
 * RecyclerView, a scratch card view and sponsor rows. inflate creates the view and passes it to
 * bind. bind looks up every child by id in a fixed order and throws a NullPointerException naming
 * the first absent id. As a result, a returned binding has every field non-null, and callers can
 * use any field without checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.talrador.baseapp.R;

/**
 * Binding for the reward / partner-deal details sheet (RewardsDetailFragment).
 */
public final class MapSheetBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * The coordinator found inside the ConstraintLayout root, not the root itself.
     */
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout sheetLayout;
    public final ImageView closeButton;
    public final LottieAnimationView animationView;
    public final ImageView pointsIcon;
    public final LinearLayout redeemLayout;
    public final TextView codeText;
    public final TextView expiredText;
    public final TextView statusText;
    /**
     * The RecyclerView for the detail rows; it is bound here but gets no adapter or layout manager
     * in this class.
     */
    public final RecyclerView detailsList;
    public final TextView guideTitle;
    public final LinearLayout overlayLayout;
    public final TextView expiryText;
    public final TextView couponDescription;
    public final TextView couponTitle;
    /**
     * Typed as plain View, so the layout may use any view class at this id without changing bind.
     */
    public final View scratchCard;
    public final ImageView rewardImage;
    public final TextView sponsorText;
    /**
     * Declared as a TextView, so the copy control must be a TextView or a subclass of it in the
     * layout.
     */
    public final TextView copyButton;
    public final LinearLayout sponsorLinkLayout;

    /**
     * Only stores references. Many parameters share the TextView, ImageView or LinearLayout type,
     * so a swapped argument still compiles but binds the wrong view. The order in bind's final
     * call must match this signature exactly.
     */
    public MapSheetBinding(ConstraintLayout root, CoordinatorLayout coordinatorLayout, LinearLayout sheetLayout, ImageView closeButton, LottieAnimationView animationView, ImageView pointsIcon, LinearLayout redeemLayout, TextView codeText, TextView expiredText, TextView statusText, RecyclerView detailsList, TextView guideTitle, LinearLayout overlayLayout, TextView expiryText, TextView couponDescription, TextView couponTitle, View scratchCard, ImageView rewardImage, TextView sponsorText, TextView copyButton, LinearLayout sponsorLinkLayout) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.sheetLayout = sheetLayout;
        this.closeButton = closeButton;
        this.animationView = animationView;
        this.pointsIcon = pointsIcon;
        this.redeemLayout = redeemLayout;
        this.codeText = codeText;
        this.expiredText = expiredText;
        this.statusText = statusText;
        this.detailsList = detailsList;
        this.guideTitle = guideTitle;
        this.overlayLayout = overlayLayout;
        this.expiryText = expiryText;
        this.couponDescription = couponDescription;
        this.couponTitle = couponTitle;
        this.scratchCard = scratchCard;
        this.rewardImage = rewardImage;
        this.sponsorText = sponsorText;
        this.copyButton = copyButton;
        this.sponsorLinkLayout = sponsorLinkLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached.
     */
    public static MapSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot is always false in the inflater call, so bind receives the sheet's own root.
     * Attachment happens through addView only when asked, and a null parent with attachToParent
     * true throws there.
     */
    public static MapSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.map_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Runs twenty lookups in field order. Each sets id before searching, so the missing-view
     * message names the exact id that failed. The first null ends the method, and later ids are
     * never checked; for example, an absent redeem_layout is reported even if code_text is also
     * absent.
     */
    public static MapSheetBinding bind(View rootView) {
        int id;
        id = R.id.coordinator_layout;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
        if (coordinatorLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.sheet_layout;
        LinearLayout sheetLayout = (LinearLayout) rootView.findViewById(id);
        if (sheetLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.close_button;
        ImageView closeButton = (ImageView) rootView.findViewById(id);
        if (closeButton == null) {
            throw missing(rootView, id);
        }
        // The cast needs a LottieAnimationView at this id. A different view type there throws
        // ClassCastException instead of the missing-view exception.
        id = R.id.animation_view;
        LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
        if (animationView == null) {
            throw missing(rootView, id);
        }
        id = R.id.points_icon;
        ImageView pointsIcon = (ImageView) rootView.findViewById(id);
        if (pointsIcon == null) {
            throw missing(rootView, id);
        }
        id = R.id.redeem_layout;
        LinearLayout redeemLayout = (LinearLayout) rootView.findViewById(id);
        if (redeemLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.code_text;
        TextView codeText = (TextView) rootView.findViewById(id);
        if (codeText == null) {
            throw missing(rootView, id);
        }
        id = R.id.expired_text;
        TextView expiredText = (TextView) rootView.findViewById(id);
        if (expiredText == null) {
            throw missing(rootView, id);
        }
        id = R.id.status_text;
        TextView statusText = (TextView) rootView.findViewById(id);
        if (statusText == null) {
            throw missing(rootView, id);
        }
        // Casting to RecyclerView ties this id to a RecyclerView, or a subclass of it, in the
        // layout.
        id = R.id.details_list;
        RecyclerView detailsList = (RecyclerView) rootView.findViewById(id);
        if (detailsList == null) {
            throw missing(rootView, id);
        }
        id = R.id.guide_title;
        TextView guideTitle = (TextView) rootView.findViewById(id);
        if (guideTitle == null) {
            throw missing(rootView, id);
        }
        id = R.id.overlay_layout;
        LinearLayout overlayLayout = (LinearLayout) rootView.findViewById(id);
        if (overlayLayout == null) {
            throw missing(rootView, id);
        }
        id = R.id.expiry_text;
        TextView expiryText = (TextView) rootView.findViewById(id);
        if (expiryText == null) {
            throw missing(rootView, id);
        }
        id = R.id.coupon_description;
        TextView couponDescription = (TextView) rootView.findViewById(id);
        if (couponDescription == null) {
            throw missing(rootView, id);
        }
        id = R.id.coupon_title;
        TextView couponTitle = (TextView) rootView.findViewById(id);
        if (couponTitle == null) {
            throw missing(rootView, id);
        }
        // Only presence is checked here; no cast is applied, so any View type passes.
        id = R.id.scratch_card;
        View scratchCard = rootView.findViewById(id);
        if (scratchCard == null) {
            throw missing(rootView, id);
        }
        id = R.id.reward_image;
        ImageView rewardImage = (ImageView) rootView.findViewById(id);
        if (rewardImage == null) {
            throw missing(rootView, id);
        }
        id = R.id.sponsor_text;
        TextView sponsorText = (TextView) rootView.findViewById(id);
        if (sponsorText == null) {
            throw missing(rootView, id);
        }
        id = R.id.copy_button;
        TextView copyButton = (TextView) rootView.findViewById(id);
        if (copyButton == null) {
            throw missing(rootView, id);
        }
        // The last lookup; once it passes, every required child has been found.
        id = R.id.sponsor_link_layout;
        LinearLayout sponsorLinkLayout = (LinearLayout) rootView.findViewById(id);
        if (sponsorLinkLayout == null) {
            throw missing(rootView, id);
        }
        // The root must be a ConstraintLayout. This cast happens only after all children are
        // found, so a wrong root type is reported after the child checks pass.
        return new MapSheetBinding((ConstraintLayout) rootView, coordinatorLayout, sheetLayout, closeButton, animationView, pointsIcon, redeemLayout, codeText, expiredText, statusText, detailsList, guideTitle, overlayLayout, expiryText, couponDescription, couponTitle, scratchCard, rewardImage, sponsorText, copyButton, sponsorLinkLayout);
    }

    /**
     * Builds, without throwing, the exception used by every check in bind. getResourceName maps
     * the id to its resource name, which keeps the message readable.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
