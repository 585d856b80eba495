/*
 * Builds a typed holder for the order history details layout. inflate creates the layout without a
 * parent, and bind looks up twenty-five children in a fixed order, wrapping the two included
 * sections in their own bindings. The first missing id ends the lookups and becomes the text of a
 * NullPointerException. When every view is found, all of them go to the constructor, which stores
 * them unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talrador.baseapp.R;

/**
 * Binding for the order history details screen: the header card, ride, vehicle, fare and rating
 * texts and images, the stop list, the action and cancel buttons and the help row.
 */
public final class ActivityOrderHistoryDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * This is a nested binding, so the card's own views are reached through it rather than as
     * fields here.
     */
    public final ImageCardBinding bookingIdCard;
    /**
     * Kept as a plain view, like cancelButton and assistanceView, so any view type with that id is
     * accepted.
     */
    public final View packagesCard;
    public final View cancelButton;
    public final CardView actionCard;
    public final TextView actionTv;
    /**
     * The help row is also a nested binding, and its inner views live on it.
     */
    public final HelpSectionBinding helpSection;
    public final TextView rideTypeTv;
    public final TextView vehicleModelTv;
    public final TextView licensePlateTv;
    public final TextView fareTv;
    public final TextView paymentTv;
    public final TextView dateLabelTv;
    public final TextView vehicleCategoryTv;
    public final ImageView mapImage;
    public final ImageView avatarImage;
    public final ImageView vehicleImage;
    public final RatingBar ratingBar;
    public final TextView bookingForTv;
    public final ImageView statusIcon;
    public final View assistanceView;
    public final RecyclerView recyclerView;
    public final TextView pickUpTv;
    public final TextView dropTv;
    public final TextView durationTv;
    public final TextView distanceTv;

    /**
     * Argument order must match the lookups in bind. Many neighbours share a type, so swapping
     * them still compiles but wires the wrong views.
     */
    public ActivityOrderHistoryDetailsBinding(LinearLayout root, ImageCardBinding bookingIdCard, View packagesCard, View cancelButton, CardView actionCard, TextView actionTv, HelpSectionBinding helpSection, TextView rideTypeTv, TextView vehicleModelTv, TextView licensePlateTv, TextView fareTv, TextView paymentTv, TextView dateLabelTv, TextView vehicleCategoryTv, ImageView mapImage, ImageView avatarImage, ImageView vehicleImage, RatingBar ratingBar, TextView bookingForTv, ImageView statusIcon, View assistanceView, RecyclerView recyclerView, TextView pickUpTv, TextView dropTv, TextView durationTv, TextView distanceTv) {
        this.root = root;
        this.bookingIdCard = bookingIdCard;
        this.packagesCard = packagesCard;
        this.cancelButton = cancelButton;
        this.actionCard = actionCard;
        this.actionTv = actionTv;
        this.helpSection = helpSection;
        this.rideTypeTv = rideTypeTv;
        this.vehicleModelTv = vehicleModelTv;
        this.licensePlateTv = licensePlateTv;
        this.fareTv = fareTv;
        this.paymentTv = paymentTv;
        this.dateLabelTv = dateLabelTv;
        this.vehicleCategoryTv = vehicleCategoryTv;
        this.mapImage = mapImage;
        this.avatarImage = avatarImage;
        this.vehicleImage = vehicleImage;
        this.ratingBar = ratingBar;
        this.bookingForTv = bookingForTv;
        this.statusIcon = statusIcon;
        this.assistanceView = assistanceView;
        this.recyclerView = recyclerView;
        this.pickUpTv = pickUpTv;
        this.dropTv = dropTv;
        this.durationTv = durationTv;
        this.distanceTv = distanceTv;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Only a parentless inflate exists, so the caller is responsible for placing the returned
     * root.
     */
    public static ActivityOrderHistoryDetailsBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_order_history_details, null, false));
    }

    public static ActivityOrderHistoryDetailsBinding bind(View rootView) {
        // The id starts at zero, but every break follows an assignment, so the thrown message
        // always names a real id.
        int id = 0;
        // This loop runs once. A break jumps past the return to the throw below, carrying the id
        // of the failed lookup.
        do {
            id = R.id.order_booking_id_card;
            // findChildViewById skips the root itself, so each of these ids must sit on a
            // descendant.
            View bookingIdCardView = ViewBindings.findChildViewById(rootView, id);
            if (bookingIdCardView == null) break;
            // Any exception thrown inside ImageCardBinding.bind propagates from here, not through
            // the throw below.
            ImageCardBinding bookingIdCard = ImageCardBinding.bind(bookingIdCardView);
            id = R.id.order_packages_card;
            View packagesCard = ViewBindings.findChildViewById(rootView, id);
            if (packagesCard == null) break;
            id = R.id.order_cancel_button;
            View cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break;
            id = R.id.order_action_card;
            // Each cast runs before its null check. A null passes, but a found view of another
            // type throws ClassCastException rather than the missing-view error.
            CardView actionCard = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (actionCard == null) break;
            id = R.id.order_action_tv;
            TextView actionTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionTv == null) break;
            id = R.id.order_help_section;
            View helpSectionView = ViewBindings.findChildViewById(rootView, id);
            if (helpSectionView == null) break;
            // Any exception thrown inside HelpSectionBinding.bind likewise propagates from here
            // directly.
            HelpSectionBinding helpSection = HelpSectionBinding.bind(helpSectionView);
            id = R.id.order_ride_type_tv;
            TextView rideTypeTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rideTypeTv == null) break;
            id = R.id.order_vehicle_model_tv;
            TextView vehicleModelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vehicleModelTv == null) break;
            id = R.id.order_license_plate_tv;
            TextView licensePlateTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (licensePlateTv == null) break;
            // Lookup order decides the message. If both the fare text and the rating bar are
            // missing, order_fare_tv is named, because it is looked up first.
            id = R.id.order_fare_tv;
            TextView fareTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fareTv == null) break;
            id = R.id.order_payment_tv;
            TextView paymentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentTv == null) break;
            id = R.id.order_date_label_tv;
            TextView dateLabelTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateLabelTv == null) break;
            id = R.id.order_vehicle_category_tv;
            TextView vehicleCategoryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (vehicleCategoryTv == null) break;
            id = R.id.order_map_image;
            ImageView mapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (mapImage == null) break;
            id = R.id.order_avatar_image;
            ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) break;
            id = R.id.order_vehicle_image;
            ImageView vehicleImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (vehicleImage == null) break;
            id = R.id.order_rating_bar;
            RatingBar ratingBar = (RatingBar) ViewBindings.findChildViewById(rootView, id);
            if (ratingBar == null) break;
            id = R.id.order_booking_for_tv;
            TextView bookingForTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (bookingForTv == null) break;
            id = R.id.order_status_icon;
            ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) break;
            id = R.id.order_assistance_view;
            View assistanceView = ViewBindings.findChildViewById(rootView, id);
            if (assistanceView == null) break;
            id = R.id.order_recycler_view;
            // The stop list is required like every other view. Its adapter and layout manager are
            // left to the caller.
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) break;
            id = R.id.order_pick_up_tv;
            TextView pickUpTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pickUpTv == null) break;
            id = R.id.order_drop_tv;
            TextView dropTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dropTv == null) break;
            id = R.id.order_duration_tv;
            TextView durationTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (durationTv == null) break;
            id = R.id.order_distance_tv;
            TextView distanceTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (distanceTv == null) break;
            // Reached only when all twenty-five lookups succeed. The root cast throws if the
            // layout's top view is not a LinearLayout.
            return new ActivityOrderHistoryDetailsBinding((LinearLayout) rootView, bookingIdCard, packagesCard, cancelButton, actionCard, actionTv, helpSection, rideTypeTv, vehicleModelTv, licensePlateTv, fareTv, paymentTv, dateLabelTv, vehicleCategoryTv, mapImage, avatarImage, vehicleImage, ratingBar, bookingForTv, statusIcon, assistanceView, recyclerView, pickUpTv, dropTv, durationTv, distanceTv);
        } while (false);
        // getResourceName gives the full resource name of the failing id, in the form
        // package:id/name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
