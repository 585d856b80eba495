/*
 * Drives one RecyclerView list for three different screens, picked once by which public
 * constructor builds it: kind 0 shows ride request cards with a countdown, kind 1 shows a vehicle
 * list with an add tile, and kind 2 shows incentive rows. Every override branches first on kind,
 * so getItemViewType(), onCreateViewHolder() and onBindViewHolder() must agree on the ids and
 * holder classes used for a kind. Submitted items pass through ListAdapter diffing;
 * getItemViewType() maps each model class to a layout id, onCreateViewHolder() inflates that
 * layout into a holder, and onBindViewHolder() casts the item back to its model and fills the
 * views. Clicks leave through listener objects built from the adapter or holder, the item, and a
 * numeric action code. Kind 0 holders also keep a pending countdown runnable that each bind
 * cancels and replaces.
 */
package app.ride.request

import androidx.core.content.ContextCompat

import androidx.viewbinding.ViewBindings

import app.binding.CardTextBinding
import app.binding.ExpandableCardBinding
import app.binding.GuideRowBinding
import app.binding.IconRowBinding
import app.binding.RecyclerListBinding
import app.binding.MultiViewBinding
import app.binding.RideRequestBinding
import app.binding.TitleRowBinding

import app.dispatch2.DispatchRunnable

import app.timer.CountdownRunnable

import formatting.CurrencyFormatter
import app.util2.CurrencySymbols

import logging.ErrorLogger

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.divider.MaterialDivider
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity

import app.util2.alignTextViewLtr
import app.util2.viewToDrawable

import app.wallet.listeners.CallbackDispatcher

import app.ui.incentive.IconWithTitleViewHolder
import app.ui.incentive.IncentiveModel
import app.ui.incentive.IncentiveTopUIModel
import app.ui.incentive.IncentiveTotalAmountModel
import app.ui.incentive.IconWithTitleModel
import app.ui.incentive.IncentiveInfoModel
import app.ui.incentive.IncentiveGuidesModel
import app.ui.incentive.IncentiveGuidesViewHolder
import app.ui.incentive.IncentiveInfoViewHolder
import app.ui.incentive.IncentiveTopViewHolder
import app.ui.incentive.IncentiveTotalAmountViewHolder

import app.handlers.ActionHandler

import app.diff.ItemDiffCallback

import app.ui.components.TapHereToAddItemModel
import app.vehicle.AddVehicleViewHolder
import app.ui.components.TextViewModel
import app.safety.ui.HeaderViewHolder
import app.click.ItemClickListener
import app.ui.components.VehicleItemModel
import app.ui.components.ListItemModel
import app.vehicle.VehicleViewHolder

import kotlin.jvm.internal.Ref

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.google.android.material.shape.ShapeAppearanceModel

/**
 * Items are typed as Any, so each branch casts getItem() to the model type its kind expects; a
 * list that mixes in a model from another kind fails with ClassCastException at view-type or bind
 * time.
 */
class RideItemAdapter : ListAdapter<Any, ViewHolder> {
    /**
     * Fixed at construction to 0, 1 or 2 by the public constructors; any value other than 0 or 1
     * takes the incentive branch in both onBindViewHolder() and onCreateViewHolder().
     */
    val kind: Int
    /**
     * Whatever the chosen constructor received; kind 1 casts it back to ManageVehicleActivity to
     * resolve colors, and that cast holds because only the first constructor sets kind 1.
     */
    val host: Any
    /**
     * Holds a second handler for kinds 0 and 1; for kind 2 it holds the shape model that the
     * incentive chips cast it back to.
     */
    val extra: Any

    /**
     * Builds the kind 1 adapter, which shows text headers, vehicle cards and the add tile.
     */
    constructor(host: ManageVehicleActivity, extra: ActionHandler) : this(1, host, extra, ItemDiffCallback(4))

    /**
     * Kind 2 builds its own shape model as extra; incentive chips cast extra back to ShapeAppearanceModel when
     * binding, so this constructor is the only one that can serve the incentive rows.
     */
    constructor(host: CallbackDispatcher) : this(2, host, ShapeAppearanceModel.builder().setAllCornerSizes(10.0f).build(), ItemDiffCallback(18))

    /**
     * Kind 0 gets no layout ids from getItemViewType(); it falls through to the base view type and onCreateViewHolder() inflates
     * the ride request layout regardless of viewType.
     */
    constructor(host: RideActionHandler, extra: RideActionHandler) : this(0, host, extra, ItemDiffCallback(1))

    /**
     * View types are layout resource ids, so onCreateViewHolder() can switch on the same numbers. Total-amount
     * incentive rows reuse the vehicle header id; this only works because each kind is decoded
     * within its own branch of onCreateViewHolder().
     */
    override fun getItemViewType(position: Int): Int {
        return when (this.kind) {
            // The cast fails for any item that is not a ListItemModel, and the when compiles
            // without an else only because that type is sealed, so adding a subclass forces a new
            // layout id here.
            1 -> when (getItem(position) as ListItemModel) {
                is TextViewModel -> 2131558559
                is VehicleItemModel -> 2131558907
                is TapHereToAddItemModel -> 2131558544
            }
            // Same pattern for the five incentive model classes; each class maps to one id, and
            // the ids must match the cases checked in onCreateViewHolder().
            2 -> when (getItem(position) as IncentiveModel) {
                is IncentiveTopUIModel -> 2131558670
                is IncentiveTotalAmountModel -> 2131558559
                is IconWithTitleModel -> 2131558794
                is IncentiveInfoModel -> 2131558671
                is IncentiveGuidesModel -> 2131558810
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Fills a holder that may still show a previous item, so every flag is set on both paths
     * (visible or gone, enabled or not) instead of only when true. Kind 0 assumes a
     * ProgressTicker, while kinds 1 and 2 choose their branch by the holder's class.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (this.kind) {
            0 -> {
                val rideHolder = holder as ProgressTicker
                val item = getItem(position) as RideRequestUIModel
                // Cancels the countdown runnable this holder scheduled for its previous item, so a
                // recycled card does not keep ticking for a ride it no longer shows; pendingTick
                // stays null until the new one is created at the end of this branch.
                rideHolder.pendingTick?.let { rideHolder.handler.removeCallbacks(it) }
                rideHolder.pendingTick = null
                val fareText = CurrencySymbols.getSymbol(item.currencyCode) + " " + CurrencyFormatter.format(item.rideAmount)
                // Whole delay units since the request arrived, by integer division. Example: with
                // delayMillis 1000 and a request received 12,500 ms ago, elapsed is 12; with a
                // timeout of 30, left is 18.
                val elapsed = (System.currentTimeMillis() - item.rideReceiveTimestamp) / rideHolder.delayMillis
                val timeout = item.rideRequestTimeOut
                val left = timeout - elapsed
                // Seconds left before the request expires, shared with the countdown runnable.
                val remaining = Ref.IntRef()
                // Clamps at zero, so a request older than its timeout starts from 0 rather than a
                // negative count; 35 units elapsed against a timeout of 30 gives 0.
                remaining.element = (if (left <= 0L) 0L else left).toInt()
                val binding = rideHolder.binding
                // The bar's max is the full timeout, so the remaining count handed to
                // updateProgress() below is measured against the whole window and not against what
                // is left.
                binding.progressIndicator.max = timeout
                binding.pickUpTimeDistanceView.text = item.pickUpTimeDistancePlaceHolder
                binding.dropTimeDistanceView.text = item.dropTimeDistancePlaceHolder
                binding.pickUpAddressView.text = item.pickUpAddress
                binding.dropAddressView.text = item.dropAddress
                binding.categoryChip.text = item.categoryName
                binding.serviceCategoryChip.text = item.serviceCategoryName
                val fareView = binding.fareView
                fareView.text = fareText
                // Forces the fare to read left to right and start at the left edge even under a
                // right-to-left locale; any exception is logged and binding carries on.
                try {
                    fareView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    fareView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                    fareView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                } catch (e: Exception) {
                    ErrorLogger.logError("ERROR_MESSAGE", e)
                }
                // Toggled in both directions because a recycled card may have shown the surge icon
                // for an earlier item.
                binding.surgeIcon.visibility = if (item.isSurgeEnabled) View.VISIBLE else View.GONE
                val isDenyLoading = item.isDenyLoading
                val isAcceptLoading = item.isAcceptLoading
                val acceptButton: View = binding.acceptButton
                // Both buttons go disabled as soon as either accept or deny is loading, so neither
                // action can be tapped while the other is pending.
                acceptButton.isEnabled = !isAcceptLoading && !isDenyLoading
                val denyButton: View = binding.denyButton
                denyButton.isEnabled = !isAcceptLoading && !isDenyLoading
                // Accept swaps label for spinner using GONE, while deny below uses INVISIBLE,
                // which keeps the deny icon's space in the layout while its spinner shows.
                binding.acceptProgress.visibility = if (isAcceptLoading) View.VISIBLE else View.GONE
                binding.acceptLabel.visibility = if (!isAcceptLoading) View.VISIBLE else View.GONE
                // These parts of the shared layout are always hidden by this adapter, yet
                // onCreateViewHolder() still requires them because the binding constructor takes
                // them.
                binding.profileCard.visibility = View.GONE
                binding.ratingView.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.actionLayout.visibility = View.GONE
                binding.footerCard.visibility = View.GONE
                val categoryGroup = binding.categoryGroup
                // Cleared first because the holder is reused; without this, chips from earlier
                // items would pile up in the group.
                categoryGroup.removeAllViews()
                for (category in item.rideCategoryList) {
                    // Wrapping the context in a theme lets a chip built in code pick up a chip
                    // style; the null attribute set means no XML attributes are applied.
                    val chip = Chip(ContextThemeWrapper(categoryGroup.context, 2132017870), null)
                    chip.text = category.textValue
                    chip.setTextAppearance(2132018438)
                    chip.setTextColor(ContextCompat.getColor(chip.context, category.textColor))
                    chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(chip.context, category.bgColor))
                    chip.isCloseIconVisible = false
                    // The icon slot is turned on only for categories that carry an icon, and the
                    // icon sizing, padding and tint below run only in that case, tinted with the
                    // same color as the chip text.
                    chip.isChipIconVisible = category.icon != null
                    chip.shapeAppearanceModel = rideHolder.chipShapeModel
                    category.icon?.let { icon ->
                        chip.iconStartPadding = 10.0f
                        chip.iconEndPadding = 0.0f
                        chip.chipIconSize = 30.0f
                        chip.setChipIconResource(icon)
                        chip.chipIconTint = ColorStateList.valueOf(ContextCompat.getColor(chip.context, category.textColor))
                    }
                    // Turns off Material's padding of the chip out to a minimum touch target, so
                    // chips keep their drawn size inside the group.
                    chip.setEnsureMinTouchTargetSize(false)
                    categoryGroup.addView(chip)
                }
                // The adapter reference held by the holder is what the click listeners and
                // runnables receive.
                val adapter = rideHolder.adapter
                val previousItemImage = binding.previousItemImage
                val previousColor = item.previousItemColor
                // Stroke and image tint both come from the same color resource on the item, so
                // each arrow's outline and icon always match.
                previousItemImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(previousItemImage.context, previousColor))
                previousItemImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(previousItemImage.context, previousColor))
                // The four listeners share one class and differ only by code: 0 for previous, 1
                // for next, 2 for accept and 3 for deny.
                previousItemImage.setOnClickListener(ActionClickListener(adapter, item, 0))
                val nextItemImage = binding.nextItemImage
                val nextColor = item.nextItemColor
                nextItemImage.strokeColor = ColorStateList.valueOf(ContextCompat.getColor(nextItemImage.context, nextColor))
                nextItemImage.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(nextItemImage.context, nextColor))
                nextItemImage.setOnClickListener(ActionClickListener(adapter, item, 1))
                val denyIcon = binding.denyIcon
                val denyProgress = binding.denyProgress
                if (isDenyLoading) {
                    denyProgress.visibility = View.VISIBLE
                    denyIcon.visibility = View.INVISIBLE
                } else {
                    denyProgress.visibility = View.INVISIBLE
                    denyIcon.visibility = View.VISIBLE
                }
                acceptButton.setOnClickListener(ActionClickListener(adapter, item, 2))
                denyButton.setOnClickListener(ActionClickListener(adapter, item, 3))
                // Stored in pendingTick so the next bind of this holder can cancel it at the top
                // of this branch; it gets the shared IntRef, so it works on the same counter that
                // updateProgress() starts from.
                rideHolder.pendingTick = CountdownRunnable(remaining, rideHolder, adapter, item, 2)
                rideHolder.updateProgress(remaining.element)
                // Posted to the item view's message queue, so it runs after this bind returns; it
                // gets the ride id and not the whole item.
                rideHolder.itemView.post(DispatchRunnable(rideHolder, adapter, item.rideId, 2))
            }
            1 -> {
                // Kind 1 checks holder class and model class together; if they disagree, nothing
                // is bound and the holder keeps its old content.
                val item = getItem(position) as ListItemModel
                if (holder is HeaderViewHolder) {
                    if (item is TextViewModel) {
                        val binding = holder.binding
                        val root = binding.root
                        val resources = root.resources
                        // The item holds dimension resource ids, resolved to pixels here, unlike
                        // the kind 2 rows, which apply raw pixel values.
                        root.setPadding(
                            resources.getDimensionPixelSize(item.paddingStart),
                            root.resources.getDimensionPixelSize(item.paddingTop),
                            root.resources.getDimensionPixelSize(item.paddingEnd),
                            root.resources.getDimensionPixelSize(item.paddingBottom)
                        )
                        val title = binding.title
                        title.text = item.textValue
                        title.setTextColor(ContextCompat.getColor(title.context, item.textColor))
                        title.setTextAppearance(item.textStyle)
                        // Same forced left-to-right alignment as the fare view, with failures
                        // logged and not thrown.
                        try {
                            title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            title.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            title.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        } catch (e: Exception) {
                            ErrorLogger.logError("ERROR_MESSAGE", e)
                        }
                    }
                } else if (holder is VehicleViewHolder) {
                    if (item is VehicleItemModel) {
                        // Title reads brand, then " - ", then model; brand "A" with model "B"
                        // gives "A - B".
                        val text = item.vehicleBrandName + " - " + item.vehicleModelName
                        val binding = holder.binding
                        val root = binding.root as CardView
                        val params = root.layoutParams as ViewGroup.MarginLayoutParams
                        // Horizontal margins use one fixed dimension on both sides, and only top
                        // and bottom vary per item; layoutParams is reassigned afterwards so the
                        // view lays itself out again with the new margins.
                        params.setMargins(
                            root.resources.getDimensionPixelSize(2131165267),
                            root.resources.getDimensionPixelSize(item.marginTop),
                            root.resources.getDimensionPixelSize(2131165267),
                            root.resources.getDimensionPixelSize(item.marginBottom)
                        )
                        root.layoutParams = params
                        val titleText = binding.titleText as TextView
                        titleText.text = text
                        alignTextViewLtr(titleText)
                        val descriptionText = binding.descriptionText as TextView
                        descriptionText.text = item.vechicleLicenceNumber
                        alignTextViewLtr(descriptionText)
                        val detailText = binding.detailText as TextView
                        detailText.text = item.vehicleColorYearText
                        alignTextViewLtr(detailText)
                        (binding.badgeLayout as LinearLayout).visibility = if (item.vehicleIsDefault) View.VISIBLE else View.GONE
                        // Exact, case-sensitive match: any other status, including "active" in
                        // lowercase, gets the second icon and color. Both branches show the same
                        // status text field.
                        val isActive = item.vehicleItemStatus == "ACTIVE"
                        val statusText = binding.statusText as TextView
                        val statusIcon = binding.statusIcon as ImageView
                        if (isActive) {
                            statusIcon.setImageResource(2131231080)
                            statusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(statusIcon.context, 2131099712))
                            statusText.text = item.vehicleActiveInActivetText
                            statusText.setTextColor(ContextCompat.getColor(statusText.context, 2131099712))
                            alignTextViewLtr(statusText)
                        } else {
                            statusIcon.setImageResource(2131230898)
                            statusIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(statusIcon.context, 2131100486))
                            statusText.text = item.vehicleActiveInActivetText
                            statusText.setTextColor(ContextCompat.getColor(statusText.context, 2131100486))
                            alignTextViewLtr(statusText)
                        }
                        // Code 0 here, 1 on the add tile and 20 on the incentive info button
                        // separate the three uses of the shared listener class, which also
                        // receives this adapter.
                        holder.itemView.setOnClickListener(ItemClickListener(0, this, item))
                    }
                } else if (holder is AddVehicleViewHolder && item is TapHereToAddItemModel) {
                    // Resolves the tint color, masks off the alpha byte and formats the low 24
                    // bits as six hex digits; 0xFF1A2B3C becomes "#1a2b3c".
                    val colorHex = String.format("#%06x", ContextCompat.getColor(host as ManageVehicleActivity, item.iconTintColor) and 0xffffff)
                    val binding = holder.binding
                    val root = binding.root
                    // Inserting "70" after the hash gives an #AARRGGBB string, so the background
                    // is the same color at alpha 0x70, about 44 percent opacity.
                    root.backgroundTintList = ColorStateList.valueOf(Color.parseColor(colorHex.replace("#", "#70")))
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        root.resources.getDimensionPixelSize(item.marginStart),
                        root.resources.getDimensionPixelSize(item.marginTop),
                        root.resources.getDimensionPixelSize(item.marginEnd),
                        root.resources.getDimensionPixelSize(item.marginBottom)
                    )
                    root.layoutParams = params
                    val iconView = binding.iconView
                    iconView.setImageResource(item.icon)
                    // The icon uses the six-digit form, so it stays fully opaque over the faded
                    // background.
                    iconView.imageTintList = ColorStateList.valueOf(Color.parseColor(colorHex))
                    binding.titleView.text = item.titleValue
                    binding.subtitleView.text = item.descriptionValue
                    holder.itemView.setOnClickListener(ItemClickListener(1, this, item))
                }
            }
            else -> {
                if (holder is IncentiveTopViewHolder) {
                    val model = getItem(position) as IncentiveTopUIModel
                    val binding = holder.binding
                    val root = binding.root as ConstraintLayout
                    root.setBackgroundColor(ContextCompat.getColor(root.context, model.backgroundColor))
                    // Incentive rows apply their padding values directly as pixels.
                    root.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    val titleView = binding.titleView as TextView
                    titleView.text = model.titleText
                    alignTextViewLtr(titleView)
                    val descriptionView = binding.descriptionView as TextView
                    descriptionView.text = model.descText
                    alignTextViewLtr(descriptionView)
                    val labelView = binding.labelView as TextView
                    labelView.text = model.validFromToDateText
                    alignTextViewLtr(labelView)
                    val chipGroup = binding.chipGroup as ChipGroup
                    chipGroup.removeAllViews()
                    // Each pair carries the chip text first and an optional icon resource second;
                    // a null second leaves the chip with no icon.
                    for (chipData in model.chipItemList as ArrayList<Pair<*, *>>) {
                        val chip = Chip(ContextThemeWrapper(chipGroup.context, 2132017870), null)
                        chip.text = chipData.first as CharSequence
                        chip.setIncludeFontPadding(false)
                        chip.setTextAppearance(2132018431)
                        chip.setTextColor(ContextCompat.getColor(chip.context, android.R.color.white))
                        chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(chip.context, 2131100507))
                        chip.isCloseIconVisible = false
                        chip.setEnsureMinTouchTargetSize(false)
                        // The shape model built by the kind 2 constructor goes on every chip, so
                        // all of them get the same 10-unit corners.
                        chip.shapeAppearanceModel = extra as ShapeAppearanceModel
                        val icon = chipData.second
                        if (icon != null) {
                            chip.chipIconSize = 30.0f
                            chip.iconStartPadding = 10.0f
                            chip.setChipIconResource((icon as Number).toInt())
                            chip.chipIconTint = ColorStateList.valueOf(ContextCompat.getColor(chip.context, android.R.color.white))
                        }
                        chipGroup.addView(chip)
                    }
                } else if (holder is IncentiveTotalAmountViewHolder) {
                    val model = getItem(position) as IncentiveTotalAmountModel
                    val binding = holder.binding
                    val root = binding.root
                    root.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    root.setBackgroundColor(ContextCompat.getColor(root.context, model.backgroundColor))
                    val title = binding.title
                    title.text = model.totalAmountTVText
                    // The color is set after the text appearance, so it replaces any color the
                    // appearance brings.
                    title.setTextAppearance(model.textStyle)
                    title.setTextColor(ContextCompat.getColor(title.context, model.textColor))
                    try {
                        title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        title.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        title.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.logError("ERROR_MESSAGE", e)
                    }
                } else if (holder is IconWithTitleViewHolder) {
                    val model = getItem(position) as IconWithTitleModel
                    val binding = holder.binding
                    val root = binding.root as LinearLayout
                    root.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    // With a transparent background and the card, arrow and subtitle hidden, only
                    // the icon and title of this shared row layout remain.
                    root.setBackgroundColor(ContextCompat.getColor(root.context, android.R.color.transparent))
                    (binding.card as CardView).visibility = View.GONE
                    val iconView = binding.iconView as ImageView
                    val icon = model.icon
                    // Visibility follows whether the icon is present, so a recycled row that had
                    // an icon does not keep showing it.
                    iconView.visibility = if (icon != null) View.VISIBLE else View.GONE
                    if (icon != null) {
                        iconView.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(iconView.context, 2131099781))
                        iconView.setImageResource(icon)
                    }
                    (binding.arrowIcon as ImageView).visibility = View.GONE
                    val titleView = binding.titleView as TextView
                    titleView.text = model.titleText
                    titleView.setTextColor(ContextCompat.getColor(titleView.context, 2131099781))
                    titleView.setTextAppearance(2132018434)
                    try {
                        titleView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        titleView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        titleView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.logError("ERROR_MESSAGE", e)
                    }
                    (binding.subtitleView as TextView).visibility = View.GONE
                } else if (holder is IncentiveInfoViewHolder) {
                    val model = getItem(position) as IncentiveInfoModel
                    val binding = holder.binding
                    val cardInfo = binding.cardInfo as CardView
                    val params = cardInfo.layoutParams as ViewGroup.MarginLayoutParams
                    // Card margins are raw pixels; the title's margins are zeroed below so it sits
                    // flush inside the card.
                    params.setMargins(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                    cardInfo.layoutParams = params
                    cardInfo.isClickable = false
                    (binding.card as CardView).visibility = View.GONE
                    // Avatar, thumbnail, caption and the inner card are hidden, so the shared
                    // expandable card shows only title, progress and button.
                    binding.avatar.visibility = View.GONE
                    binding.thumbnail.visibility = View.GONE
                    val titleView = binding.titleView as TextView
                    titleView.text = model.titleText
                    val titleParams = titleView.layoutParams as ViewGroup.MarginLayoutParams
                    titleParams.setMargins(0, 0, 0, 0)
                    titleView.layoutParams = titleParams
                    alignTextViewLtr(titleView)
                    (binding.caption as TextView).visibility = View.GONE
                    val seekBar = binding.seekBar as SeekBar
                    val progress = model.progressValue
                    seekBar.progress = progress
                    // Disabled, so the seek bar only displays progress and does not respond to
                    // drags.
                    seekBar.isEnabled = false
                    // Swaps in a drawn thumb when viewToDrawable() returns one; on null the bar
                    // keeps its current thumb.
                    val thumb = viewToDrawable(seekBar.context)
                    if (thumb != null) {
                        seekBar.thumb = thumb
                    }
                    // The badge shows below 85: progress 84 shows it, 85 and above hide it. The
                    // same value also drives the linear indicator below.
                    binding.lowProgressBadge.visibility = if (progress < 85) View.VISIBLE else View.GONE
                    (binding.progressIndicator as LinearProgressIndicator).progress = progress
                    val labelView = binding.labelView as TextView
                    labelView.text = model.progressValueText
                    alignTextViewLtr(labelView)
                    val infoButton = binding.infoButton
                    infoButton.visibility = if (model.isShowButton) View.VISIBLE else View.GONE
                    infoButton.setOnClickListener(ItemClickListener(20, this, model))
                    (binding.bodyView as TextView).text = model.buttonText
                } else if (holder is IncentiveGuidesViewHolder) {
                    val model = getItem(position) as IncentiveGuidesModel
                    val binding = holder.binding
                    val root = binding.root as ConstraintLayout
                    // Guide rows set only padding and text; no listener, color or visibility
                    // change is applied.
                    root.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    val titleView = binding.titleView as TextView
                    titleView.text = model.guideLinesText
                    try {
                        titleView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        titleView.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        titleView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.logError("ERROR_MESSAGE", e)
                    }
                }
            }
        }
    }

    /**
     * Kind 0 ignores viewType and always builds the ride request card; kinds 1 and 2 compare
     * viewType with the same ids getItemViewType() returns and throw IllegalArgumentException for
     * any other.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        when (this.kind) {
            0 -> {
                // Each child is looked up by id, and a missing one throws NullPointerException
                // naming the resource; lookups whose result is not kept still make creation fail
                // if that view is absent.
                val view = LayoutInflater.from(parent.context).inflate(2131558819, parent, false)
                val acceptButton = ViewBindings.findChildViewById<MaterialCardView>(view, 2131361817)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361817)))
                val acceptProgress = ViewBindings.findChildViewById<ProgBar>(view, 2131361818)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361818)))
                val progressIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131361819)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361819)))
                val acceptLabel = ViewBindings.findChildViewById<TextView>(view, 2131361820)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361820)))
                val divider = ViewBindings.findChildViewById<MaterialDivider>(view, 2131361912)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361912)))
                val categoryChip = ViewBindings.findChildViewById<Chip>(view, 2131362184)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362184)))
                val denyIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362365)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362365)))
                val denyButton = ViewBindings.findChildViewById<CardView>(view, 2131362366)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362366)))
                val denyProgress = ViewBindings.findChildViewById<ProgBar>(view, 2131362369)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362369)))
                val dropAddressView = ViewBindings.findChildViewById<TextView>(view, 2131362481)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362481)))
                ViewBindings.findChildViewById<ImageView>(view, 2131362487)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362487)))
                val dropTimeDistanceView = ViewBindings.findChildViewById<TextView>(view, 2131362488)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362488)))
                val nextItemImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363025)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363025)))
                ViewBindings.findChildViewById<MaterialDivider>(view, 2131363102)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363102)))
                val categoryGroup = ViewBindings.findChildViewById<ChipGroup>(view, 2131363103)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363103)))
                val pickUpAddressView = ViewBindings.findChildViewById<TextView>(view, 2131363174)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363174)))
                ViewBindings.findChildViewById<ImageView>(view, 2131363179)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363179)))
                val pickUpTimeDistanceView = ViewBindings.findChildViewById<TextView>(view, 2131363180)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363180)))
                val previousItemImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363225)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363225)))
                ViewBindings.findChildViewById<TextView>(view, 2131363260)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363260)))
                val fareView = ViewBindings.findChildViewById<TextView>(view, 2131363331)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363331)))
                ViewBindings.findChildViewById<MaterialCardView>(view, 2131363339)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363339)))
                ViewBindings.findChildViewById<ChipGroup>(view, 2131363470)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363470)))
                val serviceCategoryChip = ViewBindings.findChildViewById<Chip>(view, 2131363472)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363472)))
                val surgeIcon = ViewBindings.findChildViewById<ImageView>(view, 2131363606)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363606)))
                ViewBindings.findChildViewById<TextView>(view, 2131363811)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363811)))
                val ratingView = ViewBindings.findChildViewById<TextView>(view, 2131363814)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363814)))
                ViewBindings.findChildViewById<ImageView>(view, 2131363817)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363817)))
                val profileCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131363818)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363818)))
                val actionLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363820)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363820)))
                val footerCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131363853)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363853)))
                // The binding constructor is positional, so the found views must be passed in
                // exactly its parameter order.
                val binding = RideRequestBinding(
                    view as ConstraintLayout, acceptButton, acceptProgress, progressIndicator,
                    acceptLabel, divider, categoryChip, denyIcon, denyButton,
                    denyProgress, dropAddressView, dropTimeDistanceView, nextItemImage, categoryGroup,
                    pickUpAddressView, pickUpTimeDistanceView, previousItemImage, fareView, serviceCategoryChip,
                    surgeIcon, ratingView, profileCard, actionLayout, footerCard
                )
                // The holder keeps this adapter, which the bind step reads back as
                // rideHolder.adapter for its listeners and runnables.
                return ProgressTicker(this, binding)
            }
            1 -> {
                // Header rows are created last through TitleRowBinding.inflate(); the vehicle card
                // and add tile are inflated and bound by hand.
                if (viewType != 2131558559) {
                    if (viewType == 2131558907) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558907, parent, false)
                        val statusIcon = ViewBindings.findChildViewById<ImageView>(view, 2131361901)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361901)))
                        val statusText = ViewBindings.findChildViewById<TextView>(view, 2131361902)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131361902)))
                        val badgeLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362373)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362373)))
                        ViewBindings.findChildViewById<ImageView>(view, 2131363357)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363357)))
                        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363840)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363840)))
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363841)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363841)))
                        ViewBindings.findChildViewById<LinearLayout>(view, 2131363844)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363844)))
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363845)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363845)))
                        val binding = MultiViewBinding(
                            view as CardView, statusIcon, statusText, badgeLayout, firstText,
                            secondText, thirdText, 21
                        )
                        return VehicleViewHolder(binding)
                    }
                    // Any view type other than the three kind 1 ids ends here.
                    if (viewType != 2131558544) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    val view = LayoutInflater.from(parent.context).inflate(2131558544, parent, false)
                    val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362386)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362386)))
                    val subtitleView = ViewBindings.findChildViewById<TextView>(view, 2131363699)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363699)))
                    val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131363861)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363861)))
                    return AddVehicleViewHolder(IconRowBinding(view as LinearLayout, titleView, subtitleView, iconView))
                }
                return HeaderViewHolder(TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent))
            }
            else -> {
                // The top incentive row is inflated and bound by hand; the other four incentive
                // types use binding inflate helpers.
                if (viewType == 2131558670) {
                    val view = LayoutInflater.from(parent.context).inflate(2131558670, parent, false)
                    val chipGroup = ViewBindings.findChildViewById<ChipGroup>(view, 2131362215)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362215)))
                    val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362386)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362386)))
                    val descriptionView = ViewBindings.findChildViewById<TextView>(view, 2131363699)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363699)))
                    val labelView = ViewBindings.findChildViewById<TextView>(view, 2131363835)
                        ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363835)))
                    return IncentiveTopViewHolder(
                        CardTextBinding(view as ConstraintLayout, chipGroup, titleView, descriptionView, labelView, 16)
                    )
                }
                val viewHolder: ViewHolder
                // Same TitleRowBinding as the kind 1 header, but wrapped in a different holder
                // class so the kind 2 bind branch recognizes it.
                if (viewType == 2131558559) {
                    viewHolder = IncentiveTotalAmountViewHolder(TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent))
                } else if (viewType == 2131558794) {
                    viewHolder = IconWithTitleViewHolder(RecyclerListBinding.inflateIconTitle(LayoutInflater.from(parent.context), parent))
                } else if (viewType == 2131558671) {
                    viewHolder = IncentiveInfoViewHolder(ExpandableCardBinding.inflate(LayoutInflater.from(parent.context), parent))
                } else {
                    // Any other id is rejected, so a new incentive model needs a case both here
                    // and in getItemViewType().
                    if (viewType != 2131558810) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    viewHolder = IncentiveGuidesViewHolder(GuideRowBinding.inflate(LayoutInflater.from(parent.context), parent))
                }
                return viewHolder
            }
        }
    }

    /**
     * Every public constructor funnels here; the diff callback goes to ListAdapter, which uses it
     * to work out list changes when a new list is submitted.
     */
    private constructor(kind: Int, host: Any, extra: Any, diffCallback: ItemDiffCallback) : super(diffCallback) {
        this.kind = kind
        this.host = host
        this.extra = extra
    }
}
