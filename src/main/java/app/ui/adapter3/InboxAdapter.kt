/*
 * Renders a mixed inbox list in a RecyclerView. Each item's model subtype picks a layout id as its
 * view type, onCreateViewHolder turns that id into a matching holder, and onBindViewHolder casts
 * the item back to that subtype and fills the holder's views. The two switches must stay in step,
 * because the bind step casts without checking and a mismatch throws ClassCastException. Clickable
 * rows hand their own model to the constructor's listener, and ListAdapter with InboxDiffCallback
 * decides which rows change when a new list is submitted.
 */
package app.ui.adapter3

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ExpandableCardBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.RecyclerListBinding
import logging.ErrorLogger
import app.util2.alignTextViewLtr
import app.util2.viewToDrawable
import app.binding.AdapterItemInboxShimmerBinding
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.InboxNewUIModel

/**
 * listener receives the model bound to a row when that row is tapped; only title-desc, incentive
 * card and notification rows attach a click handler in this adapter.
 */
class InboxAdapter(
    val listener: (InboxNewUIModel) -> Unit
) : ListAdapter<InboxNewUIModel, RecyclerView.ViewHolder>(InboxDiffCallback()) {
    /**
     * One corner shape with a radius of 10 px on every corner, built once per adapter and shared
     * by every chip created in the incentive card.
     */
    val shapeModel = ShapeAppearanceModel.Builder()
        .setTopLeftCornerSize(10f)
        .setTopRightCornerSize(10f)
        .setBottomRightCornerSize(10f)
        .setBottomLeftCornerSize(10f)
        .build()

    override fun getItemViewType(position: Int): Int {
        // Layout resource ids double as view type ids, so onCreateViewHolder can switch on the
        // same constants. The when has no else branch, so it compiles only because these cases
        // cover every subtype, and a new subtype must be added here and in onCreateViewHolder.
        return when (getItem(position)) {
            is InboxNewUIModel.IconWithTitleModel -> R.layout.recycler_list
            is InboxNewUIModel.IncentiveMainCardModel -> R.layout.expandable_card
            is InboxNewUIModel.NotificationItemModel -> R.layout.multi_view
            is InboxNewUIModel.NotificationShimmerModel -> R.layout.adapter_item_inbox_shimmer
            is InboxNewUIModel.InboxTitleDescButtonModel -> R.layout.multi_layout
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder class rather than the view type; each branch then casts
        // getItem(position) to the subtype that created that holder.
        when (holder) {
            is IconTitleHolder -> {
                val item = getItem(position) as InboxNewUIModel.IconWithTitleModel
                with(holder.binding) {
                    // Views are recycled, so background, padding and the hidden header, title and
                    // footer are reapplied on every bind instead of trusting the inflated
                    // defaults.
                    root.setBackgroundColor(
                        ContextCompat.getColor(root.context,
                            android.R.color.transparent))
                    root.setPadding(
                        item.paddingStart,
                        item.paddingTop,
                        item.paddingEnd,
                        item.paddingBottom
                    )
                    (footerView as View).visibility = View.GONE

                    (actionView as TextView).text = item.title
                    (actionView as TextView).setTextColor(
                        ContextCompat.getColor(
                            (actionView as TextView).context,
                            R.color.inboxTitleBlue
                        )
                    )
                    (actionView as TextView).setTextAppearance(R.style.Global_Text_Bold_16)
                    // If setting alignment, gravity or layout direction throws, the error is
                    // logged and binding continues, so the title text and icon below are still
                    // set.
                    try {
                        (actionView as TextView).textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        (actionView as TextView).gravity =
                            Gravity.CENTER_VERTICAL or Gravity.LEFT
                        (actionView as TextView).layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.log("ERROR_MESSAGE", e)
                    }
                    (headerView as View).visibility = View.GONE
                    (titleView as View).visibility = View.GONE
                    (iconView as ImageView).setImageResource(item.icon)
                    (iconView as ImageView).imageTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            (iconView as ImageView).context,
                            R.color.inboxTitleBlue
                        )
                    )
                }
            }

            is TitleDescHolder -> {
                val item = getItem(position) as InboxNewUIModel.InboxTitleDescButtonModel
                with(holder.binding) {
                    // The cast works because the view was inflated against the RecyclerView
                    // parent, whose layout params extend MarginLayoutParams. Reassigning the
                    // params afterwards triggers a new layout with the item's margins.
                    val params = root.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(item.marginStart, item.marginTop, item.marginEnd, item.marginBottom)
                    root.layoutParams = params
                    // The lambda captures the item from this bind, so a recycled row reports the
                    // model it currently shows.
                    root.setOnClickListener {
                        listener(item)
                    }
                    with(thirdSlot as TextView) {
                        text = item.titleText
                        alignTextViewLtr(this)
                    }
                    with(secondSlot as TextView) {
                        text = item.descText
                        alignTextViewLtr(this)
                    }
                    (slot as TextView).text = item.buttonText
                }
            }

            is IncentiveCardHolder -> {
                val item = getItem(position) as InboxNewUIModel.IncentiveMainCardModel
                with(holder.binding) {
                    // Apply margins to root layout params
                    val layoutParams = root.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(
                        item.marginStart,
                        item.marginTop,
                        item.marginEnd,
                        item.marginBottom
                    )
                    root.layoutParams = layoutParams
                    root.setOnClickListener {
                        listener(item)
                    }

                    // Handle avatar visibility based on progress percentage
                    avatar.visibility =
                        if (item.progressPercentage < 85) View.VISIBLE else View.GONE

                    // Configure SeekBar
                    (seekBar as SeekBar).apply {
                        // The same percentage drives the seek bar, the progress indicator below
                        // and the avatar rule above: at 84 the avatar stays visible, and at 85 or
                        // more it is hidden.
                        progress = item.progressPercentage
                        isEnabled = false // Disable user interaction
                        // Set the thumb drawable when one is available
                        val avatarDrawable = viewToDrawable(context)
                        if (avatarDrawable != null) {
                            setThumb(avatarDrawable)
                        }
                    }

                    // Configure LinearProgressIndicator
                    (progress as LinearProgressIndicator).progress = item.progressPercentage

                    // Bind the text fields
                    with(label as TextView) {
                        text = item.progressValueText
                        alignTextViewLtr(this)
                    }
                    with(actions as TextView) {
                        text = item.titleText
                        alignTextViewLtr(this)
                    }
                    with(caption as TextView) {
                        text = item.descText
                        alignTextViewLtr(this)
                    }
                    (subtitle as TextView).text = item.buttonText
                    (duration as TextView).text = item.tagText

                    // Hide header
                    header.visibility = View.GONE

                    // Configure chips
                    val chipsGroup = chips as ChipGroup
                    // An empty chip list only hides the group; the old chips are cleared the next
                    // time a non-empty list is bound.
                    if (item.chipItemsList.isEmpty()) {
                        chipsGroup.visibility = View.GONE
                    } else {
                        chipsGroup.visibility = View.VISIBLE

                        // Clearing first keeps a recycled card from piling its earlier chips on
                        // top of the new ones.
                        chipsGroup.removeAllViews()
                        val chipList = item.chipItemsList
                        for ((text, resId) in chipList) {
                            // The mask drops the alpha byte of the ARGB colour int, so the value
                            // always fits six hex digits.
                            val color = ContextCompat.getColor(
                                chipsGroup.context,
                                resId
                            ) and 0x00FFFFFF
                            // Worked example: a colour of 0xFF2196F3 is masked to 0x2196F3 and
                            // formats as "#2196f3". The replace on the next line turns that into
                            // "#1A2196f3", the same hue at alpha 0x1A for the background.
                            val colorHex = String.format("#%06x", color)
                            // Prefix the colour with a low alpha for the chip background
                            val colorLightHex = colorHex.replace("#", "#1A")

                            // The chip is built in code with a wrapped context and a null
                            // attribute set, so the text, colour and shape settings below are its
                            // full styling.
                            val chip = Chip(
                                ContextThemeWrapper(chipsGroup.context,
                                    2132017870),
                                null
                            ).apply {
                                this.text = text
                                includeFontPadding = false
                                setTextAppearance(R.style.Global_Text_Medium_12)
                                // Text uses the opaque colour and the background uses the
                                // low-alpha colour, so every chip is tinted in its own resource
                                // colour.
                                setTextColor(ColorStateList.valueOf(Color.parseColor(colorHex)))
                                chipBackgroundColor =
                                    ColorStateList.valueOf(Color.parseColor(colorLightHex))
                                isCloseIconVisible = false
                                // Turning this off lets the chip keep its compact size instead of
                                // growing to the Material minimum touch target.
                                setEnsureMinTouchTargetSize(false)
                                // Set the custom ShapeAppearanceModel
                                this.shapeAppearanceModel = shapeModel
                            }
                            // Chips are added in the order of chipItemsList.
                            chipsGroup.addView(chip)
                        }
                    }
                }
            }

            is NotificationHolder -> {
                val item = getItem(position) as InboxNewUIModel.NotificationItemModel
                with(holder.binding) {
                    // The card's margins, zero elevation and white background are set on every
                    // bind, so they do not depend on the inflated layout.
                    val cardParams = (rootView as CardView).layoutParams as ViewGroup.MarginLayoutParams
                    cardParams.setMargins(
                        item.marginStart,
                        item.marginTop,
                        item.marginEnd,
                        item.marginBottom
                    )
                    (rootView as CardView).layoutParams = cardParams
                    (rootView as CardView).cardElevation = 0f
                    (rootView as CardView).setCardBackgroundColor(
                        ColorStateList.valueOf(
                            ContextCompat.getColor(
                                (rootView as CardView).context,
                                R.color.white
                            )
                        )
                    )
                    (rootView as CardView).setOnClickListener {
                        listener(item)
                    }
                    with(subtitleView as TextView) {
                        text = item.notificationDate
                        alignTextViewLtr(this)
                    }
                    (iconView as TextView).text = item.notificationTitle
                    alignTextViewLtr(iconView as TextView)

                    (footerView as TextView).apply {
                        visibility = View.VISIBLE
                        text = item.notificationDescText
                        alignTextViewLtr(this)
                    }

                    (actionView as ImageView).apply {
                        // The image is loaded asynchronously from notificationImageUrl. Glide ties
                        // the request to this ImageView, so a later bind replaces the earlier load
                        // for the same view.
                        Glide.with(context)
                            .load(item.notificationImageUrl)
                            .into(this)
                    }
                    // The footer and titleView visibility is forced on at every bind rather than
                    // left to the layout's default.
                    titleView.apply {
                        visibility = View.VISIBLE
                    }
                }
            }

            is ShimmerHolder -> {
                // Shimmer placeholders carry only margins; no text or click handling is bound.
                val item = getItem(position) as InboxNewUIModel.NotificationShimmerModel
                val params = holder.binding.root.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(item.marginStart, item.marginTop, item.marginEnd, item.marginBottom)
                holder.binding.root.layoutParams = params
            }
        }
    }

    /**
     * viewType is always one of the layout ids returned by getItemViewType; any other value throws
     * IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.recycler_list -> {
                val binding = RecyclerListBinding.inflateList(
                    LayoutInflater.from(parent.context),
                    parent
                )
                IconTitleHolder(binding)
            }

            // This view type is keyed by multi_layout but inflates adapter_item_inbox_chat, and
            // the binding is assembled by hand from views looked up by id.
            R.layout.multi_layout -> {
                // The chat card: button label, description and title (slot, secondSlot, thirdSlot).
                val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_inbox_chat, parent, false)
                val binding = MultiLayoutBinding(view as CardView, view.findViewById<TextView>(R.id.inbox_chat_button),
                    view.findViewById<TextView>(R.id.inbox_chat_desc), view.findViewById<TextView>(R.id.inbox_chat_title), 16)
                TitleDescHolder(binding)
            }

            R.layout.expandable_card -> {
                val binding = ExpandableCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent
                )
                IncentiveCardHolder(binding)
            }

            R.layout.multi_view -> {
                val binding = MultiViewBinding.inflateCard(
                    LayoutInflater.from(parent.context),
                    parent
                )
                NotificationHolder(binding)
            }

            R.layout.adapter_item_inbox_shimmer -> {
                val binding =
                    AdapterItemInboxShimmerBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                ShimmerHolder(binding)
            }

            else -> throw IllegalArgumentException("Invalid UI")
        }
    }
}
