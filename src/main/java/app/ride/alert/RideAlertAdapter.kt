/*
 * Shows a list of ride-alert rows in a RecyclerView, one row per RideAlertUIModel. getItemViewType
 * maps each model subtype to an integer key. onCreateViewHolder turns that key into an inflated
 * layout wrapped in a holder. onBindViewHolder checks the holder class, casts the item to the
 * matching model and copies its padding, margins, text, colours and visibility onto the views.
 * Button and cancel-button rows pass the tapped model to callback, slider rows give the adapter
 * and item to RideSlideListener, and accept-information rows keep a countdown timer on the holder
 * that is cancelled on rebind and in onViewRecycled.
 */
package app.ride.alert

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.annotation.StyleRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.BankVerifyBinding
import app.binding.LayoutRideAlertCurvedViewBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.ProgressBinding
import app.binding.TextInputBinding
import app.binding.TitleRowBinding
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.RideAlertUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.DistanceTimeAndActionButtonUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.LoadingPlaceHolderUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAcceptInformationUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAlertButtonUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAlertDistanceAndTimeUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAlertDividerUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAlertLocationUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideAlertTextUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideCancelButtonUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideChipIListItemUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideSlideToButtonUIModel
import com.talrador.baseapp.View.model.RideAlertUIModel.RideUserInfoViewUIModel
import com.ncorti.slidetoact.SlideToActView
import java.util.concurrent.TimeUnit
import app.binding.ItemLoadingRideAlertPlaceHolderViewBinding
import logging.ErrorLogger

/**
 * The adapter keeps no row list of its own. ListAdapter holds the current list and diffs each
 * submitted list with RideAlertDiffCallback before it dispatches updates. callback receives, typed
 * as Any, the model behind a tapped button or cancel button. Holders that are created with this
 * adapter as an argument reach callback through that reference.
 */
class RideAlertAdapter(
    val callback: (value: Any) -> Unit,
    val actionListener: ((Int, RideAlertUIModel) -> Unit)?,
) :
    ListAdapter<RideAlertUIModel, RecyclerView.ViewHolder>(RideAlertDiffCallback()) {

    /**
     * Each model subtype gets its own integer key, and onCreateViewHolder switches on the same
     * keys. A new subtype therefore needs a key here and a matching branch there; without the
     * branch, creation ends in the IllegalArgumentException at the end of onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        // This when is used as an expression and has no else branch, so the compiler requires its
        // cases to cover every RideAlertUIModel subtype.
        return when (getItem(position)) {
            is RideAlertTextUIModel -> 2131558559
            is RideAlertLocationUIModel -> 2131558815

            is RideAlertDistanceAndTimeUIModel -> {
                2131558593
            }

            is RideAlertButtonUIModel -> 2131558555
            is RideAlertDividerUIModel -> 2131558550
            is LoadingPlaceHolderUIModel -> 2131558529
            is RideSlideToButtonUIModel -> 2131558843
            is DistanceTimeAndActionButtonUIModel -> 2131558899
            is RideUserInfoViewUIModel -> 2131558664
            is RideAcceptInformationUIModel -> 2131558672
            is RideChipIListItemUIModel -> 2131558548
            is RideCancelButtonUIModel -> 2131558536
        }
    }

    /**
     * Builds a holder for a key that came from getItemViewType. Some branches inflate through
     * binding helpers. Others inflate the layout and then look up each required child by id, so a
     * layout that lacks a child fails here when the holder is created, not later when it is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any key with no branch falls through to else and throws IllegalArgumentException.
        return when (viewType) {
            2131558559 -> {
                SingleViewHolder(TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent))
            }

            2131558550 -> {
                FrameLayoutHolder(
                    ProgressBinding.inflateFrame(
                        LayoutInflater.from(parent.context), parent
                    )
                )
            }

            // The holder receives this adapter so that its click handler in onBindViewHolder can
            // call callback.
            2131558555 -> {
                SecondaryLinearHolder(
                    this, MultiLayoutBinding.inflate(
                        LayoutInflater.from(parent.context), parent
                    )
                )
            }

            2131558816 -> {
                ConstraintFooterHolder(MultiViewBinding.inflateFooter(LayoutInflater.from(parent.context), parent))
            }

            // Location rows make eight child lookups. The root and seven of the found children go
            // into LayoutRideAlertCurvedViewBinding.
            2131558815 -> {
                // attachToRoot is false. The parent only supplies layout params, because
                // RecyclerView adds the item view to itself and would fail on a view that already
                // has a parent.
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_ride_alert_curved_view, parent, false
                )
                // Look up every required child view; the id of the first missing one is reported.
                var missingId = 2131361916
                // The labelled do-while(false) runs exactly once. A failed lookup breaks out to
                // the throw that follows the loop. When all lookups succeed, the return leaves
                // onCreateViewHolder directly, so the throw is reached only when a view is
                // missing.
                bind@ do {
                    // This lookup only checks that the LinearLayout is present; its reference is
                    // not kept in the binding.
                    ViewBindings.findChildViewById<LinearLayout>(view, 2131361916) ?: break@bind
                    // missingId is updated before each lookup, so after a break it holds the id of
                    // the lookup that failed.
                    missingId = 2131361915
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361915) ?: break@bind
                    missingId = 2131362060
                    val firstLine = ViewBindings.findChildViewById<View>(view, 2131362060) ?: break@bind
                    missingId = 2131362429
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362429) ?: break@bind
                    missingId = 2131362757
                    val indicatorImage =
                        ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362757) ?: break@bind
                    missingId = 2131363181
                    val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363181) ?: break@bind
                    missingId = 2131363577
                    val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131363577) ?: break@bind
                    missingId = 2131363740
                    val secondLine = ViewBindings.findChildViewById<View>(view, 2131363740) ?: break@bind
                    // The root must be a ConstraintLayout, otherwise the cast throws
                    // ClassCastException. The argument order has to match the binding
                    // constructor's parameter order.
                    return LocationRowViewHolder(
                        LayoutRideAlertCurvedViewBinding(
                            view as ConstraintLayout,
                            firstText,
                            firstLine,
                            secondText,
                            indicatorImage,
                            thirdText,
                            fourthText,
                            secondLine
                        )
                    )
                } while (false)
                // getResourceName turns the numeric id into its resource name for the message. It
                // throws Resources.NotFoundException when the id has no entry.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2131558593 -> {
                ConstraintBindingHolder(
                    TextInputBinding.inflateDistanceTime(
                        LayoutInflater.from(parent.context), parent
                    )
                )
            }

            // Loading rows inflate the placeholder layout without attaching it, then wrap the
            // result with the binding's bind method.
            2131558529 -> {
                LoadingHolder(
                    ItemLoadingRideAlertPlaceHolderViewBinding.bind(
                        LayoutInflater.from(parent.context).inflate(R.layout.item_loading_ride_alert_place_holder_view,
                            parent,
                            false)
                    )
                )
            }

            // Slider rows also receive the adapter, which the bind code hands to
            // RideSlideListener.
            2131558843 -> {
                RideSlideHolder(
                    this, MultiLayoutBinding.bindSlider(
                        LayoutInflater.from(parent.context).inflate(R.layout.layout_ride_alert_slide_to_view,
                            parent,
                            false)
                    )
                )
            }

            // Uses the same single-pass lookup pattern as the location branch, here with two
            // required text views.
            2131558899 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_distance_time_and_action_button, parent, false
                )
                var missingId = 2131362430
                bind@ do {
                    val distanceText = ViewBindings.findChildViewById<TextView>(view, 2131362430) ?: break@bind
                    missingId = 2131363688
                    val timeText = ViewBindings.findChildViewById<TextView>(view, 2131363688) ?: break@bind
                    // The root must be a LinearLayout for this cast to succeed. The two text views
                    // found above are passed in the order distance, then time.
                    return DirectViewHolder(BankVerifyBinding(view as LinearLayout, distanceText, timeText, 2))
                } while (false)
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            2131558664 -> {
                ConstraintCardHolder(
                    MultiViewBinding.inflateMaterialCard(LayoutInflater.from(parent.context), parent)
                )
            }

            2131558672 -> {
                // The holder receives the adapter. The bind code later reads and replaces this
                // holder's timer and passes its presenter to the countdown.
                RideAcceptTimerHolder(
                    this, MultiLayoutBinding.inflateImage(LayoutInflater.from(parent.context), parent)
                )
            }

            // Chip rows need only the ChipGroup, so a single elvis-throw replaces the do-while
            // pattern.
            2131558548 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_ride_category_chips_item_view, parent, false
                )
                val chipGroup = ViewBindings.findChildViewById<ChipGroup>(view, 2131362215)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(2131362215)
                    )
                // The root must be a ConstraintLayout. The ChipGroup becomes the binding's second
                // slot, which the bind code fills with chips.
                ChipListHolder(ProgressBinding(view as ConstraintLayout, chipGroup, 1))
            }

            // Cancel-button rows require both a CardView and its label. The adapter is passed so
            // that taps can reach callback.
            2131558536 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.layout_ride_cancel_button_view, parent, false
                )
                // Starts at the CardView's id and moves to the label's id before the second
                // lookup, so the error message names whichever child is missing.
                var missingId = 2131362131
                bind@ do {
                    val button = ViewBindings.findChildViewById<CardView>(view, 2131362131) ?: break@bind
                    missingId = 2131362132
                    val buttonText = ViewBindings.findChildViewById<TextView>(view, 2131362132) ?: break@bind
                    return CancelButtonHolder(
                        this, TextInputBinding(view as ConstraintLayout, button, buttonText, 4)
                    )
                } while (false)
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> throw IllegalArgumentException("Invalid UI")
        }
    }

    /**
     * Matches on the holder class, then casts the item to the model whose view-type key created
     * that holder. That pairing keeps every cast from throwing ClassCastException. Holders are
     * reused across positions, so each branch must reset any property an earlier bind may have
     * changed, as the visibility, listener and timer code does.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getItem reads from the list that ListAdapter currently holds, so the model matches the
        // position RecyclerView is binding.
        val item = getItem(position)
        // Inside apply, this is the holder. The when below narrows it with is checks, which gives
        // each branch typed access to its binding.
        holder.apply {
            when (this) {
                is SingleViewHolder -> {
                    (item as RideAlertTextUIModel).let {
                        with(this.binding) {
                            // Padding is taken from the model on every bind, so a reused row does
                            // not keep the padding of an earlier item.
                            this.root.setPadding(
                                it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom
                            )
                            // The root's gravity changes only when the model supplies one. When it
                            // is null, the root keeps whatever the layout or the last bind set.
                            if (it.gravity != null) this.root.gravity = it.gravity
                            val textValue = it.textValue
                            with(title) {
                                this.apply {
                                    this.text = textValue
                                    // setTextAppearance runs before setTextColor. An appearance
                                    // style can carry its own colour, and the later call makes the
                                    // model's colour win.
                                    this.setTextAppearance(it.textStyle)
                                    // textColor is a colour resource id, which
                                    // ContextCompat.getColor resolves against the view's theme.
                                    this.setTextColor(ContextCompat.getColor(context, it.textColor))
                                    // When the model gives no gravity, the title is pinned to
                                    // view-start alignment, left and vertically centred gravity,
                                    // and left-to-right direction.
                                    if (it.gravity == null) {
                                        // Any exception from these three setters is logged through
                                        // ErrorLogger, and binding carries on with the rest of the
                                        // row.
                                        try {
                                            this.textAlignment =
                                                View.TEXT_ALIGNMENT_VIEW_START
                                            this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                            this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                                        } catch (e: Exception) {
                                            ErrorLogger.log("ERROR_MESSAGE", e)
                                        }
                                    }
                                    else this.gravity = it.gravity
                                }
                            }
                        }
                    }
                }

                is ConstraintFooterHolder -> {
                    (item as RideAlertLocationUIModel).let {
                        // Applies the same location fields as LocationRowViewHolder to a different
                        // set of slots: padding on thirdSlot, text on secondSlot, indicator text
                        // on fifth and the corner shape on slot.
                        with(binding) {
                            // The context comes from thirdSlot, so colours and the themed shape
                            // resolve against that view.
                            val context = (thirdSlot as ConstraintLayout).context

                            // Every location type other than ORIGIN, including DESTINATION and any
                            // unknown value, gets the destination indicator style.
                            @StyleRes val style =
                                if (it.rideLocationType == "ORIGIN") R.style.rounded_cornerImageView_origin_indicator
                                else R.style.rounded_cornerImageView_destination_indicator

                            val paddingStart = it.paddingStart
                            val paddingTop = it.paddingTop
                            val paddingEnd = it.paddingEnd
                            val paddingBottom = it.paddingBottom
                            (thirdSlot as ConstraintLayout).setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

                            val rideLocationText = it.rideLocationText
                            (secondSlot as TextView).apply {
                                this.text = rideLocationText
                                this.setTextColor(ContextCompat.getColor(context, it.rideLocationTextColor))
                                this.setTextAppearance(it.rideLocationTextStyle)
                            }
                            (fifth as TextView).text = it.indicatorText
                            // Corner settings come from the chosen style through a context themed
                            // with it. Passing 0 as the default style attribute leaves the style
                            // resource as their only source.
                            val shapeAppearanceModel =
                                ShapeAppearanceModel.builder(ContextThemeWrapper(context, style), 0, style).build()

                            val isLocationTypeStart = it.rideLocationType == "ORIGIN"

                            // There are three cases. ORIGIN colours only imageSlot, DESTINATION
                            // colours sixth and slot, and any other type colours all three.
                            // Transparent backgrounds are set explicitly because the holder may
                            // have shown another type before.
                            if (isLocationTypeStart) {
                                sixth.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, android.R.color.transparent
                                    )
                                )
                                imageSlot.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                slot.setBackgroundColor(
                                    ContextCompat.getColor(context, android.R.color.transparent)
                                )
                                (slot as ShapeableImageView).shapeAppearanceModel = shapeAppearanceModel
                            } else if (it.rideLocationType == "DESTINATION") {
                                sixth.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                imageSlot.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, android.R.color.transparent
                                    )
                                )
                                slot.setBackgroundColor(
                                    ContextCompat.getColor(context, R.color.black3)
                                )
                                (slot as ShapeableImageView).shapeAppearanceModel =
                                    shapeAppearanceModel
                            } else {
                                slot.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                (slot as ShapeableImageView).shapeAppearanceModel =
                                    shapeAppearanceModel
                                sixth.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                imageSlot.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                            }
                        }
                    }
                }

                is SecondaryLinearHolder -> {
                    (item as RideAlertButtonUIModel).let {
                        // Margins are written into the CardView's own params. Reassigning
                        // layoutParams makes the view request a new layout.
                        with(binding) {
                            with(secondSlot as CardView) {
                                this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    setMargins(
                                        it.marginStart, it.marginTop, it.marginEnd, it.marginBottom)
                                }
                                // A disabled view does not perform clicks, so while isLoading is
                                // true, taps on the card do not reach callback.
                                isEnabled = !it.isLoading
                                // Each bind replaces the previous listener. The new one captures
                                // this bind's item, so callback receives the model that is shown
                                // now.
                                setOnClickListener {
                                    adapter.callback(item)
                                }
                            }
                            val buttonText = it.buttonText
                            with(thirdSlot as TextView) {
                                this.run {
                                    this.text = buttonText
                                    // The label and the ProgBar below switch on isLoading in
                                    // opposite directions, so exactly one of them is visible: the
                                    // progress bar while loading, the text otherwise.
                                    this.visibility = if (it.isLoading) View.GONE else View.VISIBLE
                                }
                            }
                            with(fourth as ProgBar) {
                                this.visibility = if (it.isLoading) View.VISIBLE else View.GONE
                            }
                        }
                    }
                }

                is ConstraintBindingHolder -> {
                    (item as RideAlertDistanceAndTimeUIModel).let {
                        // Sets the root's margins, then puts the time value in secondSlot and the
                        // distance value in thirdSlot.
                        with(binding) {
                            // The cast needs MarginLayoutParams, which the parent must supply;
                            // otherwise it throws ClassCastException.
                            root.layoutParams = (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                setMargins(
                                    it.marginStart, it.marginTop, it.marginEnd, it.marginBottom)
                            }
                            (secondSlot as TextView).text = it.rideTimeValue
                            (thirdSlot as TextView).text = it.rideDistanceValue
                        }
                    }
                }

                is LoadingHolder -> {
                    (item as LoadingPlaceHolderUIModel).let {
                        with(binding) {
                            // The placeholder row only varies its padding between items.
                            with(root as LinearLayout) {
                                this.setPadding(
                                    it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom)
                            }
                        }
                    }
                }

                is RideSlideHolder -> {
                    (item as RideSlideToButtonUIModel).let {
                        // Of the three SlideToActView children, only secondSlot is shown. The
                        // other two are hidden on every bind.
                        with(binding) {
                            with(root as LinearLayout) {
                                this.setPadding(
                                    it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom)
                            }

                            with(thirdSlot as SlideToActView) {
                                this.visibility = View.GONE
                            }

                            with(fourth as SlideToActView) {
                                this.visibility = View.GONE
                            }

                            with(secondSlot as SlideToActView) {
                                this.run {
                                    // resetSlider runs only when the model asks for it. It returns
                                    // a slider that an earlier slide completed to its start
                                    // position.
                                    if (it.isReset) resetSlider()
                                    // A null button text becomes an empty label, so the slider
                                    // never keeps an earlier item's text.
                                    this.text = it.buttonText ?: ""
                                    completeIcon = R.drawable.ic_arrow_solid
                                    this.visibility = View.VISIBLE
                                    // A new listener is built on each bind from this adapter and
                                    // the current item. It therefore holds the model bound now,
                                    // not the one from before the holder was reused.
                                    onSlideCompleteListener = RideSlideListener(adapter, item)
                                }
                            }
                        }
                    }
                }

                is DirectViewHolder -> {
                    (item as DistanceTimeAndActionButtonUIModel).let {
                        with(binding) {
                            // This row sets only its padding and two texts: distance in secondSlot
                            // and time in thirdSlot.
                            root.setPadding(
                                it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom)
                            secondSlot.text = it.distanceValueText
                            thirdSlot.text = it.timeValueText
                        }
                    }
                }

                is LocationRowViewHolder -> {
                    (item as RideAlertLocationUIModel).let {
                        with(binding) {
                            // The root's context is used for the colour lookups and for the themed
                            // shape builder below.
                            val context = (root as ConstraintLayout).context

                            @StyleRes val style =
                                if (it.rideLocationType == "ORIGIN") R.style.rounded_cornerImageView_origin_indicator
                                else R.style.rounded_cornerImageView_destination_indicator

                            // These values are passed straight to setPadding, which reads them as
                            // pixels.
                            @Dimension val paddingStart = it.paddingStart
                            @Dimension val paddingTop = it.paddingTop
                            @Dimension val paddingEnd = it.paddingEnd
                            @Dimension val paddingBottom = it.paddingBottom
                            with(root as ConstraintLayout) {
                                this.setPadding(
                                    paddingStart, paddingTop, paddingEnd, paddingBottom
                                )
                            }

                            (badge as TextView).isVisible = false

                            // badge is hidden on every bind of this holder. label takes the
                            // location text, colour and appearance.
                            val rideLocationText = it.rideLocationText
                            // setTextAppearance is applied last here, so a text colour defined by
                            // the style takes precedence over rideLocationTextColor.
                            label.apply {
                                this.text = rideLocationText
                                this.setTextColor(ContextCompat.getColor(context, it.rideLocationTextColor))
                                this.setTextAppearance(it.rideLocationTextStyle)
                            }
                            (tertiary as TextView).text = it.indicatorText
                            val shapeAppearanceModel =
                                ShapeAppearanceModel.builder(ContextThemeWrapper(context, style), 0, style).build()

                            // ORIGIN hides secondary, leaves detail and icon transparent and
                            // colours extra with black3. DESTINATION colours detail and icon,
                            // clears extra, and shows secondary only with non-empty text. Any
                            // other value hides secondary and colours all three.
                            val isLocationTypeStart = it.rideLocationType == "ORIGIN"

                            // Each branch sets all three backgrounds and secondary's visibility,
                            // so a holder reused across location types does not keep the previous
                            // row's look.
                            if (isLocationTypeStart) {
                                (secondary as TextView).isVisible = false
                                detail.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, android.R.color.transparent
                                    )
                                )
                                extra.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                icon.setBackgroundColor(
                                    ContextCompat.getColor(context, android.R.color.transparent)
                                )
                                (icon as ShapeableImageView).shapeAppearanceModel = shapeAppearanceModel
                            } else if (it.rideLocationType == "DESTINATION") {
                                // The distance/time label is shown only when the text is not
                                // empty. With empty text, the label is hidden.
                                if (it.rideDistanceAndTime.isNotEmpty()) {
                                    (secondary as TextView).text =
                                        it.rideDistanceAndTime
                                }
                                (secondary as TextView).isVisible = it.rideDistanceAndTime.isNotEmpty()
                                detail.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                extra.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, android.R.color.transparent
                                    )
                                )
                                icon.setBackgroundColor(
                                    ContextCompat.getColor(context, R.color.black3)
                                )
                                (icon as ShapeableImageView).shapeAppearanceModel =
                                    shapeAppearanceModel
                            } else {
                                (secondary as TextView).isVisible = false
                                icon.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                (icon as ShapeableImageView).shapeAppearanceModel =
                                    shapeAppearanceModel
                                detail.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                                extra.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.black3
                                    )
                                )
                            }
                        }
                    }
                }

                is ConstraintCardHolder -> {
                    (item as RideUserInfoViewUIModel).let {
                        // The user-info row sets padding, initials or photo, name, rating,
                        // rating-icon size and the verified badge.
                        with(binding) {
                            with(thirdSlot as ConstraintLayout) {
                                this.setPadding(
                                    it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom
                                )
                            }
                            with(fourth as TextView) {
                                // The initials are visible only when userImage is null. Their text
                                // and style are still set on every bind.
                                this.isVisible = it.userImage == null
                                this.text = it.userInitialText
                                this.setTextAppearance(R.style.textViewStyle_ride_user_initials)
                            }

                            (slot as ShapeableImageView).apply {
                                val params = this.layoutParams as ConstraintLayout.LayoutParams
                                // The image width becomes 17.5% of the space between its
                                // constraints; for example, 400 px of space gives 70 px. The
                                // params are reassigned afterwards so that the change triggers a
                                // layout.
                                params.matchConstraintPercentWidth = 0.175F
                                this.layoutParams = params
                                this.setBackgroundColor(
                                    ContextCompat.getColor(
                                        context, R.color.blackTransparentSix
                                    )
                                )
                                // Glide loads userImage into this view, and GlideImageListener,
                                // built with the binding, receives the load events. Starting a
                                // load into the same view clears that view's earlier request, so a
                                // reused holder does not receive a previous user's photo.
                                Glide.with(context).load(it.userImage)
                                    .addListener(GlideImageListener(this@with)).into(this)
                            }

                            val userName = it.userName
                            (secondSlot as TextView).apply {
                                this.text = userName
                                this.setTextAppearance(R.style.textViewStyle_e2)
                            }

                            // The rating string is cut, not rounded, to its first three
                            // characters. For example, a rating whose string is "4.87" shows as
                            // "4.8".
                            val ratingStars = it.userRating.toString().take(3)
                            (fifth as TextView).apply {
                                this.text = ratingStars
                                this.setTextAppearance(R.style.textViewStyle_ride_alert_user_rating)
                            }
                            (imageSlot as ImageView).apply {
                                // getDimensionPixelSize converts the dimension to whole pixels.
                                // Using it for both width and height makes the rating icon square.
                                val kitImageSize = context.resources.getDimensionPixelSize(
                                    R.dimen.ride_rating_icon_size
                                )
                                this.layoutParams.width = kitImageSize
                                this.layoutParams.height = kitImageSize
                            }
                            (sixth as MaterialCardView).isVisible = it.isUserVerified
                        }
                    }
                }

                is FrameLayoutHolder -> {
                    (item as RideAlertDividerUIModel).let {
                        with(binding) {
                            with(secondSlot as View) {
                                // dividerBg is a colour resource resolved once here and used by
                                // both background paths below.
                                val dividerColor = ContextCompat.getColor(
                                    context, it.dividerBg
                                )
                                // Width and height come straight from the model and are read as
                                // layoutParams values, meaning pixels or the MATCH_PARENT and
                                // WRAP_CONTENT constants.
                                this.layoutParams.width = it.dividerWidth
                                this.layoutParams.height = it.dividerHeight
                                // When curvedCorner is set, the background becomes a rounded
                                // rectangle painted in the divider colour. The eight radii are the
                                // x and y radius for each of the four corners, all equal, and the
                                // two nulls mean there is no inner cut-out. For example, 8f rounds
                                // every corner by 8 px. When curvedCorner is null, the elvis falls
                                // back to a flat colour.
                                it.curvedCorner?.let { value ->
                                    this.background = ShapeDrawable(
                                        RoundRectShape(
                                            floatArrayOf(
                                                value,
                                                value,
                                                value,
                                                value,
                                                value,
                                                value,
                                                value,
                                                value,
                                            ), null, null
                                        )
                                    ).apply {
                                        this.paint.color = dividerColor
                                    }
                                } ?: this.setBackgroundColor(dividerColor)
                                // Margins go into the same params object that holds the new size,
                                // and reassigning it applies both.
                                this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    setMargins(
                                        it.marginStart, it.marginTop, it.marginEnd, it.marginBottom
                                    )
                                }
                            }
                        }
                    }
                }

                is RideAcceptTimerHolder -> {
                    (item as RideAcceptInformationUIModel).let {
                        with(binding) {
                            (fourth as LinearLayout).apply {
                                // Padding goes on the fourth slot rather than the root, whose
                                // background is tinted below.
                                this.setPadding(
                                    it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom
                                )
                            }
                            // For example, a resolved colour of 0xFF3366CC becomes "#3366CC" once
                            // the mask drops the alpha byte, then "#1A3366CC", which parseColor
                            // reads as AARRGGBB. %06X keeps leading zeros, so 0x0000FF formats as
                            // "#0000FF".
                            val context = (root as ConstraintLayout).context
                            // Same colour as the text, with alpha 0x1A (about 10% opacity).
                            root.backgroundTintList = ColorStateList.valueOf(
                                Color.parseColor(
                                    String.format(
                                        "#%06X",
                                        ContextCompat.getColor(
                                            context, it.bgColor
                                        ) and (0xffffff)
                                    ).replace("#", "#1A")
                                )
                            )
                            (secondSlot as ImageView).apply {
                                // The accept icon and the text below are both tinted with bgColor,
                                // in full opacity, unlike the faint background.
                                this.setImageResource(R.drawable.ic_accept)
                                this.imageTintList = ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        context, it.bgColor
                                    )
                                )
                            }

                            (thirdSlot as TextView).apply {
                                this.text = it.informationText
                                this.setTextColor(
                                    ContextCompat.getColor(
                                        context, it.bgColor
                                    )
                                )

                                // Alignment, gravity and direction are forced the same way as in
                                // the title row without a gravity; any failure is only logged.
                                try {
                                    this.textAlignment =
                                        View.TEXT_ALIGNMENT_VIEW_START
                                    this.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                    this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                                } catch (e: Exception) {
                                    ErrorLogger.log("ERROR_MESSAGE", e)
                                }

                            }
                        }
                        // A timer left by an earlier bind of this holder is cancelled and cleared
                        // before anything else, so the old countdown stops before a new one can
                        // start.
                        this.timer?.cancel()
                        this.timer = null
                        // When the remaining time is null, the holder is left with no timer.
                        // Otherwise seconds are converted to milliseconds; for example, 45 gives
                        // 45000.
                        it.remainingTimeBeforeThreshold?.let { remainingTime ->
                            val millis = TimeUnit.SECONDS.toMillis(remainingTime)
                            // The countdown receives the bound model, this holder and the holder's
                            // presenter.
                            this.timer = RideAcceptCountdownTimer(
                                millis,
                                it,
                                this,
                                this.presenter
                            )
                            // The timer is started only after it is stored on the holder, so both
                            // the next bind and onViewRecycled can find it and cancel it.
                            this.timer?.start()
                        }
                    }
                }

                is ChipListHolder -> {
                    (item as RideChipIListItemUIModel).let {
                        with(binding) {
                            with(root as ConstraintLayout) {
                                this.setPadding(
                                    it.paddingStart, it.paddingTop, it.paddingEnd, it.paddingBottom)
                            }
                            (secondSlot as ChipGroup).apply {
                                // Chips from the previous bind are removed first; without this, a
                                // reused holder would add a second set.
                                this.removeAllViews()
                                // One chip is added per category, in list order. An empty list
                                // leaves the group with no chips.
                                it.rideCategoryList.forEach { categoryItem ->
                                    this.addView(
                                        Chip(ContextThemeWrapper(this.context, R.style.Widget_AppTheme_Chip), null).apply {
                                            this.text = categoryItem.textValue
                                            this.setTextAppearance(R.style.textViewStyle_ride_category_chip)
                                            this.setTextColor(
                                                ContextCompat.getColor(
                                                    context, categoryItem.textColor
                                                )
                                            )
                                            // The chip background uses the category's bgColor, and
                                            // its textColor also tints the icon below.
                                            this.chipBackgroundColor =
                                                ColorStateList.valueOf(
                                                    ContextCompat.getColor(
                                                        context, categoryItem.bgColor
                                                    )
                                                )
                                            this.isCloseIconVisible = false
                                            // The chip icon is shown only when the category has
                                            // one. The close icon is turned off for every chip.
                                            this.isChipIconVisible = categoryItem.icon != null
                                            setShapeAppearanceModel(shapeAppearance)
                                            categoryItem.icon?.let { icon ->
                                                iconStartPadding = 10F
                                                iconEndPadding = 0F
                                                chipIconSize = 20F
                                                setChipIconResource(icon)
                                                chipIconTint = ColorStateList.valueOf(
                                                    ContextCompat.getColor(
                                                        context, categoryItem.textColor
                                                    )
                                                )
                                            }
                                            // Stops the chip from enlarging its touch area to the
                                            // minimum touch-target size, so the chips keep their
                                            // drawn size inside the group.
                                            setEnsureMinTouchTargetSize(false)
                                        })
                                }
                            }
                        }
                    }
                }

                is CancelButtonHolder -> {
                    (item as RideCancelButtonUIModel).let {
                        // Follows the button row's rules for margins, disabling while loading and
                        // hiding the text, but has no progress bar.
                        with(binding) {
                            with(secondSlot as CardView) {
                                this.layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    setMargins(
                                        it.marginStart, it.marginTop, it.marginEnd, it.marginBottom)
                                }
                                isEnabled = !it.isLoading
                                // Each bind replaces the listener, which captures the current
                                // item, so callback receives the cancel model that is shown now.
                                setOnClickListener {
                                    adapter.callback(item)
                                }
                            }
                            val buttonText = it.buttonText
                            with(thirdSlot as TextView) {
                                this.run {
                                    this.text = buttonText
                                    this.visibility = if (it.isLoading) View.GONE else View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }
        // A new RideLayoutListener is registered on every bind, carrying the holder, this adapter
        // and the bound item. It is called after layout passes of the view tree that the item view
        // belongs to.
        holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(
            RideLayoutListener(holder, this, item)
        )
    }

    /**
     * RecyclerView calls this when it moves a holder to the recycled pool. Cancelling the
     * countdown here keeps a timer from running for a row that is no longer shown.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only accept-information holders own a timer; every other holder type needs no cleanup
        // here.
        if (holder is RideAcceptTimerHolder) {
            holder.timer?.cancel()
            holder.timer = null
        }
    }

}
