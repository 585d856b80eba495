/*
 * Holds every view of one ride request card, all passed in already resolved through a single
 * 24-argument constructor. The countdown bar is exposed twice, as progressIndicator and
 * progressBar, and both fields point to the same object. rootView and getRoot likewise return the
 * same root and differ only in static type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.aseem.versatileprogressbar.ProgBar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Binding of one ride request card. RideItemAdapter (kind 0) looks every view up and passes them
 * in this order; ProgressTicker reads the countdown bar as progressBar.
 */
public final class RideRequestBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final MaterialCardView acceptButton;
  /**
   * acceptProgress and denyProgress share the ProgBar type, so they can be swapped in the
   * constructor without a compile error.
   */
  public final ProgBar acceptProgress;
  public final LinearProgressIndicator progressIndicator;
  /** The countdown bar under the name the view holder updates it by. */
  public final LinearProgressIndicator progressBar;
  public final TextView acceptLabel;
  public final MaterialDivider divider;
  public final Chip categoryChip;
  public final ImageView denyIcon;
  public final CardView denyButton;
  public final ProgBar denyProgress;
  public final TextView dropAddressView;
  public final TextView dropTimeDistanceView;
  public final ShapeableImageView nextItemImage;
  public final ChipGroup categoryGroup;
  public final TextView pickUpAddressView;
  public final TextView pickUpTimeDistanceView;
  public final ShapeableImageView previousItemImage;
  public final TextView fareView;
  public final Chip serviceCategoryChip;
  public final ImageView surgeIcon;
  public final TextView ratingView;
  public final MaterialCardView profileCard;
  public final LinearLayout actionLayout;
  public final MaterialCardView footerCard;

  /**
   * The arguments are positional, and many share a type. The three MaterialCardView parameters
   * (acceptButton, profileCard, footerCard), the two ProgBar, the two ShapeableImageView, the two
   * Chip and the many TextView can all be swapped without a compile error, so a caller must pass
   * them in exactly this order.
   */
  public RideRequestBinding(ConstraintLayout root, MaterialCardView acceptButton, ProgBar acceptProgress,
      LinearProgressIndicator progressIndicator, TextView acceptLabel, MaterialDivider divider,
      Chip categoryChip, ImageView denyIcon, CardView denyButton, ProgBar denyProgress,
      TextView dropAddressView, TextView dropTimeDistanceView, ShapeableImageView nextItemImage,
      ChipGroup categoryGroup, TextView pickUpAddressView, TextView pickUpTimeDistanceView,
      ShapeableImageView previousItemImage, TextView fareView, Chip serviceCategoryChip,
      ImageView surgeIcon, TextView ratingView, MaterialCardView profileCard,
      LinearLayout actionLayout, MaterialCardView footerCard) {
    this.root = root;
    this.acceptButton = acceptButton;
    this.acceptProgress = acceptProgress;
    this.progressIndicator = progressIndicator;
    // This is the same object as progressIndicator, not a separate bar, so progress set through
    // either field shows on one view and reads back the same through both.
    this.progressBar = progressIndicator;
    this.acceptLabel = acceptLabel;
    this.divider = divider;
    this.categoryChip = categoryChip;
    this.denyIcon = denyIcon;
    this.denyButton = denyButton;
    this.denyProgress = denyProgress;
    this.dropAddressView = dropAddressView;
    this.dropTimeDistanceView = dropTimeDistanceView;
    this.nextItemImage = nextItemImage;
    this.categoryGroup = categoryGroup;
    this.pickUpAddressView = pickUpAddressView;
    this.pickUpTimeDistanceView = pickUpTimeDistanceView;
    this.previousItemImage = previousItemImage;
    this.fareView = fareView;
    this.serviceCategoryChip = serviceCategoryChip;
    this.surgeIcon = surgeIcon;
    this.ratingView = ratingView;
    this.profileCard = profileCard;
    this.actionLayout = actionLayout;
    this.footerCard = footerCard;
  }

  /** The card's root view, used as the holder's item view. */
  public final ConstraintLayout rootView() {
    // Returns the concrete ConstraintLayout, whereas getRoot below is declared to return View.
    return root;
  }

  @Override
  public View getRoot() {
    return root;
  }
}
