/*
 * Every property is a getter that rereads a CardBinding field on each access. Where the field's
 * declared type differs from the role's type, the getter casts it, and that cast throws
 * ClassCastException when the field holds another type. Some fields back two names: icon backs
 * both loaderLayout and rootContainer, and a container's root backs both loader and mainContent.
 */
package app.ride2

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.binding.CardBinding
import app.binding.ContainerBinding
import app.binding.ProgressRowBinding
import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.imageview.ShapeableImageView

/*
 * The ride rating page inflates the rating variant (type 0) of the merged CardBinding, but its
 * code names the views by their role. These properties give each role the CardBinding field of
 * the matching view type; they are only valid on a type-0 binding.
 */

val CardBinding.customerName: TextView get() = title
/**
 * The cast succeeds only when cardView really is a CardView.
 */
val CardBinding.blockButton: CardView get() = cardView as CardView
val CardBinding.fareLayout: LinearLayout get() = body
val CardBinding.blockProgressBar: ProgBar get() = progress
val CardBinding.serviceTypeLabel: TextView get() = subtitle
val CardBinding.distanceText: TextView get() = valueLabel
val CardBinding.durationText: TextView get() = statusLabel
/**
 * In the rating layout, the divider slot holds the RatingBar.
 */
val CardBinding.ratingBar: RatingBar get() = divider as RatingBar
/**
 * The same holds for topDivider, which carries the feedback EditText.
 */
val CardBinding.feedbackInput: EditText get() = topDivider as EditText
val CardBinding.rideDetailsLabel: TextView get() = dateLabel
/**
 * bottomDivider carries the avatar image in this layout.
 */
val CardBinding.userAvatar: ShapeableImageView get() = bottomDivider as ShapeableImageView
val CardBinding.amountText: TextView get() = amountLabel
/**
 * The submit button is a nested ProgressRowBinding, not a single view.
 */
val CardBinding.submitButton: ProgressRowBinding get() = extra as ProgressRowBinding
val CardBinding.couponText: TextView get() = noteLabel
val CardBinding.paymentBadge: TextView get() = countLabel
val CardBinding.blockUserLayout: LinearLayout get() = footer
/**
 * Typed access to icon; rootContainer returns the same object untyped.
 */
val CardBinding.loaderLayout: ContainerBinding get() = icon as ContainerBinding
val CardBinding.blockButtonText: TextView get() = actionLabel
val CardBinding.blockUserTitle: TextView get() = hintLabel

/** The loader container shows and hides as a whole. */
val ContainerBinding.loader: LinearLayout get() = root

/** The loader container under the name the ride-status callback hides it by. */
val CardBinding.rootContainer: Any? get() = icon

/** The loader's content under the name the ride-status callback hides it by. */
val ContainerBinding.mainContent: LinearLayout get() = root
