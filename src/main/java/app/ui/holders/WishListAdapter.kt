/*
 * Shows one list in one of three fixed modes, chosen by the constructor used: a grid of reward
 * cards, a wish list that mixes title rows with countdown cards, or a list of selectable rating
 * reasons on material cards. The mode is stored in viewType, and both callbacks branch on it.
 * onCreateViewHolder inflates the mode's layout and checks that its children exist, and
 * onBindViewHolder fills those views from the item at the position. Only wish-list mode reports
 * more than one item view type, so only that mode has two holder kinds. Items are held as Any and
 * cast during binding, so the submitted list must hold the item type that the active mode expects.
 */
package app.ui.holders

import torlanix.actions.ActionLambda
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.FormBinding2
import app.binding.MultiViewBinding
import app.binding.TextInputBinding
import app.binding.TitleRowBinding
import e0.DispatchingThunk
import ui.holders.MaterialCardHolder
import app.ui.listeners2.DispatchClickListener
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import date.DateUtils
import app.diff.ItemDiffCallback
import app.diff2.ModelDiffCallback
import app.assigned.AssignedListItem
import app.assigned.TitleItem
import app.assigned.WishListItem
import app.ui.components.ImageClickListener
import logging.ErrorLogger
import app.rating.model.RatingReasonItemModel
import rewards.RewardCallback
import schedule.FormHolder
import schedule.ItemClickListener
import schedule.TitleHolder
import app.ui.holders.WishListCountdown
import app.util2.alignTextViewLtr
import java.util.concurrent.TimeUnit

/**
 * Builds on ListAdapter, so diffing and getItem come from the callback each constructor passes to
 * super. The three constructors differ in that callback, in the listener type they accept and in
 * how they derive itemWidth.
 */
class WishListAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * Holds whichever callback the constructor received. Its type is Any because each mode accepts
     * a different callback type, so code that reads it must cast it back to the type that mode's
     * constructor took.
     */
    val listener: Any
    /**
     * A width in pixels read during binding. In reward mode it sets the footer height, and in
     * rating mode half of it caps the reason text width.
     */
    val itemWidth: Int
    /**
     * The adapter-wide mode, set once in the constructor to one of the companion constants. It is
     * separate from the per-item viewType argument that RecyclerView passes to onCreateViewHolder,
     * which has the same name.
     */
    val viewType: Int

    /**
     * These mode values are stored in the viewType field. They are never returned from
     * getItemViewType.
     */
    companion object {
        const val TEXT_VIEW: Int = 0
        const val WISH_LIST_VIEW: Int = 1
        const val MATERIAL_CARD: Int = 2
    }

    /**
     * Reward mode takes half the system screen width minus 25 divided by the density, truncated.
     * For example, a width of 1080 px at density 2.5 gives 540 minus 10, which is 530.
     */
    constructor(listener: RewardCallback) : super(ItemDiffCallback(9)) {
        viewType = TEXT_VIEW
        this.listener = listener
        itemWidth = (Resources
            .getSystem()
            .displayMetrics
            .widthPixels / 2) - (25 / Resources.getSystem().displayMetrics.density).toInt()
    }

    /**
     * Rating-reason mode uses the full system screen width, and bound reason text is capped at
     * half of it.
     */
    constructor(listener: torlanix.actions.ActionLambda) : super(ModelDiffCallback<Any>(5)) {
        viewType = MATERIAL_CARD
        this.listener = listener
        itemWidth = Resources
            .getSystem()
            .displayMetrics
            .widthPixels
    }

    /**
     * Wish-list mode takes its width from the caller. Its listener is a function of two strings.
     */
    constructor(listener: Function2<String, String, Unit>, itemWidth: Int) : super(ItemDiffCallback(12)) {
        viewType = WISH_LIST_VIEW
        this.listener = listener
        this.itemWidth = itemWidth
    }

    /**
     * In wish-list mode this returns a layout resource id per item, so onCreateViewHolder can tell
     * title rows from wish cards. Other modes use the default type, because each of them has one
     * holder kind. The when has no else branch; as an expression, that requires TitleItem and
     * WishListItem to cover every AssignedListItem.
     */
    override fun getItemViewType(position: Int): Int {
        return if (viewType == WISH_LIST_VIEW) {
            val item = getItem(position) as AssignedListItem
            when (item) {
                is TitleItem -> R.layout.single_item_title
                is WishListItem -> R.layout.wish_list_layout
            }
        } else super.getItemViewType(position)
    }

    /**
     * Switches on the adapter mode stored in the field, not on the argument. Only the wish-list
     * branch reads the viewType argument.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (
            this.viewType
        ) {
            TEXT_VIEW -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558740, parent, false)
                // Tracks the id being looked up so a missing view can be reported by name.
                var missingId = 2131362584
                // The lookups are nested, so each one runs only after the previous one found its
                // view. The first null ends the chain and leaves missingId naming that child. The
                // root is later cast to CardView, and that cast throws if the layout's root has
                // another type.
                val firstFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362584)
                if (firstFrame != null) {
                    missingId = 2131362738
                    // The card found here, and the image found at the next check, are only tested
                    // for presence. Neither is passed to the binding.
                    if (ViewBindings.findChildViewById<CardView>(view, 2131362738) != null) {
                        missingId = 2131363052
                        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363052)
                        if (firstText != null) {
                            missingId = 2131363053
                            val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363053)
                            if (secondText != null) {
                                missingId = 2131363113
                                if (ViewBindings.findChildViewById<ImageView>(view, 2131363113) != null) {
                                    missingId = 2131363114
                                    val secondFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131363114)
                                    if (secondFrame != null) {
                                        missingId = 2131363403
                                        val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131363403)
                                        if (firstImage != null) {
                                            missingId = 2131363550
                                            val secondImage =
                                                ViewBindings.findChildViewById<ImageView>(view, 2131363550)
                                            if (secondImage != null) {
                                                // The binding receives the root card and the six
                                                // children kept from the chain, in the order the
                                                // bind code reads them.
                                                val binding = MultiViewBinding(
                                                    view as CardView,
                                                    firstFrame,
                                                    firstText,
                                                    secondText,
                                                    secondFrame,
                                                    firstImage,
                                                    secondImage,
                                                    12
                                                )
                                                return CardViewHolder(binding)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null. getResourceName turns missingId
                // into a readable resource name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            // Here the per-item type from getItemViewType decides the holder. Any value other than
            // the two layout ids is rejected.
            WISH_LIST_VIEW -> {
                if (viewType != R.layout.single_item_title) {
                    if (viewType != R.layout.wish_list_layout) {
                        throw IllegalArgumentException("Invalid UI Type")
                    }
                    // Wish cards go through the same null-checked chain, this time for ten
                    // children, and the root must again be a CardView.
                    val view = LayoutInflater.from(parent.context).inflate(R.layout.wish_list_layout, parent, false)
                    var missingId = 2131361823
                    val linearLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361823)
                    if (linearLayout != null) {
                        missingId = 2131361824
                        val firstFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131361824)
                        if (firstFrame != null) {
                            missingId = 2131361815
                            val firstProgress = ViewBindings.findChildViewById<ProgBar>(view, 2131361815)
                            if (firstProgress != null) {
                                missingId = 2131361821
                                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361821)
                                if (firstText != null) {
                                    missingId = 2131362358
                                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362358)
                                    if (secondText != null) {
                                        missingId = 2131362371
                                        val secondFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362371)
                                        if (secondFrame != null) {
                                            missingId = 2131362368
                                            val secondProgress =
                                                ViewBindings.findChildViewById<ProgBar>(view, 2131362368)
                                            if (secondProgress != null) {
                                                missingId = 2131362370
                                                val thirdText =
                                                    ViewBindings.findChildViewById<TextView>(view, 2131362370)
                                                if (thirdText != null) {
                                                    missingId = 2131362491
                                                    val fourthText =
                                                        ViewBindings.findChildViewById<TextView>(view, 2131362491)
                                                    if (fourthText != null) {
                                                        missingId = 2131363185
                                                        val fifthText =
                                                            ViewBindings.findChildViewById<TextView>(view, 2131363185)
                                                        if (fifthText != null) {
                                                            missingId = 2131363689
                                                            val sixthText =
                                                                ViewBindings.findChildViewById<TextView>(view, 2131363689)
                                                            if (sixthText != null) {
                                                                val binding = FormBinding2(
                                                                    view as CardView,
                                                                    linearLayout,
                                                                    firstFrame,
                                                                    firstProgress,
                                                                    firstText,
                                                                    secondText,
                                                                    secondFrame,
                                                                    secondProgress,
                                                                    thirdText,
                                                                    fourthText,
                                                                    fifthText,
                                                                    sixthText
                                                                )
                                                                // The FormHolder keeps its binding and also a timer
                                                                // slot that onBindViewHolder replaces on every bind.
                                                                return FormHolder(binding)
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(missingId)
                    )
                }
                // Title rows use the binding's own inflate path instead of the manual child
                // lookups.
                val binding =
                    TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                TitleHolder(binding)
            }
            else -> {
                // Rating mode inflates a material card with a label and an icon, and its root must
                // be a MaterialCardView. The holder receives this adapter, so binding can read
                // itemWidth through holder.owner.
                val view = LayoutInflater.from(parent.context).inflate(2131558799, parent, false)
                var missingId = 2131363700
                val label = ViewBindings.findChildViewById<TextView>(view, 2131363700)
                if (label != null) {
                    missingId = 2131363701
                    val icon = ViewBindings.findChildViewById<ImageView>(view, 2131363701)
                    if (icon != null) {
                        val binding = TextInputBinding(view as MaterialCardView, label, icon, 15)
                        return MaterialCardHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

    /**
     * itemWidth is read once for the whole bind. Each branch casts the holder and the item to the
     * mode's types, so mixed data throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val width = this.itemWidth
        when (this.viewType) {
            TEXT_VIEW -> {
                holder as CardViewHolder
                val rewardsListItemModel = getItem(position) as
                    RewardsListItemModel
                (holder.binding.detailView as View).setVisibility(View.GONE)

                // Decides whether the coupon counts as scratched. An expired item is always marked
                // scratched. Any other item is marked scratched once the end of its expiry day has
                // passed; for example, an expiry at 1000 ms with the clock at 2000 ms marks it. A
                // null from endOfDayMillis changes nothing. These writes change the model object
                // in the list, so they last beyond this bind.
                if (rewardsListItemModel.isExpired) {
                    rewardsListItemModel.isCouponScratched = true
                } else {
                    val expiryMillis = DateUtils.endOfDayMillis(rewardsListItemModel.expiredDate)
                    if (expiryMillis != null && expiryMillis.toLong() < System.currentTimeMillis()) {
                        rewardsListItemModel.isCouponScratched = true
                    }
                }
                // Points rewards never count as expired here. The flag is cleared before it drives
                // the detail view, so an expired points item ends up scratched but with its detail
                // view hidden.
                if (rewardsListItemModel.data.rewardType == "POINTS") {
                    rewardsListItemModel.isExpired = false
                }

                (holder.binding.detailView as View).setVisibility(if (rewardsListItemModel.isExpired)
                    View.VISIBLE else View.GONE)

                (holder.binding.footerView as View).getLayoutParams().height = width

                // Points rewards show the point count, a space and the localized points word; for
                // example, 50 points shows "50" followed by that word. Other rewards show their
                // coupon title.
                val isPointType = rewardsListItemModel.data.rewardType == "POINTS"
                val tv = holder.binding.actionView as TextView


                tv.setText(if (isPointType) String.format(
                    "%s %s",
                    rewardsListItemModel.rewardPoints,
                    tv.context.resources.getString(R.string.points)
                ) else rewardsListItemModel.data.couponTitle)

                (holder.binding.subtitleView as TextView).setText(rewardsListItemModel.data.couponDescription)

                // An empty image URL shows the placeholder drawable. Any other URL is loaded by
                // Glide, center-cropped, into the same icon view.
                if (rewardsListItemModel.data.imageUrl.isEmpty()) {
                    (holder.binding.iconView as ImageView).setImageResource(
                        R.drawable.ic_no_image
                    )
                } else {
                    Glide.with((holder.binding.iconView as ImageView).context)
                        .load(rewardsListItemModel.data.imageUrl)
                        .centerCrop()
                        .into((holder.binding.iconView as ImageView))
                }

                // The title view shows only for unscratched rewards that are not points. Given the
                // scratch rule above, an expired coupon never shows it.
                holder.binding.titleView.setVisibility(
                    if (!rewardsListItemModel.isCouponScratched &&
                        rewardsListItemModel.data.rewardType != "POINTS"
                    ) View.VISIBLE else View.GONE
                )

                // The listener receives this adapter and the model bound here, so a click acts on
                // this item without looking it up again by position.
                val onClickListener = ImageClickListener(6, this, rewardsListItemModel)
                holder.itemView.setOnClickListener(onClickListener)
            }

            WISH_LIST_VIEW -> {
                val item = getItem(position) as AssignedListItem

                // Title holders take the else branch at the bottom. A FormHolder is filled only
                // when its item is a WishListItem; any other pairing leaves the holder unchanged.
                if (holder !is TitleHolder) {
                    if (holder is FormHolder) {
                        if (item is WishListItem) {
                            // dateText shows the formatted date and time. abs is the distance in
                            // milliseconds between now and the item's time, whether that time is
                            // past or future. toMinutes truncates, so 150000 ms becomes 2 minutes.
                            val isoDateTime = DateUtils.formatIsoDateTime(
                                14, item.dateTime, null
                            )
                            val abs = kotlin.math.abs(
                                DateUtils.millisSince(
                                    item.dateTime
                                )
                            )
                            val timeInMinutes = TimeUnit.MILLISECONDS.toMinutes(
                                abs
                            )

                            val binding = (holder).binding

                            // All four strings come from the card's resources. from and to prefix
                            // the two route lines, and start and end are passed to labelAction
                            // below.
                            val from = binding.card.context.resources.getString(
                                R.string.just_from
                            )
                            val to = binding.card.context.resources.getString(
                                R.string.to
                            )
                            val start = binding.card.context.resources.getString(
                                R.string.start_now
                            )
                            val end = binding.card.context.resources.getString(
                                R.string.end_now
                            )

                            binding.dateText.text = isoDateTime
                            alignTextViewLtr(binding.dateText)

                            // The blue span covers the prefix and the space after it, not the item
                            // text. For example, a four-letter prefix gives a span from 0 to 5.
                            // The local start and end hide the outer strings only inside this
                            // block.
                            with(binding.fromView) {
                                alignTextViewLtr(this)
                                val s = "$from ${item.fromText}"
                                val start = 0
                                val end = from.length + 1
                                val foregroundColor1 = Color.BLUE
                                text = SpannableString(s).apply {
                                    setSpan(
                                        ForegroundColorSpan(foregroundColor1),
                                        start,
                                        end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }

                            // The to line works the same way, with a red span over its prefix and
                            // the following space.
                            with(binding.toView) {
                                alignTextViewLtr(this)
                                val s = "$to ${item.toText}"
                                val start = 0
                                val end = to.length + 1
                                val foregroundColor1 = Color.RED
                                text = SpannableString(s).apply {
                                    setSpan(
                                        ForegroundColorSpan(foregroundColor1),
                                        start,
                                        end,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                            }

                            if (timeInMinutes > width) {
                                binding.timeoutView.visibility = View.VISIBLE
                                binding.actionsView.visibility = View.GONE
                            } else {
                                binding.timeoutView.visibility = View.GONE
                                binding.actionsView.visibility = View.VISIBLE
                            }
                            // Both buttons share the same item and adapter, and the trailing 0 or
                            // 1 tells the click listener which button was pressed.
                            binding.firstActionButton.setOnClickListener(ItemClickListener(item, this, 0))
                            binding.secondActionButton.setOnClickListener(ItemClickListener(item, this, 1))
                            // Each action shows either its label or its progress bar, never both,
                            // based on that action's loading flag on the item. Both are set on
                            // every bind, so a recycled holder does not keep the previous item's
                            // state.
                            binding.firstActionLabel.visibility =
                                if (!item.firstActionLoading) View.VISIBLE else View.GONE
                            binding.firstActionProgress.visibility =
                                if (item.firstActionLoading) View.VISIBLE else View.GONE
                            binding.secondActionLabel.visibility =
                                if (!item.secondActionLoading) View.VISIBLE else View.GONE
                            binding.secondActionProgress.visibility =
                                if (item.secondActionLoading) View.VISIBLE else View.GONE

                            // labelAction receives the start and end strings declared above, not
                            // the span indices from the with blocks, because those locals are out
                            // of scope here.
                            val itemAction = ActionLambda(binding, this, item, 17)
                            val labelAction = ActionLambda(binding, start, end, 18)
                            try {
                                // A recycled holder may still run the timer of its previous item.
                                holder.timer?.cancel()
                                holder.timer = null
                                // The countdown is created with the absolute millisecond distance
                                // and both actions. Any exception from cancelling, creating or
                                // starting the timer is logged and the bind carries on, which can
                                // leave the holder's timer null.
                                val timer = WishListCountdown(abs, this, itemAction, labelAction)
                                holder.timer = timer
                                timer.start()
                            } catch (e: Exception) {
                                ErrorLogger.logException("Error", e)
                            }
                        }
                    }
                } else if (item is TitleItem) {
                    val itemBinding = holder.binding
                    val root = itemBinding.root
                    val params: Any? = root.layoutParams
                    // Root views without layout params are rejected with an explicit exception
                    // before the cast to MarginLayoutParams.
                    if (params == null) {
                        throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.MarginLayoutParams")
                    } else {
                            val margin = params as ViewGroup.MarginLayoutParams
                            margin.setMargins(
                                root.context.resources.getDimensionPixelSize(
                                    item.marginStart
                                ),
                                root.context.resources.getDimensionPixelSize(
                                    item.marginTop
                                ),
                                root.context.resources.getDimensionPixelSize(
                                    item.marginEnd
                                ),
                                root.context.resources.getDimensionPixelSize(
                                    item.marginBottom
                                )
                            )
                            // The params are assigned back so the view requests a new layout with
                            // the new margins.
                            root.layoutParams = margin
                            val title = itemBinding.title
                            // The title is forced to left-aligned, left-to-right text. A failure
                            // here is logged and the rest of the title bind still runs.
                            try {
                                title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                title.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                                title.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            } catch (e: Exception) {
                                ErrorLogger.logException("ERROR_MESSAGE", e)
                            }
                            // One dp5 dimension, converted to pixels, pads all four sides.
                            val padding = title.context.resources.getDimensionPixelSize(
                                R.dimen.dp5
                            )
                            title.setPadding(padding, padding, padding, padding)
                            title.text = item.text
                            title.setBackgroundResource(item.background)
                            title.setTextAppearance(item.textAppearance)
                        // The colour is resolved from the item's colour resource. It is set after
                        // setTextAppearance, so it overrides any colour the appearance style
                        // applies.
                        title.setTextColor(
                            ContextCompat.getColor(
                                title.context,
                                item.textColor
                            )
                        )
                    }
                }
            }
            else -> {
                // Rating-reason mode expects a MaterialCardHolder and a RatingReasonItemModel at
                // every position.
                holder as MaterialCardHolder

                val textModel = getItem(position) as RatingReasonItemModel
                // The thunk captures this adapter and the reason model, and the card's click
                // listener dispatches it.
                val callback = DispatchingThunk(18, this, textModel)

                // Selection picks every colour. A selected reason gets the accent background, and
                // an unselected one gets a transparent background with bluish-black stroke and
                // greywhite text and icon. Selected reasons use their own two colour ids for
                // stroke, text and icon.
                val isSelected = textModel.isReasonSelected
                val bgColor = if (isSelected) R.color.colorAccent else android.R.color
                    .transparent
                val tvColor = if (isSelected) 2131100582 else R.color.bluish_black
                val ivColor = if (isSelected) 2131100501 else R.color.greywhite

                with(holder.binding) {

                    with(root as MaterialCardView) {
                        // A dp7 margin goes on every side. The params are assigned back so the
                        // change takes effect.
                        val margin = this.resources.getDimensionPixelSize(R.dimen.dp7)
                        layoutParams = (layoutParams as ViewGroup.MarginLayoutParams)
                            .apply {
                                this.setMargins(margin, margin, margin, margin)
                            }


                        // The stroke uses tvColor, while the text and the icon both use ivColor.
                        strokeColor =
                            ContextCompat.getColor(context, tvColor)
                        setCardBackgroundColor(
                            ColorStateList.valueOf(
                                ContextCompat.getColor(context, bgColor)
                            )
                        )
                        DispatchClickListener(
                            callback, 0x1c
                        ).also { setOnClickListener(it) }
                    }

                    // The reason text is capped at half the owner adapter's itemWidth; for
                    // example, a width of 1080 px allows at most 540 px.
                    with(secondChild as TextView) {
                        this.text = textModel.reasonText
                        this.setTextColor(
                            ContextCompat.getColor(
                                context,
                                ivColor
                            )
                        )

                        setTextAppearance(R.style.RobotoMedium)

                        this.maxWidth = holder.owner.itemWidth / 2
                    }

                    // The end icon is shown and tinted only when the model has one, and hidden
                    // otherwise. Visibility is set on every bind, so a recycled card does not keep
                    // the previous reason's icon.
                    with(firstChild as ImageView) {
                        val endIconId = textModel.endIcon
                        this.visibility =
                            if (endIconId != null) View.VISIBLE else View.GONE

                        endIconId?.let {
                            this.setImageResource(it)
                            this.imageTintList = ColorStateList.valueOf(
                                ContextCompat.getColor(
                                    context,
                                    ivColor
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
