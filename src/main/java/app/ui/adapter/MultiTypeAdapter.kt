/*
 * A RecyclerView ListAdapter that serves one of several list modes, fixed by the integer passed to
 * the constructor rather than by each item. onCreateViewHolder builds the holder and layout for
 * the current mode, and onBindViewHolder casts the item to that mode's model class and fills the
 * holder's binding. Mode 4 alone mixes row kinds: getItemViewType maps each bottom-sheet item
 * subtype to a layout resource id, onCreateViewHolder picks a holder from that id, and
 * onBindViewHolder then branches on the holder's class. Change detection for submitted lists is
 * delegated entirely to the supplied DiffUtil callback. The submitted items must match the mode's
 * model class, because every branch casts without checking.
 */
package app.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.CardTextBinding
import app.binding.LottieBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.binding.TitleRowBinding
import date.DateUtils
import app.errors.AppException
import logging.ErrorLogger
import app.ride.alert.MaterialCardHolder
import app.tooltip.CommonTextViewHolder
import app.tooltip.TitleDescIconViewHolder
import app.ui.adapter3.PassengerInstructionViewHolder
import app.ui.holders.BindingViewHolder
import app.ui.holders.ConstraintViewHolder
import app.ui.model.BottomSheetItemUiModel
import app.ui.model.CommonTextViewUIModel
import app.ui.model.TitleDescIconUIModel
import app.util2.CurrencySymbols
import app.util2.alignTextViewLtr
import app.util2.capitalizeWords
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel
import com.talrador.baseapp.View.model.BannerItemModel
import com.talrador.baseapp.View.model.PassengerInstructionUIModel
import com.talrador.baseapp.View.model.Rewards.RewardsDetailItemModel
import com.talrador.baseapp.View.model.WalkThroughModel

/**
 * The viewType property fixes the mode for the adapter's lifetime. Mode 0 binds
 * InviteEarnHistoryListModel, 1 RewardsDetailItemModel, 2 WalkThroughModel, 3 BannerItemModel and
 * 4 BottomSheetItemUiModel subtypes, and any other value binds PassengerInstructionUIModel. The
 * property shares its name with RecyclerView's per-row view type, so onCreateViewHolder reads it
 * as this.viewType.
 */
class MultiTypeAdapter(diffCallback: DiffUtil.ItemCallback<Any>, private val viewType: Int) :
    ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {

    /** The invite-and-earn history list (mode 0). */
    constructor(diffCallback: DiffUtil.ItemCallback<Any>) : this(diffCallback, 0)

    /**
     * Only mode 4 reports distinct row types: a CommonTextViewUIModel yields one layout id and a
     * TitleDescIconUIModel another, and onCreateViewHolder matches these same ids. Any other
     * subtype throws AppException. Other modes defer to the superclass, which gives 0 for every
     * row, so they create a single holder kind.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            4 -> {
                return when (getItem(position) as BottomSheetItemUiModel) {
                    is CommonTextViewUIModel -> 2131558559
                    is TitleDescIconUIModel -> 2131558901
                    else -> throw AppException()
                }
            }
            else -> super.getItemViewType(position)
        }

    }

    /**
     * Dispatch goes on the adapter mode, not on the row type, and each branch casts the item and
     * the holder to the pair that onCreateViewHolder creates for the same mode. An item list that
     * doesn't match the mode fails with ClassCastException.
     */
    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            2 -> {
                (getItem(position) as WalkThroughModel).let { item ->
                    holder as BindingViewHolder
                    // A walkthrough page loads the item's Lottie file into the animation view and
                    // sets the head and subhead texts, each passed through alignTextViewLtr.
                    val bind = holder.binding
                    bind.animation.setAnimation(item.lottieFile)
                    bind.titleLabel.apply {
                        val str = item.walkThroughHead
                        text = str
                        alignTextViewLtr(this)
                    }
                    bind.messageLabel.apply {
                        val message = item.walkThroughSubHead
                        text = message
                        alignTextViewLtr(this)
                    }
                }
            }
            1 -> {
                (getItem(position) as RewardsDetailItemModel).let { item ->
                    holder as ConstraintViewHolder
                    // The rewards row writes its text into the binding's contentView, which must
                    // be a TextView in the layout made by ProgressBinding.inflateTitle.
                    val binding = holder.binding
                    (binding.contentView as TextView).text = item.rewardsDetailText
                }
            }
            3 -> {
                (getItem(position) as BannerItemModel).let { item ->
                    holder as MaterialCardHolder
                    // The banner derives two colors from one hex string. The replace call turns
                    // each '#' into '#26', which puts an alpha byte in front of the color in
                    // #AARRGGBB form: '#FF5722' becomes '#26FF5722', a translucent fill, while the
                    // plain hex stays opaque for the stroke and the text.
                    val hex = item.hexCode
                    val withAlpha = hex.replace("#", "#26")
                    val binding = holder.binding
                    (binding.root as MaterialCardView).let { materialCardView ->
                        item.bgColor?.let {
                            materialCardView.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(materialCardView.context, it)))
                        } ?: run {
                            materialCardView.setCardBackgroundColor(
                                ColorStateList.valueOf(Color.parseColor(withAlpha))
                            )
                        }
                        // The stroke follows the same precedence: the resource color first,
                        // otherwise the opaque hex. With a null strokeColor and an empty hex no
                        // stroke color is set, so the card keeps whatever stroke it already had,
                        // possibly from an earlier row.
                        item.strokeColor?.let {
                            materialCardView.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(materialCardView.context, it)))
                        } ?: run {
                            if (hex.isNotEmpty())
                                materialCardView.setStrokeColor(
                                    ColorStateList.valueOf(
                                        Color.parseColor(
                                            hex
                                        )
                                    )
                                )
                        }
                    }
                    (binding.thirdSlot as TextView).text = item.titleText
                    alignTextViewLtr(binding.thirdSlot as TextView)
                    // The title and description take the hex as their text color only when hex is
                    // non-empty; otherwise they keep the color they already had.
                    if (hex.isNotEmpty())
                        (binding.thirdSlot as TextView).setTextColor(ColorStateList.valueOf(Color.parseColor(hex)))
                    (binding.slot as TextView).text = item.descText
                    alignTextViewLtr(binding.slot as TextView)
                    if (hex.isNotEmpty())
                        (binding.slot as TextView).setTextColor(ColorStateList.valueOf(Color.parseColor(hex)))
                    (binding.secondSlot as ImageView).setImageResource(item.itemIcon)
                }
            }
            0 -> {
                (getItem(position) as InviteEarnHistoryListModel).let { item ->
                    holder as InviteEarnHistoryViewHolder
                    val binding = holder.binding
                    // Everything that can throw, such as the date parse and the symbol lookup,
                    // sits in this try. On any exception the error is logged and none of the three
                    // texts is written for this row.
                    try {
                        val dateData = DateUtils.formatIsoWithPattern(
                            item.date,
                            "dd MMM yyyy"
                        )
                        val userName =
                            item.firstName.capitalizeWords() + " " + item.lastName
                                .capitalizeWords()
                        val rate = item.currencyCode
                        // The currency symbol is joined directly to joinAmount with nothing
                        // between them, so a joinAmount of 50 shows as the symbol followed by 50.
                        val symbol = CurrencySymbols.getSymbol2(rate) + "" + item.joinAmount
                        binding.apply {
                            (secondSlot as TextView).text = dateData
                            (thirdSlot as TextView).text = userName
                            (slot as TextView).text = symbol
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log("Error", e)
                    }
                }
            }
            //region: for bottom sheet view
            4 -> {
                // In this mode the holder's class, set by the row type, decides how the item is
                // drawn. A holder of any other class binds nothing.
                val sheetItem = getItem(position) as BottomSheetItemUiModel
                // the holder type decides how the item is shown
                when (holder) {
                    is CommonTextViewHolder -> with(holder.binding) {
                        val item = sheetItem as CommonTextViewUIModel
                        // The gravity value may be null. When it is set, it goes both to the row
                        // container and to the text. When it is null, the text falls back to start
                        // alignment, left and vertical centering, and a left-to-right layout
                        // direction.
                        val gr = item.gravity
                        (root as LinearLayout).let {
                            it.setPadding(
                                item.paddingStart, item.paddingTop,
                                item.paddingEnd, item.paddingBottom
                            )
                            gr?.let { gravity -> it.gravity = gravity }
                        }
                        title.apply {
                            // BufferType.SPANNABLE keeps the spans of spannableString on the
                            // TextView's text.
                            setText(item.spannableString, TextView.BufferType.SPANNABLE)
                            // The model's textColor and textStyle are resource ids: the color is
                            // resolved through the view's context and the style is applied as a
                            // text appearance.
                            setTextColor(ContextCompat.getColor(context, item.textColor))
                            setTextAppearance(item.textStyle)
                            gr?.let { gravity = it } ?: run {
                                try {
                                    textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                    gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                    layoutDirection =
                                        View.LAYOUT_DIRECTION_LTR
                                } catch (e: Exception) {
                                    ErrorLogger.log("ERROR_MESSAGE", e)
                                }
                            }
                        }
                    }
                    is TitleDescIconViewHolder -> with(holder.binding) {
                        // This row reuses generic binding slots: labelView is hidden, subtitleView
                        // shows the icon, actionView holds the title and titleView holds the
                        // description. Colors and text appearances come from fixed resource ids,
                        // not from the model.
                        val item = sheetItem as TitleDescIconUIModel
                        (root as LinearLayout)
                            .setPadding(
                                item.paddingStart, item.paddingTop,
                                item.paddingEnd, item.paddingBottom
                            )
                        (labelView as View).visibility = View.GONE
                        (subtitleView as ImageView).apply {
                            // The model's iconImage is nullable, but this row needs it; the !!
                            // operator throws NullPointerException when it is null.
                            setImageResource(item.iconImage!!)
                            imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(context, 2131099700)
                            )
                            (layoutParams as LinearLayout.LayoutParams).let {
                                it.gravity = Gravity.TOP
                                layoutParams = it
                            }
                        }
                        (actionView as TextView).apply {
                            text = item.titleText
                            setTextColor(ContextCompat.getColor(context, 2131099687))
                            setTextAppearance(2132018428)
                            alignTextViewLtr(this)
                        }
                        (titleView as TextView).apply {
                            text = item.descText
                            setTextColor(ContextCompat.getColor(context, 2131099781))
                            setTextAppearance(2132018431)
                            // The line limit is raised to Integer.MAX_VALUE so that the whole
                            // description shows, overriding any limit set by the layout or kept
                            // from an earlier bind.
                            maxLines = Integer.MAX_VALUE
                            alignTextViewLtr(this)
                        }
                    }
                }
            }
            //endregion
            else -> {
                (getItem(position) as PassengerInstructionUIModel).let { item ->
                    holder as PassengerInstructionViewHolder
                    // Every passenger-instruction row is forced to left-to-right, start-aligned
                    // text before the text, color, style and padding are applied from the model.
                    // Here the padding goes on the TextView itself, not on a row container.
                    holder.binding.title.apply {
                        try {
                            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            layoutDirection =
                                View.LAYOUT_DIRECTION_LTR
                        } catch (e: Exception) {
                            ErrorLogger.log("ERROR_MESSAGE", e)
                        }
                        text = item.textValue
                        setTextColor(ContextCompat.getColor(context, item.textColor))
                        setTextAppearance(
                            item.textStyle
                        )
                        setPadding(
                            item.paddingStart,
                            item.paddingTop,
                            item.paddingEnd,
                            item.paddingBottom
                        )
                    }
                }
            }
        }
    }

    /**
     * Here this.viewType is the adapter mode, and the bare viewType parameter is the row type from
     * getItemViewType, which only mode 4 uses.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            2 -> {
                // Modes 2, 3 and 0 inflate a layout by resource id and build the binding by hand.
                // Each required child is looked up by id in turn, and missingId tracks the id
                // being checked, so the first child that is missing produces a
                // NullPointerException naming that resource. Inflating with attachToRoot false
                // leaves attaching the view to RecyclerView while still applying the parent's
                // layout params.
                val view = LayoutInflater.from(parent.context).inflate(2131558809, parent, false)
                var missingId = 2131362670
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362670)
                if (firstTextView != null) {
                    missingId = 2131362882
                    val animationView = ViewBindings.findChildViewById<LottieAnimationView>(view, 2131362882)
                    if (animationView != null) {
                        missingId = 2131363591
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131363591)
                        if (secondTextView != null) {
                            return BindingViewHolder(
                                LottieBinding(view as LinearLayout, firstTextView, animationView, secondTextView)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // Mode 1 uses the layout from ProgressBinding.inflateTitle, whose contentView the bind
            // step reads as a TextView.
            1 -> ConstraintViewHolder(
                ProgressBinding.inflateTitle(
                    LayoutInflater.from(parent.context), parent
                )
            )
            3 -> {
                // The banner card is built the same way: the MaterialCardView root plus three
                // children, checked in order, with the first missing one reported.
                val view = LayoutInflater.from(parent.context).inflate(2131558525, parent, false)
                var missingId = 2131362018
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362018)
                if (firstTextView != null) {
                    missingId = 2131362019
                    val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131362019)
                    if (iconView != null) {
                        missingId = 2131362020
                        val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362020)
                        if (secondTextView != null) {
                            // the last argument selects the layout variant of the shared binding
                            return MaterialCardHolder(
                                MultiLayoutBinding(view as MaterialCardView, firstTextView, iconView, secondTextView, 7)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            0 -> {
                // The history row is built the same way: a LinearLayout root with three TextViews,
                // which the bind step fills with the date, the name and the amount.
                val view = LayoutInflater.from(parent.context).inflate(2131558675, parent, false)
                var missingId = 2131361941
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131361941)
                if (firstTextView != null) {
                    missingId = 2131362360
                    val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362360)
                    if (secondTextView != null) {
                        missingId = 2131362942
                        val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131362942)
                        if (thirdTextView != null) {
                            // the last argument selects the layout variant of the shared binding
                            return InviteEarnHistoryViewHolder(
                                MultiLayoutBinding(view as LinearLayout, firstTextView, secondTextView, thirdTextView, 18)
                            )
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            // The two ids here must equal the ones getItemViewType returns. Any other row type
            // throws, so a new bottom-sheet subtype needs an entry in both methods and a branch in
            // onBindViewHolder.
            4 -> when (viewType) {
                2131558559 -> CommonTextViewHolder(
                    TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                )
                2131558901 -> TitleDescIconViewHolder(
                    CardTextBinding.inflateItem(LayoutInflater.from(parent.context), parent)
                )
                else -> throw Exception("Invalid UI")
            }
            else -> PassengerInstructionViewHolder(
                TitleRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent
                )
            )
        }
    }
}
