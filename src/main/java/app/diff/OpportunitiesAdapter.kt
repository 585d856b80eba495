/*
 * Drives one RecyclerView list in one of two modes fixed by the constructor: mode 0 shows
 * opportunity cards mixed with date headers, and any other mode shows editable ride stops. In mode
 * 0, getItemViewType maps each item to a layout ID, and onCreateViewHolder switches on that ID;
 * mode 1 uses the detail layout for every row. onBindViewHolder fills each recycled row from its
 * item and attaches listener objects that are given this adapter. OpportunityClickListener uses
 * that adapter to call back through its callback fields. Item holders also keep a countdown timer
 * that each bind cancels and may replace.
 */
package app.diff

import app.binding.DetailBinding
import app.binding.FragmentServiceLocationBinding
import app.binding.OpportunityItemBinding
import app.binding.TitleRowBinding
import app.ride2.ItemActionHandler
import app.ui.listeners3.AddressTextWatcher
import app.ui.listeners3.ClickDispatcher
import app.ui.listeners3.ConstraintViewHolder
import app.ui.listeners3.RideStop
import app.ui.listeners3.TouchInvoker
import logging.ErrorLogger

import android.content.Context
import android.content.res.ColorStateList
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.divider.MaterialDivider
import com.talrador.baseapp.R
import com.talrador.baseapp.Utils.EnumClass.OpportunityPageTypeEnum

import java.util.concurrent.TimeUnit

/**
 * Items are typed as Any because the two modes hold unrelated item types; each bind path casts
 * getItem to the type its mode expects, so an item of the wrong type throws ClassCastException.
 */
class OpportunitiesAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * Mode is checked before viewType: in mode 0 the viewType is one of the layout IDs from
     * getItemViewType, while in mode 1 it is ignored and every row gets the detail layout in a
     * ConstraintViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                when (viewType) {
                    R.layout.title_row -> {
                        val binding = TitleRowBinding.inflate(
                            LayoutInflater.from(parent.context), parent
                        )
                        OpportunityDateHolder(binding)
                    }
                    R.layout.opportunity_item -> {
                        val binding = OpportunityItemBinding.inflate(
                            LayoutInflater.from(parent.context), parent, false
                        )
                        // The holder receives this adapter, which onBindViewHolder later reads
                        // back as holder.adapter when it builds click listeners.
                        OpportunityItemHolder(this, binding)
                    }
                    else -> {
                        // Reached only when mode 0 gets a viewType other than the two layout IDs.
                        throw Exception("Invalid UI")
                    }
                }
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.detail, parent, false)
                ConstraintViewHolder(this, DetailBinding.bind(view))
            }
        }
    }

    /**
     * View types are layout resource IDs, so onCreateViewHolder can switch on the same constants
     * without a separate numbering.
     */
    override fun getItemViewType(position: Int): Int {
        return when (mode) {
            0 -> {
                // In mode 0 every submitted item must be an OpportunitiesUIModel, or this cast
                // throws.
                when (getItem(position) as OpportunitiesUIModel) {
                    is OpportunitiesItemUIModel -> {
                        R.layout.opportunity_item
                    }
                    is DateTextUIModel -> {
                        R.layout.title_row
                    }
                }
            }
            else -> {
                // Mode 1 keeps the default type for every row, and onCreateViewHolder ignores it
                // there.
                super.getItemViewType(position)
            }
        }
    }

    /**
     * Binding is chosen first by mode, then by holder class. Every view property is written on
     * each bind, because recycled holders would otherwise keep values from the item they showed
     * before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                val isEnable: Boolean
                when {
                    // A holder that is neither a date header nor an item holder is left unbound.
                    // Date headers are handled in the else branch further down.
                    holder !is OpportunityDateHolder -> when {
                        holder is OpportunityItemHolder -> {
                            val item = getItem(position) as OpportunitiesItemUIModel
                            val binding = holder.binding
                            val itemView = binding.root
                            val context: Context = itemView.context
                            // Accepted rides get neither an action icon nor an action title. That
                            // hides both the icon view and the card below.
                            val isAcceptedRide =
                                item.opportunityPageTypeEnum == OpportunityPageTypeEnum.ACCEPTED
                            val icon = if (isAcceptedRide) {
                                null
                            } else {
                                // Saved items show a bookmark and others a checked circle. The
                                // icon is swapped for a progress drawable while the negative
                                // action loads.
                                if (item.isSavedItem) R.drawable.ic_bookmark
                                else R.drawable.ic_circle_checked
                            }
                            val iconTitle = if (isAcceptedRide) null else {
                                context.resources.getString(R.string.decline_btn)
                            }
                            // isEnable starts true here, so the row is fully opaque and enabled.
                            // Only the expiry branch at the end can fade and disable it.
                            isEnable = true

                            itemView.alpha = if (isEnable) 1F else 0.3F
                            itemView.isEnabled = isEnable

                            // Padding is taken from the item, so the spacing of each row is set
                            // where the models are built.
                            itemView.setPadding(
                                item.paddingStart,
                                item.paddingTop,
                                item.paddingEnd,
                                item.paddingBottom,
                            )
                            // A row tap uses kind 0, which OpportunityClickListener sends to
                            // onPrimaryClick. When onPrimaryClick is null, the tap does nothing.
                            itemView.setOnClickListener(
                                OpportunityClickListener(
                                    holder.adapter,
                                    item,
                                    0,
                                )
                            )

                            val card =
                                binding.cardView as MaterialCardView
                            // The card and icon start disabled. Further down they are enabled
                            // again only when they are shown and no negative action is loading.
                            card.isEnabled = false

                            val actionIconView =
                                binding.actionIconView as ImageView
                            actionIconView.isEnabled = false

                            (binding.pickUpLocationView as TextView).text =
                                item.pickUpLocationText
                            (binding.dropLocationView as TextView).text =
                                item.dropLocationText
                            (binding.dateTimeView as TextView).text =
                                item.dateWithTimeText
                            binding.amountView.text =
                                item.amountDistanceAndCategoryText

                            val isNegativeLoading = item.isNegativeBtnLoading

                            if (icon != null) {
                                actionIconView.setVisibility(View.VISIBLE)
                                // While isNegativeBtnLoading is true, the icon shows a progress
                                // drawable and is disabled, so taps on it do not reach its
                                // listener.
                                actionIconView.setImageResource(if (isNegativeLoading) R.drawable.animate_progress_circular_voilet_big else icon)
                                actionIconView.isEnabled = !isNegativeLoading
                                // Kind 1 sends the icon tap to onIconClick.
                                actionIconView.setOnClickListener(
                                    OpportunityClickListener(
                                        holder.adapter,
                                        item,
                                        1,
                                    )
                                )
                            } else {
                                // Without an icon the view is GONE and keeps the disabled state
                                // set above.
                                actionIconView.setVisibility(View.GONE)
                            }

                            val actionTitleView =
                                binding.actionView as TextView
                            // iconTitle is null for accepted rides, which clears the text. The
                            // card's visibility below uses the same null test.
                            actionTitleView.text = iconTitle
                            actionTitleView.alpha = 1F
                            actionTitleView.setCompoundDrawablesWithIntrinsicBounds(
                                0, 0, R.drawable.right_angle_icon, 0
                            )
                            (binding.savedIconView as ImageView).setVisibility(View.GONE)

                            card.setVisibility(if (iconTitle != null) View.VISIBLE else View.GONE)
                            card.isEnabled = !isNegativeLoading
                            // Kind 2 is neither 0 nor 1, so OpportunityClickListener falls to its
                            // else branch and calls onItemClick.
                            card.setOnClickListener(
                                OpportunityClickListener(
                                    holder.adapter,
                                    item,
                                    2,
                                )
                            )
                            (binding.headingView as TextView).text = null
                            val chipGroupView = binding.chipGroupView as ChipGroup
                            // Chips from the previous bind are removed first. Without this, a
                            // recycled row would pile up chips from every item it has shown.
                            chipGroupView.removeAllViews()
                            val list = item.chipGroupsList
                            if (list.isNotEmpty()) {
                                chipGroupView.setVisibility(View.VISIBLE)
                                // Each pair is a label and an optional drawable resource. The icon
                                // and its sizing are applied only when the resource is non-null,
                                // so a pair like ("Sedan", null) gives a text-only chip.
                                list.forEach { item1 ->

                                    val chip = Chip(
                                        ContextThemeWrapper(context, R.style.Widget_App_Chip),
                                        null
                                    )
                                    chip.text = item1.first
                                    chip.setTextAppearance(R.style.BuildingPathChipText)
                                    chip.setTextColor(ContextCompat.getColor(context, R.color.text))
                                    val backgroundColorStateList = ColorStateList.valueOf(
                                        ContextCompat.getColor(context, R.color.background)
                                    )
                                    chip.chipBackgroundColor = backgroundColorStateList
                                    chip.isCloseIconVisible = false
                                    chip.isChipIconVisible = item1.second != null
                                    // All chips in a row share the holder's shapeAppearanceModel.
                                    chip.shapeAppearanceModel = holder.shapeAppearanceModel
                                    if (item1.second != null) {
                                        chip.iconStartPadding = 10F
                                        chip.iconEndPadding = 0F
                                        chip.chipIconSize = 20F
                                        chip.setChipIconResource(item1.second!!)
                                        chip.chipIconTint =
                                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text))
                                    }
                                    // Turning off the minimum touch target keeps Material from
                                    // adding extra padding to reach the accessibility touch size.
                                    chip.setEnsureMinTouchTargetSize(false)
                                    chipGroupView.addView(chip)
                                }
                            } else {
                                chipGroupView.setVisibility(View.GONE)
                            }
                            // The timer started for this holder's previous item is cancelled and
                            // dropped before the new item is checked, so a holder carries at most
                            // the timer for its current item.
                            holder.countDownTimer?.cancel()
                            holder.countDownTimer = null
                            if (item.rideExpireCountDownTimeMills != null) {
                                // toMinutes truncates, so anything under one minute counts as
                                // expired: 59,999 ms gives 0 and takes the else branch, while
                                // 60,000 ms gives 1 and starts a timer. A null value starts no
                                // timer and leaves the row enabled.
                                if (TimeUnit.MILLISECONDS.toMinutes(item.rideExpireCountDownTimeMills!!) > 0) {
                                    // The timer gets the item, holder, adapter and remaining
                                    // milliseconds. It is stored on the holder so the next bind
                                    // can cancel it.
                                    holder.countDownTimer = RideExpireTimer(
                                        item,
                                        context,
                                        holder,
                                        holder.adapter,
                                        item.rideExpireCountDownTimeMills
                                    )
                                    holder.countDownTimer?.start()
                                } else {
                                    // Expired offers are shown faded and can no longer be acted on
                                    itemView.alpha = 0.3F
                                    itemView.isEnabled = false
                                    card.isEnabled = false
                                    actionIconView.isEnabled = false
                                }
                            }
                        }
                    }
                    else -> {
                        // The holder here is an OpportunityDateHolder, so its title row binding is
                        // available.
                        val dateItem = getItem(position) as DateTextUIModel
                        val v = holder.binding.root
                        v.setBackgroundColor(ContextCompat.getColor(
                            v.context,
                            R.color.background
                        ))
                        v.setPadding(
                            dateItem.paddingStart, dateItem.paddingTop, dateItem.paddingEnd, dateItem.paddingBottom
                        )

                        val titleTextView: TextView = holder.binding.title
                        // A failure while forcing alignment or direction is logged and binding
                        // goes on, so the date text is still set below.
                        try {
                            titleTextView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            // LEFT rather than START, together with the LTR direction, keeps the
                            // header left-aligned even in a right-to-left locale.
                            titleTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                            titleTextView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        } catch (ex: java.lang.Exception) {
                            ErrorLogger.logError("ERROR_MESSAGE", ex)
                        }

                        titleTextView.text = dateItem.dateText
                        titleTextView.setTextAppearance(R.style.TextPrimaryBold12)
                        titleTextView.setTextColor(ContextCompat.getColor(
                            titleTextView.context,
                            R.color.text
                        ))
                    }
                }

            }
            else -> {
                // In any mode other than 0, the holder must be a ConstraintViewHolder and the item
                // a RideStop. Other types throw ClassCastException at these casts.
                holder as ConstraintViewHolder

                val details = getItem(position) as RideStop
                (holder.binding.subtitleView as EditText).removeTextChangedListener(holder.textWatcher)
                holder.textWatcher = AddressTextWatcher(holder, details, holder.adapter)
                val isFirst = position == 0
                // Position checks use the adapter's item count: with three stops, position 0 is
                // first, 2 is last and 1 is the only middle row.
                val isLast = position == (holder.adapter.itemCount - 1)
                // The first row's closeView and the last row's bodyView are transparent; every
                // other row draws both in R.color.text.
                val lastColor =
                    if (isFirst) android.R.color.transparent else R.color.text
                val bodyBackgroundColor =
                    if (isLast) android.R.color.transparent else R.color.text
                val stopNumber = details.stopNumber

                // Address type wins over stop number: an ORIGIN stop gets the down arrow even when
                // it has a number. A row with neither a known type nor a number shows the add
                // icon.
                val image = when {
                    details.addressType == "ORIGIN" -> {
                        R.drawable.map_down_arrow
                    }
                    details.addressType == "DESTINATION" -> {
                        R.drawable.map_up_arrow
                    }
                    stopNumber != null -> {
                        R.drawable.stop_point_icon
                    }
                    else -> {
                        R.drawable.add
                    }
                }

                // A middle row counts only if it has a location. A stop whose latitude and
                // longitude are both exactly 0.0 is treated as having none.
                val isMiddle = !isFirst && !isLast && (details.latitude != 0.0 || details.longitude != 0.0)

                // Delete needs more than two rows and a located middle row. For example, position
                // 1 of three rows with latitude 12.5 qualifies, but nothing qualifies in a two-row
                // list.
                val deleteLocation = holder.adapter.itemCount > 2 && isMiddle
                // Stops with status ENDED stay read-only even when isEditable is true.
                val isEnable = details.isEditable && details.status != "ENDED"
                val binding = holder.binding
                binding.rootView.isEnabled = isEnable

                val addressView = binding.subtitleView as EditText
                // The tag holds this string only while setText runs and is cleared right after, so
                // anything that reads the tag during that call sees the text change came from
                // binding.
                addressView.setTag("programmatically")
                // Neither the old watcher, removed above, nor the new one, added below, is
                // attached while the text is set.
                addressView.setText(details.addressText)
                addressView.tag = null
                addressView.removeTextChangedListener(holder.textWatcher)
                val context = addressView.context
                addressView.hint = when {
                    details.addressType == "ORIGIN" -> {
                        context.getString(R.string.ride_pickup)
                    }
                    details.addressType == "DESTINATION" -> {
                        context.getString(R.string.drop_destination)
                    }
                    else -> {
                        context.getString(R.string.stop)
                    }
                }

                // The field cannot take focus, so typing does not start from it. Touches go to
                // TouchInvoker instead.
                addressView.isFocusable = false
                addressView.isClickable = true
                addressView.addTextChangedListener(holder.textWatcher)
                addressView.isEnabled = isEnable
                addressView.setOnTouchListener(
                    TouchInvoker(
                        holder.adapter, details
                    )
                )

                val imageView = binding.imageView as ImageView
                // Deletion shows only for located middle rows in lists of more than two rows, and
                // never for ENDED stops. The icon passes kind 0 to ClickDispatcher.
                imageView.visibility = if (deleteLocation && details.status != "ENDED") View.VISIBLE else View.GONE
                imageView.setOnClickListener(
                    ClickDispatcher(
                        holder.adapter, details, 0
                    )
                )

                val buttonView = binding.buttonView as ImageView
                // Hidden on every bind, though it still gets a ClickDispatcher with kind 1.
                buttonView.visibility = View.GONE
                buttonView.setOnClickListener(
                    ClickDispatcher(
                        holder.adapter, details, 1
                    )
                )

                (binding.actionView as MaterialDivider).visibility = if (isLast) View.GONE else View.VISIBLE
                val titleView = binding.titleView as TextView
                // When stopNumber is null the view is GONE, so the "null" text that toString gives
                // for it is never visible.
                titleView.visibility = if (stopNumber != null) View.VISIBLE else View.GONE
                titleView.text = stopNumber.toString()
                (binding.footerView as ImageView).visibility =
                    if (details.showFooter) View.VISIBLE else View.GONE
                (binding.iconView as ImageView).setImageResource(image)
                // The colors come from the isFirst and isLast choices made above.
                val v: View = binding.closeView as View
                v.setBackgroundColor(ContextCompat.getColor(
                    v.context,
                    lastColor
                ))
                val v1: View = binding.bodyView as View
                v1.setBackgroundColor(ContextCompat.getColor(
                    v1.context,
                    bodyBackgroundColor
                ))
            }
        }
    }

    @JvmField
    val onItemClick: (Any) -> Unit
    @JvmField
    val onIconClick: (Any) -> Unit
    /**
     * The only callback that may be null; OpportunityClickListener calls it with a safe call.
     */
    val onPrimaryClick: ((Any) -> Unit)?
    val onSecondaryClick: (Any) -> Unit

    // 0: opportunity list with date headers, 1: ride stop list
    val mode: Int

    /**
     * The unchecked casts only widen the declared parameter type, so these callbacks must later be
     * invoked with an OpportunitiesItemUIModel.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        onItemClick: (OpportunitiesItemUIModel) -> Unit,
        onIconClick: (OpportunitiesItemUIModel) -> Unit,
        onPrimaryClick: ((OpportunitiesItemUIModel) -> Unit)?,
        onSecondaryClick: (OpportunitiesItemUIModel) -> Unit
    ) : super(ItemDiffCallback(0)) {
        mode = 0
        this.onItemClick = onItemClick as (Any) -> Unit
        this.onIconClick = onIconClick as (Any) -> Unit
        this.onPrimaryClick = onPrimaryClick as ((Any) -> Unit)?
        this.onSecondaryClick = onSecondaryClick as (Any) -> Unit
    }

    /**
     * Location selection is stored as onIconClick and removal as onSecondaryClick, while the other
     * two slots take ItemActionHandler's handlers.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        onLocationSelect: (RideStop) -> Unit,
        onRemoveLocation: (RideStop) -> Unit
    ) : super(RideStop.ItemCallback()) {
        mode = 1
        this.onItemClick = ItemActionHandler.handlerZero as (Any) -> Unit
        this.onIconClick = onLocationSelect as (Any) -> Unit
        this.onPrimaryClick = ItemActionHandler.handlerOne as ((Any) -> Unit)?
        this.onSecondaryClick = onRemoveLocation as (Any) -> Unit
    }

}
