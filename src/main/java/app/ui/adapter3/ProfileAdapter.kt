/*
 * Shows the profile screen as a list of five row kinds, with each ProfileUIModel subtype mapped to
 * its own layout and holder. getItemViewType returns the layout resource id as the view type, and
 * onCreateViewHolder inflates and wraps that layout. onBindViewHolder then casts the item back to
 * the model its holder implies and copies text, styles, spacing and colors onto the views. The
 * three mappings must stay in step, or a bind cast fails. Click objects receive this adapter and
 * the item, and ListAdapter diffs new lists with ProfileDiffCallback.
 */
package app.ui.adapter3

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardTextBinding
import app.binding.MultiViewBinding
import app.binding.TitleRowBinding
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.ProfileUIModel
import logging.ErrorLogger.logError
import app.ride2.ProfileItemClickListener
import app.tooltip.TaggedClickListener
import app.util2.alignTextViewLtr

/**
 * The click objects built during binding are handed this adapter, not listener itself.
 */
public class ProfileAdapter(val listener: ProfileItemClickListener) :
    ListAdapter<ProfileUIModel, RecyclerView.ViewHolder>(ProfileDiffCallback()) {

    /**
     * Layout ids serve as view types so that onCreateViewHolder can switch on them directly. The
     * when has no else branch, so it compiles only while these five cases cover every
     * ProfileUIModel. A new subtype needs a case here, a layout case in onCreateViewHolder and a
     * bind block.
     */
    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is ProfileUIModel.ImageNameRatingModel -> R.layout.multi_view
        is ProfileUIModel.WalletAndRewardsModel -> R.layout.multi_view_three
        is ProfileUIModel.TitleTextModel -> R.layout.profile_title_row
        is ProfileUIModel.ProfileItemModel -> R.layout.multi_view_linear
        is ProfileUIModel.ProfilePageVerifyEmailUIModel -> R.layout.card_text
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // region ImageNameViewHolder
        if (holder is ImageNameViewHolder) {
            // The bare cast smart-casts item for the rest of the block. It throws
            // ClassCastException if holder and item ever disagree, which means the view-type
            // mappings have drifted apart.
            item as ProfileUIModel.ImageNameRatingModel
            // Uppercasing makes the test case-insensitive: "female" or "Female" picks the female
            // placeholder, while null or any other value falls back to the male one.
            val gender = item.userGender?.uppercase()
            val placeholder =
                if (gender == "FEMALE") R.drawable.profile_placeholder_female else R.drawable.profile_placeholder_male

            (holder.binding.PrimaryButton as ConstraintLayout).setPadding(
                item.paddingStart,
                item.paddingTop,
                item.paddingEnd,
                item.paddingBottom
            )

            (holder.binding.SecondaryButton as TextView).text = item.userFullName
            // Alignment failures are logged and swallowed, so the rest of the row still binds.
            try {
                (holder.binding.SecondaryButton as TextView).let {
                    it.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START)
                    // LEFT is absolute, unlike START. Together with the LTR layout direction, it
                    // keeps the name left-aligned even in a right-to-left locale.
                    it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    it.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                }
            } catch (e: Exception) {
                logError("ERROR_MESSAGE", e)
            }
            (holder.binding.primaryButtonTxt as TextView).text = item.userRating

            // Glide loads the user image with the view's own context, and the gender placeholder
            // shows while the image loads.
            with(holder.binding.titleImg as ShapeableImageView) {
                Glide.with(context).load(item.userImageUrl).placeholder(placeholder)
                    .placeholder(placeholder).into(this)
            }
            // Tags in this adapter are 10 for the header row, 11 for a profile item and 12 for the
            // verify-email button; here the whole header row is the click target.
            holder.itemView.setOnClickListener(
                TaggedClickListener(
                    10,
                    this, item
                )
            )
        }
        // endregion

        // region WalletViewHolder
        if (holder is WalletViewHolder) {
            item as ProfileUIModel.WalletAndRewardsModel
            (holder.binding.primaryTitl as TextView).text = item.walletTitle
            (holder.binding.PrimaryTxt as TextView).text = item.rewardTitle
            (holder.binding.rating as TextView).text = item.walletPointsWithCC
            (holder.binding.SecondaryButton as TextView).text = item.rewardPoints
            // Two tappable areas share one listener class and are told apart by the index: 0 for
            // the primaryButtonTxt layout, 1 for the PrimaryButton layout. New listeners replace
            // the old ones on every bind, so a recycled row never acts on a previous item.
            with(holder.binding) {

                (primaryButtonTxt as LinearLayout).setOnClickListener(
                    WalletRewardClickListener(
                        item,
                        this@ProfileAdapter,
                        0
                    )
                )
                (PrimaryButton as LinearLayout).setOnClickListener(
                    WalletRewardClickListener(
                        item,
                        this@ProfileAdapter,
                        1
                    )
                )
            }
        }
        // endregion

        // region TitleViewHolder
        if (holder is TitleViewHolder) {
            item as ProfileUIModel.TitleTextModel

            // Padding is reapplied on each bind because a recycled row keeps whatever padding the
            // last item set.
            holder.binding.root.setPadding(
                item.paddingStart,
                item.paddingTop,
                item.paddingEnd,
                item.paddingBottom
            )

            holder.binding.title.text = item.titleText
            // The text appearance is applied before the color, because a style's own text color
            // would otherwise replace text_color_grey.
            holder.binding.title.setTextAppearance(R.style.Bold3Text_Size12SP)
            holder.binding.title.setTextColor(
                ContextCompat.getColor(holder.binding.title.context, R.color.text_color_grey)
            )
            // This is the same guarded left-to-right alignment as the header name; a failure is
            // logged and binding goes on.
            try {
                holder.binding.title.let {
                    it.setTextAlignment(TextView.TEXT_ALIGNMENT_VIEW_START)
                    it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    it.setLayoutDirection(View.LAYOUT_DIRECTION_LTR)
                }
            } catch (e: Exception) {
                logError("ERROR_MESSAGE", e)
            }
        }
        // endregion

        // region ProfileItemViewHolder
        if (holder is ProfileItemViewHolder) {
            // Only start, top and end padding come from the model; bottom padding is always 0.
            item as ProfileUIModel.ProfileItemModel

            (holder.binding.titleImg as LinearLayout).setPadding(
                item.paddingStart,
                item.paddingTop,
                item.paddingEnd,
                0
            )

            (holder.binding.primaryButtonTxt as AppCompatImageView).isVisible = false
            // The layout is indented by the same paddingStart. Reassigning layoutParams is what
            // makes the view lay out again, since editing the params object alone does not request
            // a layout.
            with(holder.binding.PrimaryButton as LinearLayout) {
                val params = this.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(item.paddingStart, 0, 0, 0)
                this.layoutParams = params
            }

            with(holder.binding) {
                val titleView = primaryTitl as TextView
                // The same read-modify-reassign pattern sets the title's bottom margin to
                // titleBottomMargin and its other margins to 0.
                val params = titleView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 0, item.titleBottomMargin)
                titleView.layoutParams = params

                titleView.text = item.titleText
                // Appearance is applied before color, as in the title row, so the grey holds.
                titleView.setTextAppearance(R.style.SemiBold3Text_Size14SP)
                titleView.setTextColor(
                    ContextCompat.getColor(
                        titleView.context,
                        R.color.text_color_grey
                    )
                )
                titleView.alignTextViewLtr()

                with(SecondaryButton as TextView) {
                    // Setting isVisible to false means GONE, so an empty description takes no
                    // space and the title sits alone.
                    isVisible = item.descText.isNotEmpty()
                    text = item.descText
                    alignTextViewLtr()
                }

                // PrimaryTxt serves here as an ImageView icon and rating as a divider, which gets
                // a light grey fill with dividerTopMargin above it.
                val iconView = PrimaryTxt as ImageView
                val colorId = ContextCompat.getColor(iconView.context, R.color.light_grey)
                rating.setBackgroundColor(colorId)
                val ratingView = rating.layoutParams as ViewGroup.MarginLayoutParams
                ratingView.setMargins(0, item.dividerTopMargin, 0, 0)
                rating.layoutParams = ratingView

                // The tint repaints the icon drawable in text_color_primary.
                iconView.imageTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            iconView.context,
                            R.color.text_color_primary
                        )
                    )

            }

            // The whole row is clickable, and the listener is recreated on each bind so that it
            // carries the current item.
            holder.itemView.setOnClickListener(
                TaggedClickListener(
                    11,
                    this, item
                )
            )
        }
        // endregion

        // region ProfilePageVerifyEmailViewHolder
        if (holder is VerifyEmailViewHolder) {
            item as ProfileUIModel.ProfilePageVerifyEmailUIModel

            val r = holder.binding

            val card = r.root as CardView
            // ContextCompat.getColor resolves viewBgColor as a color resource id, and a value that
            // is not one throws Resources.NotFoundException. The other color fields below are
            // resolved the same way.
            card.setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        card.context, item.viewBgColor
                    )
                )
            )
            // Card margins come from the model, and layoutParams is reassigned so that the new
            // margins take effect.
            val layoutParams =
                (card.layoutParams as ViewGroup.MarginLayoutParams)
            layoutParams.setMargins(
                item.marginStart,
                item.marginTop,
                item.marginEnd,
                item.marginBottom
            )
            card.layoutParams = layoutParams

            val emailView = r.SecondaryButton as TextView
            emailView.text = item.emailText
            emailView.setTextColor(
                ContextCompat.getColor(
                    emailView.context,
                    item.emailTextColor
                )
            )
            // emailTextStyle, like the other text style fields, is a style resource id passed to
            // setTextAppearance.
            emailView.setTextAppearance(
                item.emailTextStyle
            )
            emailView.alignTextViewLtr()

            val descView = r.PrimaryButton as TextView
            descView.text = item.descText
            descView.setTextColor(
                ContextCompat.getColor(
                    descView.context,
                    item.descTextColor
                )
            )
            descView.setTextAppearance(
                item.descTextStyle
            )
            descView.alignTextViewLtr()

            val buttonTextView = r.primaryButtonTxt as TextView
            buttonTextView.text = item.emailVerifyButtonText
            buttonTextView.setTextColor(
                ContextCompat.getColor(
                    buttonTextView.context,
                    item.emailVerifyButtonTextColor
                )
            )
            buttonTextView.setTextAppearance(
                item.emailVerifyButtonTextStyle
            )
            // primaryTitl is a CardView acting as the verify button, so its background is set
            // through setCardBackgroundColor.
            val buttonCard = r.primaryTitl as CardView
            buttonCard.setCardBackgroundColor(
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        buttonCard.context,
                        item.emailVerifyButtonBgColor
                    )
                )
            )
            // In this row only the button card is clickable, not the whole card.
            buttonCard.setOnClickListener(
                TaggedClickListener(
                    12,
                    this, item
                )
            )

        }
        // endregion

    }

    /**
     * viewtype is the layout id returned by getItemViewType, so each case inflates that same
     * layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewtype: Int): RecyclerView.ViewHolder {
        return when (viewtype) {
            R.layout.multi_view ->
                ImageNameViewHolder(
                    inflateProfileHeader(
                        LayoutInflater.from(parent.context),
                        parent
                    )
                )
            R.layout.multi_view_three -> {
                // Inflate the wallet row and bind its child views, reporting the first missing id
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.multi_view_three, parent, false)
                // missingId is moved to each id just before that id is looked up, so when a lookup
                // returns null the exception names that id. For example, if the first two views
                // exist and the third lookup fails, the message names the third id.
                var missingId = 2131363317
                val firstLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363317)
                if (firstLayout != null) {
                    missingId = 2131363318
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363318)
                    if (firstText != null) {
                        missingId = 2131363320
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363320)
                        if (secondText != null) {
                            missingId = 2131363895
                            val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363895)
                            if (thirdText != null) {
                                missingId = 2131363900
                                val secondLayout =
                                    ViewBindings.findChildViewById<LinearLayout>(view, 2131363900)
                                if (secondLayout != null) {
                                    missingId = 2131363902
                                    val fourthText =
                                        ViewBindings.findChildViewById<TextView>(view, 2131363902)
                                    if (fourthText != null) {
                                        // This is reached only when all six children were found;
                                        // the root is then cast to LinearLayout and passed with
                                        // them to MultiViewBinding in lookup order.
                                        return WalletViewHolder(
                                            MultiViewBinding(
                                                view as LinearLayout,
                                                firstLayout,
                                                firstText,
                                                secondText,
                                                thirdText,
                                                secondLayout,
                                                fourthText
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName turns the numeric id into its full resource name for the
                // message. Any path that does not return above ends here.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            R.layout.profile_title_row ->
                TitleViewHolder(
                    TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
            R.layout.multi_view_linear ->
                ProfileItemViewHolder(
                    MultiViewBinding.inflateLinear(LayoutInflater.from(parent.context), parent)
                )
            R.layout.card_text ->
                VerifyEmailViewHolder(
                    inflateVerifyEmailCard(LayoutInflater.from(parent.context), parent)
                )
            else -> throw IllegalArgumentException("Invalid UI")
        }
    }

}
