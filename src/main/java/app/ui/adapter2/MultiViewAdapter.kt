/*
 * Drives one RecyclerView ListAdapter, holding items typed as Any, for seventeen unrelated lists;
 * the constructor that is called decides which list. Each constructor fixes adapterType, picks a
 * DiffUtil callback and, for all but one, stores a listener. getItemViewType, onCreateViewHolder
 * and onBindViewHolder each branch on adapterType first. Families with several row kinds map each
 * model subclass to a view type, and onCreateViewHolder compares viewType against those same
 * values; single-kind families use the default view type and ignore it. Holders are built by
 * looking up required child views one by one, and bind code casts holder and item back to the
 * family's types before copying model fields into views and wiring click listeners.
 */
package app.ui.adapter2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.binding.CancellationReasonBinding
import app.binding.TitleRowBinding
import app.binding.RowBinding
import app.binding.CardTextBinding
import app.binding.MultiLayoutBinding
import app.binding.LanguageItemBinding
import app.binding.FooterRowBinding
import app.binding.RatingReviewBinding
import app.binding.ActionRowBinding
import app.binding.ServiceLocationBinding
import app.binding.MultiViewBinding
import app.binding.RecyclerListBinding
import app.binding.TextInputBinding
import app.binding.ProgressBinding
import app.callbacks.ItemSelectCallback
import app.callbacks.SelectAction
import app.cancel.CancellationCallback
import app.cancellation.CancellationHolder
import app.chat.ChatCallback
import app.ui.click.ClickHandler
import app.contact.ConstraintHolder
import app.contact.FrameHolder
import app.contact.GroupHolder
import app.contact.LinearHolder
import app.contact.model.TrustedContactUIModel
import app.dashboard.NotificationCallback
import app.dashboard.RatingFragmentListener
import app.dashboard.RideDetailsCallback
import app.diff.ItemDiffCallback
import e0.DispatchingThunk
import app.documents.ImageSelectCallback
import app.errors.AppException
import app.ride.alert.CardViewHolder
import app.ride.alert.LinearLayoutHolder
import app.language.LanguageHolder
import app.diff2.ModelDiffCallback
import logging.Logger
import app.pager.CardPageTransformer
import app.popups.ListItemHolder
import app.popups.PopUpsUserHolder
import app.tooltip.TaggedClickListener
import app.profile.callbacks.ProfileCallback
import app.profile.items.CommonTextHolder
import app.ui.components.ImageClickListener
import app.profile.items.MyAccountHolder
import app.profile.items.ProfileImageHolder
import app.profile.items.ProfileItemsUIModel
import app.profile.items.ProfileTopHolder
import app.profile.items.RatingReviewHolder
import app.profile.items.RideRateHolder
import app.profile.items.WarningInfoHolder
import app.profilemenu.ProfileMenuCallback
import app.rating.model.DistanceAndTimeUIModel
import app.rating.model.RatingBarStarUIModel
import app.rating.model.RatingErrorUIModel
import app.rating.model.RatingReasonListUIModel
import app.rating.model.RatingUIModel
import app.ui.holders.WishListAdapter
import app.rating.model.RatingUIProfileUIModel
import app.rating.model.TextUiModel
import app.registration.adapter.ImageHolder
import app.registration.adapter.ServiceLocationHolder
import app.registration.callbacks.LocationCallback
import app.registration.models.PdfImageModel
import app.reply.SendHolder
import app.rides.MapAppHolder
import app.rides.RideSummaryHolder
import app.safety.ui.NavClickListener
import app.safety.ui.ActionViewHolder
import app.safety.ui.SafetyStateHandler
import app.safety.ui.HeaderViewHolder
import app.safety.ui.SafetyBannerUIModel
import app.safety.ui.SafetyCommonTextUIModel
import app.safety.ui.SafetyOptionsUIModel
import app.safety.ui.SafetyUIModel
import app.safety.ui.LayoutViewHolder
import app.trusted.TrustedContactCallback
import ui.holders.MaterialCardBindingHolder
import ui.holders.RatingChangeListener
import ui.holders.CardBindingHolder
import ui.holders.ConstraintBindingHolder
import ui.holders.ConstraintOwnerHolder
import ui.holders.LinearBindingHolder
import ui.holders.CardItemHolder
import app.ui.listeners2.DispatchClickListener
import app.ui.model.TrustedContactSelectModel
import app.ui.model.UserSelectModel
import app.ui3.ButtonModel
import app.ui3.CommonTextModel
import app.ui3.SelectPaymentType
import app.ui3.SelectPaymentUIModel
import app.util2.CurrencySymbols
import app.util2.alignTextViewLtr
import app.util2.capitalizeWords
import app.wallet.holders.PaymentButtonHolder
import app.wallet.holders.PaymentTextHolder
import app.wallet.holders.PaymentTypeHolder
import app.wallet.listeners.CallbackDispatcher
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import formatting.CurrencyFormatter
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import date.DateUtils
import com.talrador.baseapp.View.activity.Chat.Model.SmartReplyModel
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.ProfileItemModel
import java.util.Locale

/**
 * Items are typed as Any, so every family depends on the caller submitting only that family's
 * models. getItemViewType and the bind paths cast with as, and an item from another family throws
 * ClassCastException before any view is touched. In the multi-row families the holder's class, not
 * the item's class, picks the bind branch, so the holder created for a position's view type must
 * match the model at that position.
 */
class MultiViewAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    // Selects which item family (models, layouts and holders) this adapter instance handles.
    val adapterType: Int
    /**
     * Holds the callback passed to whichever constructor built the adapter; the DiffUtil
     * constructor leaves it null. It is a public var, so it can be replaced after construction,
     * and onItemClick reads it only at call time.
     */
    var listener: ((Any?) -> Any?)? = null

    /** A row click: hands [item] to the listener given at construction. */
    fun onItemClick(item: Any?) {
        // With no listener set, the ?. call skips invoke and the click is dropped; the value
        // invoke returns is ignored.
        listener?.invoke(item)
    }

    /**
     * Builds the map-app chooser family (adapterType 15). The caller supplies the diff rules and
     * no listener is stored, unlike each of the other sixteen constructors, which choose their own
     * diff callback and keep a listener.
     */
    constructor(diffCallback: DiffUtil.ItemCallback<Any>) : super(diffCallback) {
        adapterType = 15
    }

    /**
     * Binds one UserSelectModel row (family 12) into a PopUpsUserHolder. isSelected drives three
     * things together: the stroke colour, the done icon's visibility, and whether the card is
     * enabled. A selected card therefore ignores taps until the model changes and the row is bound
     * again.
     */
    private fun bindUserSelect(holder: RecyclerView.ViewHolder, position: Int) {
        holder as PopUpsUserHolder
        val item = getItem(position) as UserSelectModel
        // A new action is built on every bind and wrapped by DispatchClickListener below, so a
        // recycled holder's click always carries this adapter and the item now at this position.
        val clickAction = DispatchingThunk(16, this, item)
        // Each name part is capitalised on its own and the two are joined by one space. A null
        // part makes the ?. call yield null, which the string template writes as the text null, so
        // a null last name gives the first name followed by " null".
        val fullName = "${item.userFirstName?.capitalizeWords()} ${item.userLastName?.capitalizeWords()}"
        val isSelected = item.isSelected
        // Both values are colour resource ids; they are resolved with ContextCompat.getColor
        // against the card's context when the stroke is set below.
        val strokeColorRes = if (isSelected) 2131100501 else 2131099783
        // INVISIBLE rather than GONE keeps the done icon's space, so the row's layout does not
        // shift when selection toggles.
        val doneVisibility = if (isSelected) View.VISIBLE else View.INVISIBLE
        // The gender is upper-cased with Locale.ROOT, so any casing of "female" matches and the
        // result does not depend on the device locale. A null gender or any other value falls to
        // the second drawable.
        val placeholder = if (item.userGender?.uppercase(Locale.ROOT) == "FEMALE") {
            2131231479
        } else {
            2131231478
        }
        val binding = holder.binding
        val materialCard = binding.root as MaterialCardView
        materialCard.setStrokeColor(
            ColorStateList.valueOf(ContextCompat.getColor(materialCard.context, strokeColorRes))
        )
        // A disabled card does not deliver clicks to the listener set next, so only unselected
        // users can be picked.
        materialCard.isEnabled = !isSelected
        materialCard.setOnClickListener(DispatchClickListener(clickAction, 23))
        (binding.labelView as ImageView).visibility = doneVisibility
        (binding.titleView as TextView).text = item.userDesc
        (binding.actionView as TextView).text = fullName
        // Glide is scoped to the image view itself. The same drawable is both placeholder and
        // error image, so a null or failing avatar URL still ends on the gender-based drawable.
        val imgProfile = binding.subtitleView as ShapeableImageView
        Glide.with(imgProfile)
            .load(item.userAvatar)
            .placeholder(placeholder)
            .error(placeholder)
            .into(imgProfile)
    }

    /**
     * Binds a LanguageChooseModel row (family 13). selectedLanguage controls both the check icon,
     * GONE when false, and which of two background drawables fills the row container. The same
     * drawable pair marks selection in the service-location and cancellation families.
     */
    private fun bindLanguage(holder: RecyclerView.ViewHolder, position: Int) {
        holder as LanguageHolder
        val item = getItem(position) as LanguageChooseModel
        val binding = holder.binding
        binding.txtLanguageChoose.text = item.originalLangName
        binding.imgCheck.visibility = if (item.selectedLanguage) View.VISIBLE else View.GONE
        val selectedLanguage = item.selectedLanguage
        val container = binding.llLanguage
        // Each bind sets the background again from the flag, so a recycled row never keeps the
        // previous language's selected look.
        container.background = if (selectedLanguage) {
            ContextCompat.getDrawable(container.context, 2131231285)
        } else {
            ContextCompat.getDrawable(container.context, 2131231286)
        }
        // Only the inner container gets the listener, not itemView, so taps on the root outside
        // that container are not delivered.
        container.setOnClickListener(TaggedClickListener(1, this, item))
    }

    /**
     * Binds a CommonRideDataModel ride row (family 14): booking date, price with status, ride
     * type, route image and origin address. Strings are built first, then written to the card's
     * views in one pass.
     */
    private fun bindRideSummary(holder: RecyclerView.ViewHolder, position: Int) {
        holder as RideSummaryHolder
        val item = getItem(position) as CommonRideDataModel
        // A null bookingDate is replaced by an empty string before formatting; the 14 and the null
        // are passed to DateUtils as they stand.
        val bookingDate = DateUtils.formatIsoDateTime(14, item.bookingDate ?: "", null)
        val paymentOption = item.payment.paymentOption
        // CARD and WALLET payments show the professional commission; any other option shows the
        // payable amount. For example, paymentOption "CASH" picks invoice.payableAmount, and
        // "WALLET" picks invoice.professionalCommission.
        val amount = if (paymentOption == "CARD" || paymentOption == "WALLET") {
            item.invoice.professionalCommission
        } else {
            item.invoice.payableAmount
        }
        // Symbol, one space, then the formatted amount. A null currency code is passed to
        // getSymbol2 as an empty string.
        val price = CurrencySymbols.getSymbol2(item.currencyCode ?: "") + " " + CurrencyFormatter.formatPrice(amount)
        val binding = holder.binding
        val context = (binding.root as MaterialCardView).context
        // Any status other than the two cancelled values picks the first string, so an unknown or
        // null status reads as not cancelled.
        val status = if (item.bookingStatus != "USERCANCELLED" && item.bookingStatus != "PROFESSIONALCANCELLED") {
            context.resources.getString(2131951858)
        } else {
            context.resources.getString(2131951797)
        }
        // Only the exact lower-case "packages" category picks the first label. The comparison is
        // case sensitive, so "Packages" gets the second label.
        val rideType = if (item.serviceCategory == "packages") {
            context.resources.getString(2131952435)
        } else {
            context.resources.getString(2131952645)
        }
        // Joined by a bullet (U+2022) with a space on each side: price P and status S give "P •
        // S".
        val tripDetails = "$price \u2022 $status"
        // Takes the first stop whose addressType is "ORIGIN". With no such stop, or an empty stop
        // list, the address is null, and the text view shows nothing.
        val originAddress = item.activity.rideStops.firstOrNull { it.addressType == "ORIGIN" }?.fullAddress
        val txtDate = binding.footerView as TextView
        txtDate.text = bookingDate
        // Every alignTextViewLtr call in this file comes right after that view's text is assigned.
        alignTextViewLtr(txtDate)
        val txtTripDetails = binding.iconView as TextView
        txtTripDetails.text = tripDetails
        alignTextViewLtr(txtTripDetails)
        // Glide is tied to the card's context here rather than to a view. One drawable serves as
        // both placeholder and error, so a missing route image still leaves the slot filled.
        Glide.with(context)
            .load(item.rideMapRouteImage)
            .error(2131231326)
            .placeholder(2131231326)
            .into(binding.headerView as ShapeableImageView)
        (binding.actionView as TextView).text = rideType
        val txtAddress = binding.titleView as TextView
        txtAddress.text = originAddress
        alignTextViewLtr(txtAddress)
        holder.itemView.setOnClickListener(TaggedClickListener(13, holder.adapter, item))
    }

    /**
     * Binds a ChooseMapAppModel (family 15). appIcon is a drawable resource id set on the root
     * ImageView, appName goes to the second child, and the whole itemView forwards the item on
     * click.
     */
    private fun bindMapApp(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MapAppHolder
        val item = getItem(position) as ChooseMapAppModel
        val binding = holder.binding
        (binding.root as ImageView).setImageResource(item.appIcon)
        (binding.secondChild as TextView).text = item.appName
        holder.itemView.setOnClickListener(TaggedClickListener(14, this, item))
    }

    /**
     * Only families 0, 1, 4, 5, 7 and 16 return more than one view type. Each maps the model
     * subclass to a value that onCreateViewHolder compares viewType against. All other families
     * fall to super, which returns 0, and their onCreateViewHolder branches never read viewType.
     * An unlisted subclass throws AppException, and an item outside the family's base type throws
     * ClassCastException at the cast.
     */
    override fun getItemViewType(position: Int): Int {
        return when (adapterType) {
            // 2131558559 is returned for the plain-text model in all six multi-row families, and
            // each matching onCreateViewHolder branch inflates TitleRowBinding for it. That shared
            // value has to stay the same in both methods for every family.
            0 -> when (getItem(position) as PermissionUIModel) {
                is PermissionTextModel -> 2131558559
                is PermissionModel -> 2131558779
                else -> throw AppException(0)
            }

            1 -> when (getItem(position) as ProfileItemsUIModel) {
                is ProfileItemsUIModel.ProfileImgNameUIModel -> 2131558739
                is ProfileItemsUIModel.ProfileRatingReviewUIModel -> 2131558800
                is ProfileItemsUIModel.CommonTextViewUIModel -> 2131558559
                is ProfileItemsUIModel.MyAccountItemViewModel -> 2131558794
                is ProfileItemsUIModel.ProfileRideRateUIModel -> 2131558428
                else -> throw AppException(0)
            }

            4 -> when (getItem(position) as TrustedContactUIModel) {
                is TrustedContactUIModel.TrustedContactTextModel -> 2131558559
                is TrustedContactUIModel.TrustedContactItemModel -> 2131558903
                is TrustedContactUIModel.TrustedContactTitleDescIconModel -> 2131558901
                is TrustedContactUIModel.TrustedContactDividerModel -> 2131558550
                else -> throw AppException(0)
            }

            5 -> when (getItem(position) as SelectPaymentUIModel) {
                is CommonTextModel -> 2131558559
                is SelectPaymentType -> 2131558777
                is ButtonModel -> 2131558555
                else -> throw AppException(0)
            }

            7 -> when (getItem(position) as SafetyUIModel) {
                is SafetyCommonTextUIModel -> 2131558559
                is SafetyOptionsUIModel -> 2131558916
                is SafetyBannerUIModel -> 2131558526
                else -> throw AppException(0)
            }

            // Family 16 is named here, but onBindViewHolder and onCreateViewHolder reach it
            // through their else branches. Any adapterType not listed there is therefore bound and
            // created as rating rows.
            16 -> when (getItem(position) as RatingUIModel) {
                is TextUiModel -> 2131558559
                is RatingUIProfileUIModel -> 2131558666
                is RatingReasonListUIModel -> 2131558556
                is RatingErrorUIModel -> 2131558610
                is RatingBarStarUIModel -> 2131558796
                is DistanceAndTimeUIModel -> 2131558593
                else -> throw AppException(0)
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Dispatches on adapterType, then, in multi-row families, on the holder's class, casting the
     * item to the model that holder's view type was made for. Families 12 to 15 delegate to the
     * private helpers above; 0 to 11 are bound inline, and the else branch binds rating rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (adapterType) {
            0 -> {
                // Family 0, permission rows. A text model is bound only when the holder is a
                // PermissionTitleHolder, and a PermissionModel only when the holder is a
                // PermissionHolder; any other pairing leaves the recycled views unchanged.
                val item = getItem(position) as PermissionUIModel
                if (item is PermissionTextModel) {
                    if (holder is PermissionTitleHolder) {
                        val binding = holder.binding
                        // Padding comes straight from the model and is applied in pixels to the
                        // whole row.
                        binding.root.setPadding(item.paddingLeft, item.paddingTop, item.paddingRight, item.paddingBottom)
                        val tvCommonTitle = binding.title
                        tvCommonTitle.text = item.text
                        // textColor is a colour resource id. The text appearance is applied
                        // afterwards, so a colour defined in that style replaces the one just set.
                        tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, item.textColor))
                        tvCommonTitle.setTextAppearance(item.textAppearance)
                        // Forces start alignment, left and centre-vertical gravity, and
                        // left-to-right layout direction whatever the locale. If any of these
                        // throws, the exception is logged, the remaining steps in the block are
                        // skipped, and the text, colour and appearance set above stay.
                        try {
                            tvCommonTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            tvCommonTitle.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            tvCommonTitle.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        } catch (ex: Exception) {
                            Logger.logError("ERROR_MESSAGE", ex)
                        }
                    }
                } else if (item is PermissionModel && holder is PermissionHolder) {
                    // The action pairs the model with this adapter; ClickHandler wraps it as the
                    // card's click listener.
                    val clickAction = SelectAction(6, item, this)
                    val binding = holder.binding
                    val card = binding.root as CardView
                    // The card's layout params must be MarginLayoutParams or the cast throws. The
                    // margins are written into that object, and assigning it back makes the view
                    // request a new layout.
                    val params = card.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(item.marginLeft, item.marginTop, item.marginRight, item.marginBottom)
                    card.layoutParams = params
                    card.setOnClickListener(ClickHandler(clickAction, 5))
                    val titleText = binding.titleView as TextView
                    titleText.text = item.title
                    alignTextViewLtr(titleText)
                    val descText = binding.subtitleView as TextView
                    descText.text = item.description
                    alignTextViewLtr(descText)
                    val actionText = binding.actionView as TextView
                    // The action label always comes from one string resource, not from the model,
                    // so every permission row shows the same label.
                    val actionLabel = actionText.context.resources.getString(2131953221)
                    actionText.text = actionLabel
                    alignTextViewLtr(actionText)
                    val background = binding.labelView as FrameLayout
                    // The label frame gets a fixed colour resource as its background on every
                    // bind.
                    background.setBackgroundColor(ContextCompat.getColor(background.context, 2131100486))
                }
            }

            1 -> {
                // Family 1, the profile screen. The holder's class picks the branch, and the item
                // is cast to the matching ProfileItemsUIModel subclass; a mismatch throws
                // ClassCastException.
                val item = getItem(position) as ProfileItemsUIModel
                if (holder is ProfileImageHolder) {
                    val model = item as ProfileItemsUIModel.ProfileImgNameUIModel
                    // Same gender rule and drawable pair as bindUserSelect: the gender is
                    // upper-cased with Locale.ROOT and compared with "FEMALE", and anything else,
                    // null included, gets the other drawable.
                    val placeholder = if (model.gender?.uppercase(Locale.ROOT) == "FEMALE") {
                        2131231479
                    } else {
                        2131231478
                    }
                    // The model's margin fields are applied here as the root's padding, so the
                    // spacing sits inside the row.
                    val binding = holder.binding
                    (binding.root as ConstraintLayout).setPadding(
                        model.marginStart,
                        model.marginTop,
                        model.marginEnd,
                        model.marginBottom
                    )
                    (binding.iconView as TextView).text = model.name
                    (binding.titleView as TextView).text = model.mobile
                    val imgProfile = binding.footerView as ShapeableImageView
                    Glide.with(imgProfile.context)
                        .load(model.url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .into(imgProfile)
                    (binding.actionView as ImageView).visibility = if (model.is_verified) View.VISIBLE else View.GONE
                    (binding.headerView as LinearLayout).setOnClickListener(ClickHandler(holder.adapter, 9))
                } else if (holder is RatingReviewHolder) {
                    val model = item as ProfileItemsUIModel.ProfileRatingReviewUIModel
                    // The total count goes in parentheses, e.g. totalRatings 42 gives "(42)".
                    val count = "(${model.totalRatings})"
                    val binding = holder.binding
                    binding.root.setPadding(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                    // The same averageRating feeds the numeric label, through toString, and the
                    // star bar, after toFloat, so the two always show one value.
                    val averageRating = model.averageRating
                    (binding.averageRatingTxt as TextView).text = averageRating.toString()
                    (binding.ratingStar as RatingBar).rating = averageRating.toFloat()
                    binding.numberReviewTxt.text = count
                    // The labels 5 down to 1 are fixed text. Each paired indicator animates from
                    // its current value to that star level's percentage, and ProgressBar clamps
                    // values outside its range.
                    binding.fiveVal.text = "5"
                    (binding.fiveProgress as LinearProgressIndicator).setProgress(model.rating5Percentage, true)
                    binding.fourVal.text = "4"
                    (binding.fourProgress as LinearProgressIndicator).setProgress(model.rating4Percentage, true)
                    binding.threeVal.text = "3"
                    (binding.threeProgress as LinearProgressIndicator).setProgress(model.rating3Percentage, true)
                    binding.twoVal.text = "2"
                    (binding.twoProgress as LinearProgressIndicator).setProgress(model.rating2Percentage, true)
                    binding.oneVal.text = "1"
                    (binding.oneProgress as LinearProgressIndicator).setProgress(model.rating1Percentage, true)
                } else if (holder is CommonTextHolder) {
                    val model = item as ProfileItemsUIModel.CommonTextViewUIModel
                    val binding = holder.binding
                    binding.root.setPadding(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                    val tvCommonTitle = binding.title
                    tvCommonTitle.text = model.title
                    tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, model.textColor))
                    // As in family 0, the appearance is applied after the colour, so a colour in
                    // the style wins over model.textColor.
                    tvCommonTitle.setTextAppearance(model.textAppearance)
                } else if (holder is MyAccountHolder) {
                    val model = item as ProfileItemsUIModel.MyAccountItemViewModel
                    val binding = holder.binding
                    val container = binding.root as LinearLayout
                    container.setPadding(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                    // The background is forced transparent and the footer card hidden on every
                    // bind; neither depends on the model.
                    container.setBackgroundColor(ContextCompat.getColor(container.context, android.R.color.transparent))
                    container.setOnClickListener(ImageClickListener(2, holder.adapter, model))
                    (binding.footerView as CardView).visibility = View.GONE
                    val icon = binding.titleView as ImageView
                    // Width and height come from one dimension resource, so the icon is drawn
                    // square.
                    icon.layoutParams.width = icon.resources.getDimensionPixelSize(2131165377)
                    icon.layoutParams.height = icon.resources.getDimensionPixelSize(2131165377)
                    icon.setImageResource(model.iconResId)
                    val titleText = binding.actionView as TextView
                    titleText.text = model.title
                    // A fixed style resource is applied to the title after its text is set.
                    titleText.setTextAppearance(2132018425)
                } else {
                    if (holder is ProfileTopHolder) {
                        throw ClassCastException()
                    }
                    if (holder is RideRateHolder) {
                        val model = item as ProfileItemsUIModel.ProfileRideRateUIModel
                        // Each rate is shown as its value followed by a percent sign, e.g.
                        // acceptancePercentage 85 gives "85%". The three bars are filled in the
                        // order icon, badge, detail with the first, third and second rates.
                        val firstPercent = model.acceptancePercentage
                        val firstPercentText = "$firstPercent%"
                        val secondPercent = model.completionPercentage
                        val secondPercentText = "$secondPercent%"
                        val thirdPercent = model.cancellationPercentage
                        val thirdPercentText = "$thirdPercent%"
                        val binding = holder.binding
                        val card = binding.root as CardView
                        val params = card.layoutParams as ViewGroup.MarginLayoutParams
                        params.setMargins(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                        card.layoutParams = params
                        (binding.icon as ProgressBar).setProgress(firstPercent, true)
                        (binding.badge as ProgressBar).setProgress(thirdPercent, true)
                        (binding.detail as ProgressBar).setProgress(secondPercent, true)
                        binding.label.text = firstPercentText
                        (binding.extra as TextView).text = secondPercentText
                        (binding.secondary as TextView).text = thirdPercentText
                        val noteText = binding.tertiary as TextView
                        // The note text is cleared and hidden on every bind, whatever the model
                        // holds.
                        noteText.text = null
                        noteText.visibility = View.GONE
                    } else if (holder is WarningInfoHolder) {
                        throw ClassCastException()
                    }
                }
            }

            2 -> {
                // Family 2 has one row kind: a PdfImageModel in an ImageHolder, both cast
                // directly, so any other holder or item throws ClassCastException.
                holder as ImageHolder
                val item = getItem(position) as PdfImageModel
                val binding = holder.binding
                val imgDone = binding.thirdSlot as ImageView
                val isSelected = item.isSelected
                // isSelected shows or hides the done icon and the overlay image together.
                imgDone.visibility = if (isSelected) View.VISIBLE else View.GONE
                (binding.slot as ShapeableImageView).visibility = if (isSelected) View.VISIBLE else View.GONE
                val imgFile = binding.secondSlot as ShapeableImageView
                // Loads item.bitmap as a Drawable with DiskCacheStrategy.NONE, so these images are
                // never written to Glide's disk cache.
                Glide.with(imgFile.context)
                    .`as`(Drawable::class.java)
                    .load(item.bitmap)
                    .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                    .into(imgFile)
                holder.itemView.setOnClickListener(ImageClickListener(4, holder.adapter, item))
            }

            3 -> {
                // Family 3, service locations. Selection swaps cardBg's background between the
                // same two drawables used by the language and cancellation rows.
                holder as ServiceLocationHolder
                val item = getItem(position) as ServiceLocationModel
                val select = item.isSelected
                val binding = holder.binding
                val dynamicItem = if (select) {
                    ContextCompat.getDrawable(binding.rootLayout.context, 2131231285)
                } else {
                    ContextCompat.getDrawable(binding.rootLayout.context, 2131231286)
                }
                binding.txtTitle.text = item.serviceLocationName
                val txtDesc = binding.txtDesc
                val serviceCategoryName = item.serviceCategoryName
                // The description shows only for a non-null, non-empty category name. The text is
                // still assigned when hidden, and a null name leaves the view empty.
                txtDesc.visibility = if (serviceCategoryName != null && serviceCategoryName.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                txtDesc.text = item.serviceCategoryName
                val cardBg = binding.cardBg
                cardBg.background = dynamicItem
                cardBg.setOnClickListener(ImageClickListener(5, item, this))
            }

            4 -> {
                // Family 4, trusted contacts, with four row kinds chosen by holder class: text,
                // contact item, title-description-icon row and divider.
                val item = getItem(position) as TrustedContactUIModel
                if (holder is GroupHolder) {
                    val model = item as TrustedContactUIModel.TrustedContactTextModel
                    val binding = holder.binding
                    val tvCommonTitle = binding.title
                    tvCommonTitle.text = model.text
                    tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, model.textColor))
                    tvCommonTitle.setTextAppearance(model.textAppearance)
                    // Same forced alignment as family 0, but here the padding is set after the
                    // try, so it is applied even when an alignment step throws.
                    try {
                        tvCommonTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        tvCommonTitle.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        tvCommonTitle.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (ex: Exception) {
                        Logger.logError("ERROR_MESSAGE", ex)
                    }
                    binding.root.setPadding(model.paddingLeft, model.paddingTop, model.paddingRight, model.paddingBottom)
                } else if (holder is ConstraintHolder) {
                    val model = item as TrustedContactUIModel.TrustedContactItemModel
                    val binding = holder.binding
                    val contentFrame = binding.badge as FrameLayout
                    // Only the left and top margins of the content frame come from the model;
                    // right and bottom keep whatever the params already held.
                    val params = contentFrame.layoutParams as ViewGroup.MarginLayoutParams
                    params.leftMargin = model.marginLeft
                    params.topMargin = model.marginTop
                    contentFrame.layoutParams = params
                    // The name fills two views: an upper-cased copy, using Locale.ROOT, and the
                    // name as given. A null name leaves both empty.
                    val name = model.name
                    (binding.extra as TextView).text = name?.uppercase(Locale.ROOT)
                    val tvFullName = binding.secondary as TextView
                    tvFullName.text = name
                    alignTextViewLtr(tvFullName)
                    val tvDetail = binding.tertiary as TextView
                    tvDetail.text = model.detail
                    alignTextViewLtr(tvDetail)
                    binding.label.text = model.label
                    val imgPerson = binding.detail as ImageView
                    val personParams = imgPerson.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the person image's bottom margin and the arrow's right margin are set
                    // from the model; each params object is assigned back so the change is laid
                    // out.
                    personParams.bottomMargin = model.personMarginBottom
                    imgPerson.layoutParams = personParams
                    val imgArrow = binding.icon as ImageView
                    val arrowParams = imgArrow.layoutParams as ViewGroup.MarginLayoutParams
                    arrowParams.rightMargin = model.arrowMarginRight
                    imgArrow.layoutParams = arrowParams
                    holder.itemView.setOnClickListener(ImageClickListener(12, holder.parent, model))
                } else if (holder is LinearHolder) {
                    val model = item as TrustedContactUIModel.TrustedContactTitleDescIconModel
                    val binding = holder.binding
                    (binding.root as LinearLayout).setPadding(
                        model.paddingLeft,
                        model.paddingTop,
                        model.paddingRight,
                        model.paddingBottom
                    )
                    val tvTitle = binding.titleView as TextView
                    tvTitle.text = model.title
                    alignTextViewLtr(tvTitle)
                    val tvDesc = binding.actionView as TextView
                    val description = model.description
                    // A null description hides the text view; a non-null empty string keeps it
                    // visible with no text.
                    tvDesc.visibility = if (description != null) View.VISIBLE else View.GONE
                    tvDesc.text = description
                    alignTextViewLtr(tvDesc)
                    val imgLeft = binding.subtitleView as ImageView
                    val leftIcon = model.leftIcon
                    // Each side icon is a nullable drawable resource. A null icon hides its view
                    // and skips setImageResource, so the hidden view keeps its previous image.
                    imgLeft.visibility = if (leftIcon != null) View.VISIBLE else View.GONE
                    if (leftIcon != null) {
                        imgLeft.setImageResource(leftIcon)
                    }
                    val imgRight = binding.labelView as ImageView
                    val rightIcon = model.rightIcon
                    imgRight.visibility = if (rightIcon != null) View.VISIBLE else View.GONE
                    if (rightIcon != null) {
                        imgRight.setImageResource(rightIcon)
                    }
                    holder.itemView.setOnClickListener(ImageClickListener(11, holder.parent, model))
                } else if (holder is FrameHolder) {
                    val model = item as TrustedContactUIModel.TrustedContactDividerModel
                    // Divider row: its colour, width and height come from the model, and all
                    // margins are zeroed.
                    val itemLine = holder.binding.contentView as View
                    itemLine.setBackgroundColor(ContextCompat.getColor(itemLine.context, model.color))
                    val layoutParams = itemLine.layoutParams
                    layoutParams.width = model.width
                    layoutParams.height = model.height
                    // The width and height were written into this same params object, so the one
                    // assignment below applies the size and the zero margins together.
                    val params = itemLine.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(0, 0, 0, 0)
                    itemLine.layoutParams = params
                }
            }

            5 -> {
                // Family 5, payment selection, with text, payment-type and button rows chosen by
                // holder class.
                val item = getItem(position) as SelectPaymentUIModel
                if (holder is PaymentTextHolder) {
                    val model = item as CommonTextModel
                    val tvCommonTitle = holder.binding.title
                    tvCommonTitle.text = model.textValue
                    tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, model.textColor))
                    tvCommonTitle.setTextAppearance(model.textStyle)
                    // The model's paddings go on the text view itself, not on the row root; the
                    // style is applied after the colour, so a colour in the style wins.
                    tvCommonTitle.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                } else if (holder is PaymentTypeHolder) {
                    val model = item as SelectPaymentType
                    val isCheckPayment = model.isChecked
                    val isDisabledPayment = model.isDisabled
                    // Disabled is checked first, then unchecked, then checked. For example,
                    // isDisabled true with isChecked true still picks the first colour, and
                    // isDisabled false with isChecked false picks the second.
                    val dynamicColorFilter = if (isDisabledPayment) {
                        2131099781
                    } else if (!isCheckPayment) {
                        2131099798
                    } else {
                        2131099687
                    }
                    // A disabled row is drawn at 20 percent opacity; its click listener is still
                    // set further down.
                    val binding = holder.binding
                    (binding.root as ConstraintLayout).alpha = if (isDisabledPayment) 0.2F else 1.0F
                    val iconCard = binding.footerView as CardView
                    // icon is unwrapped with !!, so a payment type with a null icon throws
                    // NullPointerException during bind.
                    val icon = model.icon
                    iconCard.visibility = View.VISIBLE
                    (binding.actionView as ImageView).setImageResource(icon!!)
                    // The name is upper-cased with Locale.ROOT, so the title reads the same on
                    // every device locale.
                    val title = model.name.uppercase(Locale.ROOT)
                    (binding.iconView as TextView).text = title
                    val cardLayer = binding.headerView as CardView
                    cardLayer.visibility = View.VISIBLE
                    cardLayer.setCardBackgroundColor(
                        ColorStateList.valueOf(ContextCompat.getColor(cardLayer.context, dynamicColorFilter))
                    )
                    val imgVerify = binding.titleView as ImageView
                    // The verify image shows only when checked, and its drawable is set to a fixed
                    // resource on every bind.
                    imgVerify.visibility = if (isCheckPayment) View.VISIBLE else View.GONE
                    imgVerify.setImageResource(2131231772)
                    holder.itemView.setOnClickListener(ImageClickListener(14, model, holder.adapter))
                } else if (holder is PaymentButtonHolder) {
                    val model = item as ButtonModel
                    val binding = holder.binding
                    val createBase = binding.secondSlot as CardView
                    val params = createBase.layoutParams as ViewGroup.MarginLayoutParams
                    // The button card's margins are taken from the model's padding fields.
                    params.setMargins(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    createBase.layoutParams = params
                    val isLoading = model.isLoading
                    // While loading, the card is disabled, the progress bar shown and the text
                    // hidden; when not loading, each of these is reversed.
                    createBase.isEnabled = !isLoading
                    createBase.setOnClickListener(ImageClickListener(13, holder.adapter, model))
                    (binding.slot as ProgBar).visibility = if (isLoading) View.VISIBLE else View.GONE
                    val txtButton = binding.thirdSlot as TextView
                    txtButton.text = model.buttonText
                    txtButton.visibility = if (!isLoading) View.VISIBLE else View.GONE
                }
            }

            6 -> {
                // Family 6, cancellation reasons. The selected reason gets the first of the shared
                // pair of backgrounds, and the outer layout carries the click.
                holder as CancellationHolder
                val item = getItem(position) as CancellationListModel
                val isSelection = if (item.isSelected) 2131231285 else 2131231286
                val binding = holder.binding
                binding.txtCancelReason.text = item.cancellationReason
                val rlOuter = binding.rlOuter
                rlOuter.background = ContextCompat.getDrawable(rlOuter.context, isSelection)
                rlOuter.setOnClickListener(ImageClickListener(19, holder.adapter, item))
            }

            7 -> {
                // Family 7, the safety screen, with a header text, the four-option block and a
                // banner carousel.
                val item = getItem(position) as SafetyUIModel
                if (holder is HeaderViewHolder) {
                    val model = item as SafetyCommonTextUIModel
                    val binding = holder.binding
                    // Here the alignment block runs before text, colour and appearance are set.
                    // Those steps sit outside the try, so they still run when the block throws.
                    binding.root.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    val tvCommonTitle = binding.title
                    try {
                        tvCommonTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        tvCommonTitle.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                        tvCommonTitle.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (ex: Exception) {
                        Logger.logError("ERROR_MESSAGE", ex)
                    }
                    tvCommonTitle.text = model.textValue
                    tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, model.textColor))
                    tvCommonTitle.setTextAppearance(model.textStyle)
                } else if (holder is ActionViewHolder) {
                    val model = item as SafetyOptionsUIModel
                    val binding = holder.binding
                    val imgProfile = binding.imgProfile
                    // The four safety options repeat one pattern: fixed icon and tint, equal
                    // margins from one dimension, a square size from another, the placeholder
                    // label hidden, and the model's title shown. Each option passes its own index,
                    // 0 to 3, to NavClickListener to tell which one was tapped.
                    imgProfile.setImageResource(2131231573)
                    imgProfile.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imgProfile.context, 2131099687))
                    val profileParams = imgProfile.layoutParams as ViewGroup.MarginLayoutParams
                    val profileMargin = imgProfile.context.resources.getDimensionPixelSize(2131165195)
                    profileParams.setMargins(profileMargin, profileMargin, profileMargin, profileMargin)
                    imgProfile.layoutParams = profileParams
                    val profileSize = imgProfile.layoutParams
                    profileSize.width = imgProfile.context.resources.getDimensionPixelSize(2131165365)
                    profileSize.height = imgProfile.context.resources.getDimensionPixelSize(2131165365)
                    binding.tvImgName.visibility = View.GONE
                    val tvName = binding.tvName
                    tvName.visibility = View.VISIBLE
                    tvName.text = model.helpText
                    // holder.callback is the one object handed to all four NavClickListeners
                    // below.
                    val adapter = holder.callback
                    binding.rlShareLocation.setOnClickListener(NavClickListener(model, adapter, 0))

                    val myShareLocationImg = binding.myShareLocationImg
                    myShareLocationImg.setImageResource(2131231409)
                    myShareLocationImg.imageTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(myShareLocationImg.context, 2131099687))
                    val shareParams = myShareLocationImg.layoutParams as ViewGroup.MarginLayoutParams
                    val shareMargin = myShareLocationImg.context.resources.getDimensionPixelSize(2131165195)
                    shareParams.setMargins(shareMargin, shareMargin, shareMargin, shareMargin)
                    myShareLocationImg.layoutParams = shareParams
                    val shareSize = myShareLocationImg.layoutParams
                    shareSize.width = myShareLocationImg.context.resources.getDimensionPixelSize(2131165365)
                    shareSize.height = myShareLocationImg.context.resources.getDimensionPixelSize(2131165365)
                    binding.shareTitle.visibility = View.GONE
                    val shareTxt = binding.shareTxt
                    shareTxt.visibility = View.VISIBLE
                    shareTxt.text = model.tripsText
                    binding.cvShareLocation.setOnClickListener(NavClickListener(model, adapter, 1))

                    val ivIcon = binding.ivIcon
                    ivIcon.setImageResource(2131231556)
                    ivIcon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(ivIcon.context, 2131100486))
                    val iconParams = ivIcon.layoutParams as ViewGroup.MarginLayoutParams
                    val iconMargin = ivIcon.context.resources.getDimensionPixelSize(2131165195)
                    iconParams.setMargins(iconMargin, iconMargin, iconMargin, iconMargin)
                    ivIcon.layoutParams = iconParams
                    val iconSize = ivIcon.layoutParams
                    iconSize.width = ivIcon.context.resources.getDimensionPixelSize(2131165365)
                    iconSize.height = ivIcon.context.resources.getDimensionPixelSize(2131165365)
                    binding.llBottomSheet.visibility = View.GONE
                    val txtViewContents = binding.txtViewContents
                    txtViewContents.visibility = View.VISIBLE
                    txtViewContents.text = model.walletText
                    binding.myLocationParent.setOnClickListener(NavClickListener(model, adapter, 2))

                    val imgShare = binding.imgShare
                    imgShare.setImageResource(2131231532)
                    imgShare.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(imgShare.context, 2131099687))
                    val imgShareParams = imgShare.layoutParams as ViewGroup.MarginLayoutParams
                    val imgShareMargin = imgShare.context.resources.getDimensionPixelSize(2131165195)
                    imgShareParams.setMargins(imgShareMargin, imgShareMargin, imgShareMargin, imgShareMargin)
                    imgShare.layoutParams = imgShareParams
                    val imgShareSize = imgShare.layoutParams
                    imgShareSize.width = imgShare.context.resources.getDimensionPixelSize(2131165365)
                    imgShareSize.height = imgShare.context.resources.getDimensionPixelSize(2131165365)
                    binding.imgViewTxt.visibility = View.GONE
                    val getCurrentAddressTxt = binding.getCurrentAddressTxt
                    getCurrentAddressTxt.visibility = View.VISIBLE
                    getCurrentAddressTxt.text = model.reportSafetyText
                    binding.bottomLocation.setOnClickListener(NavClickListener(model, adapter, 3))
                } else if (holder is LayoutViewHolder) {
                    val model = item as SafetyBannerUIModel
                    val binding = holder.binding
                    // Banner row: only top and bottom padding come from the model; left and right
                    // are forced to zero.
                    val root = binding.root as ConstraintLayout
                    root.setPadding(0, model.paddingTop, 0, model.paddingBottom)
                    val slider = binding.firstChild as ViewPager2
                    // The pager's adapter is the holder's own rowCache, so it is reused on each
                    // bind and only its list changes.
                    val bannerAdapter = holder.rowCache
                    slider.adapter = bannerAdapter
                    slider.orientation = ViewPager2.ORIENTATION_HORIZONTAL
                    // getChildAt(0) is the RecyclerView that ViewPager2 holds as its first child;
                    // turning off its overscroll removes the edge effect when a page is dragged
                    // past either end.
                    slider.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
                    // With clipping off, pages drawn outside the pager's padding and bounds stay
                    // visible, which lets the page transformer show neighbouring banners. The
                    // offscreen limit of 3 keeps three pages on each side laid out.
                    slider.clipToPadding = false
                    slider.clipChildren = false
                    slider.offscreenPageLimit = 3
                    slider.setPageTransformer(CardPageTransformer(1))
                    val tabLayout = binding.secondChild as TabLayout
                    // The mediator makes one tab per page, and the empty configure block leaves
                    // the tabs without text. attach needs the pager to already have an adapter,
                    // which is why the adapter is assigned above before this call.
                    TabLayoutMediator(tabLayout, slider) { tab, position ->

                    }.attach()
                    // toList makes a new list from bannerList, so later changes to the model's
                    // list reach the pager only on the next bind.
                    bannerAdapter.submitList(model.bannerList.toList())
                }
            }

            8 -> {
                // Family 8, smart replies. Unlike the other families, this model's margin fields
                // are dimension resource ids, resolved below with getDimensionPixelSize; a value
                // that is not a valid id makes Resources throw NotFoundException.
                holder as SendHolder
                val item = getItem(position) as SmartReplyModel
                val binding = holder.binding
                val rlSendLayout = binding.root
                // Width is forced to wrap content on both the root and the text, so each reply is
                // sized to its message; the root's change takes effect when its params are
                // assigned back below.
                rlSendLayout.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                val params = rlSendLayout.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(
                    rlSendLayout.context.resources.getDimensionPixelSize(item.marginStart),
                    rlSendLayout.context.resources.getDimensionPixelSize(item.marginTop),
                    rlSendLayout.context.resources.getDimensionPixelSize(item.marginEnd),
                    rlSendLayout.context.resources.getDimensionPixelSize(item.marginBottom)
                )
                rlSendLayout.layoutParams = params
                rlSendLayout.setBackgroundResource(2131231034)
                rlSendLayout.setOnClickListener(ImageClickListener(23, this, item))
                val txtSmartReply = binding.title
                txtSmartReply.setTextColor(ContextCompat.getColor(txtSmartReply.context, android.R.color.black))
                txtSmartReply.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                // Uniform padding from one dimension resource. The reply's text appearance is
                // applied last, so a colour in that style replaces the black set above.
                val padding = txtSmartReply.context.resources.getDimensionPixelSize(2131165195)
                txtSmartReply.setPadding(padding, padding, padding, padding)
                txtSmartReply.text = item.smartReplyMessageText
                txtSmartReply.setTextAppearance(item.textStyleRes)
            }

            9 -> {
                // Family 9, notifications, with the image, subject, relative date and a whole-row
                // click.
                holder as CardViewHolder
                val item = getItem(position) as NotificationModel
                val binding = holder.binding
                (binding.iconView as TextView).text = item.subject
                val imgProfile = binding.actionView as ShapeableImageView
                Glide.with(imgProfile.context)
                    .load(item.image)
                    .placeholder(2131231227)
                    .error(2131231227)
                    .into(imgProfile)
                val date = item.date
                val txtDate = binding.footerView as TextView
                val context = txtDate.context
                // DateUtils formats the raw date string relative to now, and the layout holding it
                // is hidden when that string is empty.
                txtDate.text = DateUtils.formatRelativeTime(context, date)
                (binding.detailView as LinearLayout).visibility = if (item.date.length > 0) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener(ImageClickListener(24, this, item))
            }

            10 -> {
                // Family 10, profile menu rows. Every icon gets one fixed tint whatever its
                // drawable.
                holder as LinearLayoutHolder
                val item = getItem(position) as ProfileItemModel
                val binding = holder.binding
                val icon = binding.titleView as ImageView
                icon.setImageResource(item.icon)
                icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(icon.context, 2131099687))
                (binding.actionView as TextView).text = item.title
                val subTitle = binding.iconView as TextView
                // An empty subtitle hides the view; its text is still assigned.
                subTitle.visibility = if (item.subTitle.length > 0) View.VISIBLE else View.GONE
                subTitle.text = item.subTitle
                (binding.footerView as CardView).visibility = if (item.isShowHighLightIcon) View.VISIBLE else View.GONE
                holder.itemView.setOnClickListener(ImageClickListener(25, this, item))
            }

            11 -> {
                // Family 11, trusted-contact selection. An already shared contact shows the shared
                // layout and a disabled card. Otherwise the layout is INVISIBLE, which keeps its
                // space so rows stay the same height.
                holder as ListItemHolder
                val item = getItem(position) as TrustedContactSelectModel
                val binding = holder.binding
                val selectedIndicator = binding.iconView as View
                val isSelected = item.isSelected
                selectedIndicator.visibility = if (isSelected) View.VISIBLE else View.GONE
                val isShared = item.isAlreadyShared
                (binding.rootView as LinearLayout).visibility = if (isShared) View.VISIBLE else View.INVISIBLE
                val cvItem = binding.footerView as MaterialCardView
                cvItem.isEnabled = !isShared
                // The card's fill and stroke are colour resources carried by the model and
                // resolved on each bind.
                cvItem.setCardBackgroundColor(ColorStateList.valueOf(ContextCompat.getColor(cvItem.context, item.cardViewColor)))
                val strokeColor = item.cardViewStrokeColor
                cvItem.setStrokeColor(ColorStateList.valueOf(ContextCompat.getColor(cvItem.context, strokeColor)))
                cvItem.setOnClickListener(TaggedClickListener(0, holder.adapter, item))
                val checkIcon = if (isSelected) 2131231772 else 2131230894
                val imgCheck = binding.titleView as ImageView
                imgCheck.setImageResource(checkIcon)
                // When selected the check icon is tinted white. Otherwise it uses the item's icon
                // stroke colour.
                imgCheck.imageTintList = if (isSelected) {
                    ColorStateList.valueOf(ContextCompat.getColor(imgCheck.context, android.R.color.white))
                } else {
                    ColorStateList.valueOf(ContextCompat.getColor(imgCheck.context, item.iconStrokeColor))
                }
                // Initials are upper-cased with Locale.ROOT and drawn in white.
                val initials = item.contactNameInitialText.uppercase(Locale.ROOT)
                val txtFirstName = binding.subtitleView as TextView
                txtFirstName.text = initials
                txtFirstName.setTextColor(ContextCompat.getColor(txtFirstName.context, android.R.color.white))
                val tvSurName = binding.actionView as TextView
                tvSurName.text = item.contactName
                tvSurName.setTextColor(ContextCompat.getColor(tvSurName.context, item.contactNameColor))
            }

            // Families 12 to 15 are bound by the private helpers above, each of which casts holder
            // and item itself.
            12 -> bindUserSelect(holder, position)
            13 -> bindLanguage(holder, position)
            14 -> bindRideSummary(holder, position)
            15 -> bindMapApp(holder, position)

            else -> {
                // Rating family: reached for adapterType 16, and for any value not listed above.
                val item = getItem(position) as RatingUIModel
                if (holder is CardItemHolder) {
                    val model = item as TextUiModel
                    val binding = holder.binding
                    // Both the root and the text are centred. The model's margin fields are
                    // applied as the text view's padding, and the colour is set after the
                    // appearance here, so the model colour wins over any colour in the style.
                    binding.root.gravity = Gravity.CENTER
                    val tvCommonTitle = binding.title
                    tvCommonTitle.text = model.text
                    tvCommonTitle.setTextAppearance(model.style)
                    tvCommonTitle.setTextColor(ContextCompat.getColor(tvCommonTitle.context, model.color))
                    tvCommonTitle.setPadding(model.startMargin, model.topMargin, model.endMargin, model.bottomMargin)
                    tvCommonTitle.gravity = Gravity.CENTER
                } else if (holder is ConstraintBindingHolder) {
                    val model = item as RatingUIProfileUIModel
                    val binding = holder.binding
                    (binding.root as ConstraintLayout).setPadding(
                        model.paddingStart,
                        model.paddingTop,
                        model.paddingEnd,
                        model.paddingBottom
                    )
                    (binding.firstChild as ImageView).visibility = View.GONE
                    val imgProfile = binding.secondChild as ShapeableImageView
                    // The stroke is removed and the first child hidden on every bind. The profile
                    // image uses one drawable for both placeholder and error.
                    imgProfile.strokeWidth = 0F
                    Glide.with(imgProfile.rootView)
                        .load(model.profileImgUrl)
                        .error(2131231478)
                        .placeholder(2131231478)
                        .into(imgProfile)
                } else if (holder is ConstraintOwnerHolder) {
                    val model = item as RatingReasonListUIModel
                    // A new action and a new WishListAdapter are built on every bind, so the inner
                    // list starts again whenever this row is rebound. The action carries
                    // holder.owner and the model.
                    val reasonAction = torlanix.actions.ActionLambda(12, holder.owner, model)
                    val reasonAdapter = WishListAdapter(reasonAction)
                    val binding = holder.binding
                    (binding.rootView as ConstraintLayout).setPadding(
                        model.paddingStart,
                        model.paddingTop,
                        model.paddingEnd,
                        model.paddingBottom
                    )
                    val rvReasons = binding.contentView as RecyclerView
                    // Flexbox lays the reasons out in wrapping rows, centred along both axes.
                    val layoutManager = FlexboxLayoutManager(rvReasons.context)
                    layoutManager.justifyContent = JustifyContent.CENTER
                    layoutManager.alignItems = AlignItems.CENTER
                    layoutManager.flexDirection = FlexDirection.ROW
                    layoutManager.flexWrap = FlexWrap.WRAP
                    rvReasons.layoutManager = layoutManager
                    rvReasons.adapter = reasonAdapter
                    // Submits a converted copy of model.ratingReasonList rather than the model's list.
                    reasonAdapter.submitList(model.ratingReasonList.toList())
                } else if (holder is CardBindingHolder) {
                    val model = item as RatingErrorUIModel
                    val binding = holder.binding
                    val errorRoot = binding.root
                    // The error root is forced visible on every bind; title and description come
                    // from the model, and the icon is fixed.
                    errorRoot.visibility = View.VISIBLE
                    errorRoot.setPadding(model.paddingStart, model.paddingTop, model.paddingEnd, model.paddingBottom)
                    binding.title.text = model.titleText
                    binding.subtitle.text = model.descText
                    binding.icon.setImageResource(2131231104)
                } else if (holder is LinearBindingHolder) {
                    val model = item as RatingBarStarUIModel
                    // The action holds this adapter and the item; RatingChangeListener receives
                    // the holder, the bar and that action.
                    val ratingAction = torlanix.actions.ActionLambda(13, this, item)
                    val binding = holder.binding
                    (binding.rootView as LinearLayout).setPadding(
                        model.paddingStart,
                        model.paddingTop,
                        model.paddingEnd,
                        model.paddingBottom
                    )
                    val ratingBar = binding.contentView as RatingBar
                    // The model's rating is written to the bar before this bind's change listener
                    // is attached.
                    ratingBar.rating = model.ratingLevel
                    ratingBar.onRatingBarChangeListener = RatingChangeListener(holder, ratingBar, ratingAction)
                } else if (holder is MaterialCardBindingHolder) {
                    val model = item as DistanceAndTimeUIModel
                    val binding = holder.binding
                    val tandRRoot = binding.root as MaterialCardView
                    val params = tandRRoot.layoutParams as ViewGroup.MarginLayoutParams
                    // The card's margins and its background colour resource both come from the
                    // model; distance and duration are shown as given.
                    params.setMargins(model.marginStart, model.marginTop, model.marginEnd, model.marginBottom)
                    tandRRoot.layoutParams = params
                    tandRRoot.setCardBackgroundColor(
                        ColorStateList.valueOf(ContextCompat.getColor(tandRRoot.context, model.bgColor))
                    )
                    (binding.firstChild as TextView).text = model.distanceValue
                    (binding.secondChild as TextView).text = model.durationValue
                }
            }
        }
    }

    /**
     * Builds holders per family. Where a layout is inflated by hand, each required child is looked
     * up with ViewBindings.findChildViewById in a fixed order, and missingId is set just before
     * each lookup. When a lookup returns null, the thrown NullPointerException therefore names
     * that id's resource. Hand-inflated layouts pass parent with attachToRoot false, so the row
     * gets the parent's layout params without being added to it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (adapterType) {
            0 -> {
                val holder: RecyclerView.ViewHolder
                // Family 0 matches viewType against the values getItemViewType returns; a value
                // that matches none of the three checks throws IllegalArgumentException.
                if (viewType == 2131558559) {
                    val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = PermissionTitleHolder(binding)
                } else {
                    if (viewType == 2131558779) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558779, parent, false)
                        // missingId always holds the id about to be looked up, so the nested ifs
                        // fall through to the throw below with the first id not found. Example: if
                        // the frame is found but the title is not, missingId is 2131362096 when
                        // the throw runs.
                        var missingId = 2131362091
                        val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362091)
                        if (frameLayout != null) {
                            missingId = 2131362096
                            val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362096)
                            if (titleText != null) {
                                missingId = 2131362387
                                val descText = ViewBindings.findChildViewById<TextView>(view, 2131362387)
                                if (descText != null) {
                                    missingId = 2131363700
                                    val actionText = ViewBindings.findChildViewById<TextView>(view, 2131363700)
                                    if (actionText != null) {
                                        // The root is cast to its expected container type. A
                                        // layout with a different root throws ClassCastException
                                        // rather than the NullPointerException used for missing
                                        // children.
                                        val card = view as CardView
                                        val binding = CardTextBinding(card, frameLayout, titleText, descText, actionText, 18)
                                        return PermissionHolder(binding)
                                    }
                                }
                            }
                        }
                        // getResourceName turns the missing id into its resource name for the
                        // message, using the inflated view's resources.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    if (viewType != 2131558555) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    val buttonRoot = MultiLayoutBinding.inflate(LayoutInflater.from(parent.context), parent).root as ConstraintLayout
                    holder = PermissionButtonHolder(buttonRoot)
                }
                return holder
            }

            1 -> {
                // Family 1 handles the image-and-name and rating-review rows first, each with its
                // own return. The remaining row kinds share the holder variable and the single
                // return at the end.
                if (viewType == 2131558739) {
                    val view = LayoutInflater.from(parent.context).inflate(2131558739, parent, false)
                    var missingId = 2131363810
                    val profileImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363810)
                    if (profileImage != null) {
                        missingId = 2131363814
                        val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363814)
                        if (nameText != null) {
                            missingId = 2131363815
                            val subtitleText = ViewBindings.findChildViewById<TextView>(view, 2131363815)
                            if (subtitleText != null) {
                                missingId = 2131363851
                                val badgeImage = ViewBindings.findChildViewById<ImageView>(view, 2131363851)
                                if (badgeImage != null) {
                                    missingId = 2131363862
                                    val clickLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363862)
                                    if (clickLayout != null) {
                                        val rootLayout = view as ConstraintLayout
                                        // The children are passed positionally in this order; the
                                        // bind code reads them back through the binding's fields,
                                        // so reordering them changes which view each model field
                                        // reaches.
                                        val binding = RecyclerListBinding(
                                            rootLayout,
                                            clickLayout,
                                            nameText as Any,
                                            subtitleText as Any,
                                            badgeImage as Any,
                                            profileImage as Any,
                                            14
                                        )
                                        return ProfileImageHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                if (viewType == 2131558800) {
                    val view = LayoutInflater.from(parent.context).inflate(2131558800, parent, false)
                    var missingId = 2131362596
                    // Thirteen required children are checked in id order. The binding receives
                    // them grouped by star level, with the one-star pair before the two-star pair.
                    val fiveIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131362596)
                    if (fiveIndicator != null) {
                        missingId = 2131362597
                        val fiveText = ViewBindings.findChildViewById<TextView>(view, 2131362597)
                        if (fiveText != null) {
                            missingId = 2131362609
                            val fourIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131362609)
                            if (fourIndicator != null) {
                                missingId = 2131362610
                                val fourText = ViewBindings.findChildViewById<TextView>(view, 2131362610)
                                if (fourText != null) {
                                    missingId = 2131362628
                                    val threeIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131362628)
                                    if (threeIndicator != null) {
                                        missingId = 2131362629
                                        val threeText = ViewBindings.findChildViewById<TextView>(view, 2131362629)
                                        if (threeText != null) {
                                            missingId = 2131363430
                                            val oneIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131363430)
                                            if (oneIndicator != null) {
                                                missingId = 2131363431
                                                val oneText = ViewBindings.findChildViewById<TextView>(view, 2131363431)
                                                if (oneText != null) {
                                                    missingId = 2131363680
                                                    val twoIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, 2131363680)
                                                    if (twoIndicator != null) {
                                                        missingId = 2131363681
                                                        val twoText = ViewBindings.findChildViewById<TextView>(view, 2131363681)
                                                        if (twoText != null) {
                                                            missingId = 2131363749
                                                            val averageText = ViewBindings.findChildViewById<TextView>(view, 2131363749)
                                                            if (averageText != null) {
                                                                missingId = 2131363750
                                                                val countText = ViewBindings.findChildViewById<TextView>(view, 2131363750)
                                                                if (countText != null) {
                                                                    missingId = 2131363751
                                                                    val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, 2131363751)
                                                                    if (ratingBar != null) {
                                                                        val rootLayout = view as LinearLayout
                                                                        val binding = RatingReviewBinding(
                                                                            rootLayout, fiveIndicator, fiveText,
                                                                            fourIndicator, fourText, threeIndicator, threeText,
                                                                            oneIndicator, oneText, twoIndicator, twoText,
                                                                            averageText, countText, ratingBar
                                                                        )
                                                                        return RatingReviewHolder(binding)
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
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                val holder: RecyclerView.ViewHolder
                if (viewType == 2131558559) {
                    val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = CommonTextHolder(binding)
                } else if (viewType == 2131558794) {
                    val binding = RecyclerListBinding.inflateIconTitle(LayoutInflater.from(parent.context), parent)
                    holder = MyAccountHolder(this, binding)
                } else {
                    if (viewType == 2131558792) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558792, parent, false)
                        var missingId = 2131361799
                        // These lookups only test that each child exists. The found views are not
                        // kept, and the holder receives just the root layout.
                        if (ViewBindings.findChildViewById<TextView>(view, 2131361799) != null) {
                            missingId = 2131362726
                            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362726) != null) {
                                missingId = 2131362964
                                if (ViewBindings.findChildViewById<TextView>(view, 2131362964) != null) {
                                    missingId = 2131363030
                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363030) != null) {
                                        missingId = 2131363237
                                        if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363237) != null) {
                                            missingId = 2131363263
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363263) != null) {
                                                missingId = 2131363831
                                                if (ViewBindings.findChildViewById<TextView>(view, 2131363831) != null) {
                                                    missingId = 2131363938
                                                    if (ViewBindings.findChildViewById<TextView>(view, 2131363938) != null) {
                                                        val rootLayout = view as LinearLayout
                                                        return ProfileTopHolder(rootLayout)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    if (viewType == 2131558428) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558428, parent, false)
                        var missingId = 2131361816
                        val firstBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131361816)
                        if (firstBar != null) {
                            missingId = 2131361827
                            val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361827)
                            if (firstText != null) {
                                missingId = 2131361828
                                // Some ids in this chain are checked for presence only and are not
                                // passed to RowBinding.
                                if (ViewBindings.findChildViewById<TextView>(view, 2131361828) != null) {
                                    missingId = 2131362251
                                    val secondBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362251)
                                    if (secondBar != null) {
                                        missingId = 2131362252
                                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362252)
                                        if (secondText != null) {
                                            missingId = 2131362253
                                            if (ViewBindings.findChildViewById<TextView>(view, 2131362253) != null) {
                                                missingId = 2131363245
                                                if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363245) != null) {
                                                    missingId = 2131363298
                                                    val thirdBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131363298)
                                                    if (thirdBar != null) {
                                                        missingId = 2131363299
                                                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363299)
                                                        if (thirdText != null) {
                                                            missingId = 2131363300
                                                            if (ViewBindings.findChildViewById<TextView>(view, 2131363300) != null) {
                                                                missingId = 2131363860
                                                                val noteText = ViewBindings.findChildViewById<TextView>(view, 2131363860)
                                                                if (noteText != null) {
                                                                    val card = view as CardView
                                                                    val binding = RowBinding(
                                                                        card, firstBar, firstText, secondBar,
                                                                        secondText, thirdBar, thirdText, noteText
                                                                    )
                                                                    return RideRateHolder(binding)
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
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    if (viewType != 2131558672) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    val warningLayout = MultiLayoutBinding.inflateImage(LayoutInflater.from(parent.context), parent).slot as LinearLayout
                    holder = WarningInfoHolder(warningLayout)
                }
                return holder
            }

            2 -> {
                // Family 2 has a single row kind, so viewType is not read.
                val view = LayoutInflater.from(parent.context).inflate(2131558778, parent, false)
                var missingId = 2131363068
                val fileImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363068)
                if (fileImage != null) {
                    missingId = 2131363158
                    val layerImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363158)
                    if (layerImage != null) {
                        missingId = 2131363682
                        val doneImage = ViewBindings.findChildViewById<ImageView>(view, 2131363682)
                        if (doneImage != null) {
                            val rootLayout = view as ConstraintLayout
                            val binding = MultiLayoutBinding(rootLayout, fileImage, layerImage, doneImage, 21)
                            return ImageHolder(this, binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            3 -> {
                // Family 3 also has a single row kind; the root, the clickable card layout and the
                // two texts form the binding.
                val view = LayoutInflater.from(parent.context).inflate(2131558564, parent, false)
                var missingId = 2131362299
                val cardLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362299)
                if (cardLayout != null) {
                    missingId = 2131362305
                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362305)
                    if (titleText != null) {
                        missingId = 2131362296
                        val descText = ViewBindings.findChildViewById<TextView>(view, 2131362296)
                        if (descText != null) {
                            val rootLayout = view as LinearLayout
                            val binding = ServiceLocationBinding(rootLayout, cardLayout, titleText, descText)
                            return ServiceLocationHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            4 -> {
                // Family 4: the contact item layout is checked by hand, text, title-icon and
                // divider rows use inflate helpers, and any other view type throws
                // IllegalArgumentException.
                if (viewType == 2131558903) {
                    val view = LayoutInflater.from(parent.context).inflate(2131558903, parent, false)
                    var missingId = 2131361964
                    val arrowImage = ViewBindings.findChildViewById<ImageView>(view, 2131361964)
                    if (arrowImage != null) {
                        missingId = 2131362272
                        val labelText = ViewBindings.findChildViewById<TextView>(view, 2131362272)
                        if (labelText != null) {
                            missingId = 2131362435
                            // This id is only checked for presence; the view itself is not kept.
                            if (ViewBindings.findChildViewById<View>(view, 2131362435) != null) {
                                missingId = 2131363265
                                val personImage = ViewBindings.findChildViewById<ImageView>(view, 2131363265)
                                if (personImage != null) {
                                    missingId = 2131363812
                                    val contentFrame = ViewBindings.findChildViewById<FrameLayout>(view, 2131363812)
                                    if (contentFrame != null) {
                                        missingId = 2131363813
                                        val initialText = ViewBindings.findChildViewById<TextView>(view, 2131363813)
                                        if (initialText != null) {
                                            missingId = 2131363814
                                            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363814)
                                            if (nameText != null) {
                                                missingId = 2131363816
                                                val detailText = ViewBindings.findChildViewById<TextView>(view, 2131363816)
                                                if (detailText != null) {
                                                    val rootLayout = view as ConstraintLayout
                                                    val binding = RowBinding(
                                                        rootLayout, arrowImage, labelText, personImage, contentFrame,
                                                        initialText, nameText, detailText, 13
                                                    )
                                                    return ConstraintHolder(this, binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                val holder: RecyclerView.ViewHolder
                if (viewType == 2131558559) {
                    val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = GroupHolder(binding)
                } else if (viewType == 2131558901) {
                    val binding = CardTextBinding.inflateItem(LayoutInflater.from(parent.context), parent)
                    holder = LinearHolder(this, binding)
                } else {
                    if (viewType != 2131558550) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    val binding = ProgressBinding.inflateFrame(LayoutInflater.from(parent.context), parent)
                    holder = FrameHolder(binding)
                }
                return holder
            }

            5 -> {
                // Family 5: text rows use TitleRowBinding, payment types are checked by hand, and
                // button rows use the MultiLayoutBinding helper.
                val holder: RecyclerView.ViewHolder
                if (viewType == 2131558559) {
                    val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = PaymentTextHolder(binding)
                } else {
                    if (viewType == 2131558777) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558777, parent, false)
                        var missingId = 2131362158
                        val layerCard = ViewBindings.findChildViewById<CardView>(view, 2131362158)
                        if (layerCard != null) {
                            missingId = 2131362851
                            val verifyImage = ViewBindings.findChildViewById<ImageView>(view, 2131362851)
                            if (verifyImage != null) {
                                missingId = 2131363141
                                val iconImage = ViewBindings.findChildViewById<ImageView>(view, 2131363141)
                                if (iconImage != null) {
                                    missingId = 2131363142
                                    val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363142)
                                    if (titleText != null) {
                                        missingId = 2131363444
                                        val iconCard = ViewBindings.findChildViewById<CardView>(view, 2131363444)
                                        if (iconCard != null) {
                                            val rootLayout = view as ConstraintLayout
                                            val binding = RecyclerListBinding(rootLayout, layerCard, verifyImage, iconImage, titleText, iconCard)
                                            return PaymentTypeHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    if (viewType != 2131558555) {
                        throw IllegalAccessException("Invalid UI")
                    }
                    val binding = MultiLayoutBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = PaymentButtonHolder(this, binding)
                }
                return holder
            }

            6 -> {
                // Family 6 has one row kind: a reason text inside an outer layout that the bind
                // code uses for the background and the click.
                val view = LayoutInflater.from(parent.context).inflate(2131558537, parent, false)
                var missingId = 2131362143
                val reasonText = ViewBindings.findChildViewById<TextView>(view, 2131362143)
                if (reasonText != null) {
                    missingId = 2131362794
                    val outerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362794)
                    if (outerLayout != null) {
                        val rootLayout = view as LinearLayout
                        val binding = CancellationReasonBinding(rootLayout, reasonText, outerLayout)
                        return CancellationHolder(this, binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            7 -> {
                // Family 7 tests the text view type first by exclusion. Anything that is not the
                // text type must be the options or banner type, or the method throws.
                if (viewType != 2131558559) {
                    if (viewType == 2131558916) {
                        val view = LayoutInflater.from(parent.context).inflate(2131558916, parent, false)
                        var missingId = 2131362686
                        val imgProfile = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362686)
                        if (imgProfile != null) {
                            missingId = 2131362687
                            val rlShareLocation = ViewBindings.findChildViewById<CardView>(view, 2131362687)
                            if (rlShareLocation != null) {
                                missingId = 2131362689
                                val tvName = ViewBindings.findChildViewById<TextView>(view, 2131362689)
                                if (tvName != null) {
                                    missingId = 2131362767
                                    val tvImgName = ViewBindings.findChildViewById<TextView>(view, 2131362767)
                                    if (tvImgName != null) {
                                        missingId = 2131362768
                                        val imgViewTxt = ViewBindings.findChildViewById<TextView>(view, 2131362768)
                                        if (imgViewTxt != null) {
                                            missingId = 2131362769
                                            val shareTitle = ViewBindings.findChildViewById<TextView>(view, 2131362769)
                                            if (shareTitle != null) {
                                                missingId = 2131362773
                                                val llBottomSheet = ViewBindings.findChildViewById<TextView>(view, 2131362773)
                                                if (llBottomSheet != null) {
                                                    missingId = 2131363305
                                                    val imgShare = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363305)
                                                    if (imgShare != null) {
                                                        missingId = 2131363306
                                                        val bottomLocation = ViewBindings.findChildViewById<CardView>(view, 2131363306)
                                                        if (bottomLocation != null) {
                                                            missingId = 2131363307
                                                            val getCurrentAddressTxt = ViewBindings.findChildViewById<TextView>(view, 2131363307)
                                                            if (getCurrentAddressTxt != null) {
                                                                missingId = 2131363784
                                                                val myShareLocationImg = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363784)
                                                                if (myShareLocationImg != null) {
                                                                    missingId = 2131363787
                                                                    val cvShareLocation = ViewBindings.findChildViewById<CardView>(view, 2131363787)
                                                                    if (cvShareLocation != null) {
                                                                        missingId = 2131363788
                                                                        val shareTxt = ViewBindings.findChildViewById<TextView>(view, 2131363788)
                                                                        if (shareTxt != null) {
                                                                            missingId = 2131363898
                                                                            val ivIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363898)
                                                                            if (ivIcon != null) {
                                                                                missingId = 2131363900
                                                                                val myLocationParent = ViewBindings.findChildViewById<CardView>(view, 2131363900)
                                                                                if (myLocationParent != null) {
                                                                                    missingId = 2131363901
                                                                                    val txtViewContents = ViewBindings.findChildViewById<TextView>(view, 2131363901)
                                                                                    if (txtViewContents != null) {
                                                                                        missingId = 2131363903
                                                                                        // The last id is checked for presence only; the
                                                                                        // binding is built from the root and the sixteen
                                                                                        // views found before it.
                                                                                        if (ViewBindings.findChildViewById<LinearLayout>(view, 2131363903) != null) {
                                                                                            val rootLayout = view as LinearLayout
                                                                                            val binding = ActionRowBinding(
                                                                                                rootLayout, imgProfile, rlShareLocation, tvName,
                                                                                                tvImgName, imgViewTxt, shareTitle, llBottomSheet,
                                                                                                imgShare, bottomLocation, getCurrentAddressTxt,
                                                                                                myShareLocationImg, cvShareLocation, shareTxt,
                                                                                                ivIcon, myLocationParent, txtViewContents
                                                                                            )
                                                                                            return ActionViewHolder(this, binding)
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    if (viewType != 2131558526) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    // The banner layout needs a ViewPager2 and a TabLayout; the bind code later
                    // connects the two through TabLayoutMediator.
                    val view = LayoutInflater.from(parent.context).inflate(2131558526, parent, false)
                    var missingId = 2131362021
                    val pager = ViewBindings.findChildViewById<ViewPager2>(view, 2131362021)
                    if (pager != null) {
                        missingId = 2131363612
                        val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, 2131363612)
                        if (tabLayout != null) {
                            val rootLayout = view as ConstraintLayout
                            val binding = TextInputBinding(rootLayout, pager, tabLayout, 3)
                            return LayoutViewHolder(binding)
                        }
                    }
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                }
                val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                return HeaderViewHolder(binding)
            }

            8 -> {
                // Families 8, 9 and 10 each use one inflate helper and ignore viewType.
                val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                return SendHolder(binding)
            }

            9 -> {
                val binding = MultiViewBinding.inflateCard(LayoutInflater.from(parent.context), parent)
                return CardViewHolder(binding)
            }

            10 -> {
                val binding = RecyclerListBinding.inflateIconTitle(LayoutInflater.from(parent.context), parent)
                return LinearLayoutHolder(binding)
            }

            11 -> {
                // Family 11 has one row kind; all six children are required, and the root must be
                // a LinearLayout.
                val view = LayoutInflater.from(parent.context).inflate(2131558840, parent, false)
                var missingId = 2131361933
                val sharedLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361933)
                if (sharedLayout != null) {
                    missingId = 2131362162
                    val checkImage = ViewBindings.findChildViewById<ImageView>(view, 2131362162)
                    if (checkImage != null) {
                        missingId = 2131362163
                        val initialsText = ViewBindings.findChildViewById<TextView>(view, 2131362163)
                        if (initialsText != null) {
                            missingId = 2131362270
                            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362270)
                            if (nameText != null) {
                                missingId = 2131362271
                                val itemCard = ViewBindings.findChildViewById<MaterialCardView>(view, 2131362271)
                                if (itemCard != null) {
                                    missingId = 2131363446
                                    val selectedIndicator = ViewBindings.findChildViewById<View>(view, 2131363446)
                                    if (selectedIndicator != null) {
                                        val rootLayout = view as LinearLayout
                                        val binding = MultiViewBinding(
                                            rootLayout, sharedLayout, checkImage, initialsText,
                                            nameText, itemCard, selectedIndicator
                                        )
                                        return ListItemHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            12 -> {
                // Family 12 has one row kind, whose root must be a MaterialCardView for the stroke
                // colour and enabled state set during bind.
                val view = LayoutInflater.from(parent.context).inflate(2131558906, parent, false)
                var missingId = 2131362661
                val doneImage = ViewBindings.findChildViewById<ImageView>(view, 2131362661)
                if (doneImage != null) {
                    missingId = 2131363826
                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131363826)
                    if (nameText != null) {
                        missingId = 2131363827
                        val profileImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363827)
                        if (profileImage != null) {
                            missingId = 2131363831
                            val fullNameText = ViewBindings.findChildViewById<TextView>(view, 2131363831)
                            if (fullNameText != null) {
                                val materialCard = view as MaterialCardView
                                val binding = CardTextBinding(materialCard, doneImage, nameText, profileImage, fullNameText, 25)
                                return PopUpsUserHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            13 -> {
                // The first id looked up here is also the one looked up as the outer layout in the
                // cancellation family.
                val view = LayoutInflater.from(parent.context).inflate(2131558676, parent, false)
                var missingId = 2131362794
                val languageLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362794)
                if (languageLayout != null) {
                    missingId = 2131362815
                    val languageText = ViewBindings.findChildViewById<TextView>(view, 2131362815)
                    if (languageText != null) {
                        missingId = 2131363447
                        val checkImage = ViewBindings.findChildViewById<ImageView>(view, 2131363447)
                        if (checkImage != null) {
                            val rootLayout = view as LinearLayout
                            val binding = LanguageItemBinding(rootLayout, languageLayout, languageText, checkImage, 1)
                            return LanguageHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558814, parent, false)
                var missingId = 2131362048
                val dateText = ViewBindings.findChildViewById<TextView>(view, 2131362048)
                if (dateText != null) {
                    missingId = 2131362049
                    val detailsText = ViewBindings.findChildViewById<TextView>(view, 2131362049)
                    if (detailsText != null) {
                        missingId = 2131363174
                        val rideTypeText = ViewBindings.findChildViewById<TextView>(view, 2131363174)
                        if (rideTypeText != null) {
                            missingId = 2131363346
                            // This constraint layout is only checked for presence; the card root,
                            // route image and four text views make up the binding.
                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363346) != null) {
                                missingId = 2131363471
                                val addressText = ViewBindings.findChildViewById<TextView>(view, 2131363471)
                                if (addressText != null) {
                                    missingId = 2131363570
                                    val routeImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363570)
                                    if (routeImage != null) {
                                        val materialCard = view as MaterialCardView
                                        val binding = RecyclerListBinding(
                                            materialCard,
                                            routeImage,
                                            detailsText as Any,
                                            addressText as Any,
                                            rideTypeText as Any,
                                            dateText as Any,
                                            19
                                        )
                                        return RideSummaryHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            15 -> {
                // Family 15 needs just the icon image and the name text under a LinearLayout root.
                val view = LayoutInflater.from(parent.context).inflate(2131558918, parent, false)
                var missingId = 2131361957
                val iconImage = ViewBindings.findChildViewById<ImageView>(view, 2131361957)
                if (iconImage != null) {
                    missingId = 2131361959
                    val nameText = ViewBindings.findChildViewById<TextView>(view, 2131361959)
                    if (nameText != null) {
                        val rootLayout = view as LinearLayout
                        val binding = TextInputBinding(rootLayout, iconImage, nameText, 17)
                        return MapAppHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> {
                // Rating rows: six view types, each with its own holder class; an unknown view
                // type throws IllegalArgumentException.
                val holder: RecyclerView.ViewHolder
                if (viewType == 2131558559) {
                    val binding = TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent)
                    holder = CardItemHolder(binding)
                } else if (viewType == 2131558666) {
                    val binding = TextInputBinding.inflateProfile(LayoutInflater.from(parent.context), parent)
                    holder = ConstraintBindingHolder(binding)
                } else if (viewType == 2131558556) {
                    val binding = ProgressBinding.inflateList(LayoutInflater.from(parent.context), parent)
                    holder = ConstraintOwnerHolder(this, binding)
                } else if (viewType == 2131558610) {
                    // This layout is bound by FooterRowBinding.bind rather than by the lookup
                    // chain used above.
                    val binding = FooterRowBinding.bind(
                        LayoutInflater.from(parent.context).inflate(2131558610, parent, false)
                    )
                    holder = CardBindingHolder(binding)
                } else if (viewType == 2131558796) {
                    val view = LayoutInflater.from(parent.context).inflate(2131558796, parent, false)
                    // A single required child: a missing rating bar throws with that id's resource
                    // name.
                    val ratingBar = ViewBindings.findChildViewById<RatingBar>(view, 2131363259)
                    if (ratingBar == null) {
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363259))
                    }
                    val rootLayout = view as LinearLayout
                    val binding = ProgressBinding(rootLayout, ratingBar, 8)
                    holder = LinearBindingHolder(binding)
                } else {
                    if (viewType != 2131558593) {
                        throw IllegalArgumentException("Invalid UI")
                    }
                    val binding = TextInputBinding.inflateCard(LayoutInflater.from(parent.context), parent)
                    holder = MaterialCardBindingHolder(binding)
                }
                return holder
            }
        }
    }

    /**
     * Builds family 2 (PdfImageModel rows) with its own diff callback; the ImageSelectCallback
     * becomes listener.
     */
    constructor(listener: ImageSelectCallback) : super(ItemDiffCallback(6)) {
        adapterType = 2
        this.listener = listener
    }

    /**
     * Builds family 6 (CancellationListModel rows); the CancellationCallback becomes listener.
     */
    constructor(listener: CancellationCallback) : super(ItemDiffCallback(17)) {
        adapterType = 6
        this.listener = listener
    }

    /**
     * The Byte marker only sets this overload apart from the ItemSelectCallback constructor that
     * builds family 0; its value is not read. This one builds family 13, language rows, with a
     * ModelDiffCallback.
     */
    constructor(listener: ItemSelectCallback, marker: Byte) : super(ModelDiffCallback<Any>(0)) {
        adapterType = 13
        this.listener = listener
    }

    /**
     * Builds family 3 (ServiceLocationModel rows) with the LocationCallback as listener.
     */
    constructor(listener: LocationCallback) : super(ItemDiffCallback(8)) {
        adapterType = 3
        this.listener = listener
    }

    /**
     * Builds family 10 (ProfileItemModel menu rows) with the ProfileMenuCallback as listener.
     */
    constructor(listener: ProfileMenuCallback) : super(ItemDiffCallback(24)) {
        adapterType = 10
        this.listener = listener
    }

    /**
     * Builds family 8 (SmartReplyModel rows) with the ChatCallback as listener.
     */
    constructor(listener: ChatCallback) : super(ItemDiffCallback(21)) {
        adapterType = 8
        this.listener = listener
    }

    /**
     * Builds family 9 (NotificationModel rows) with the NotificationCallback as listener.
     */
    constructor(listener: NotificationCallback) : super(ItemDiffCallback(23)) {
        adapterType = 9
        this.listener = listener
    }

    /**
     * Of the three CallbackDispatcher constructors, passing a Byte selects this one and family 11,
     * trusted-contact selection. The marker's value is not read.
     */
    constructor(listener: CallbackDispatcher, marker: Byte) : super(ItemDiffCallback(28)) {
        adapterType = 11
        this.listener = listener
    }

    /**
     * Passing a Char marker selects family 12, user selection; the marker's value is not read.
     */
    constructor(listener: CallbackDispatcher, marker: Char) : super(ItemDiffCallback(29)) {
        adapterType = 12
        this.listener = listener
    }

    /**
     * With no marker, an ItemSelectCallback builds family 0, the permission rows.
     */
    constructor(listener: ItemSelectCallback) : super(ItemDiffCallback(3)) {
        adapterType = 0
        this.listener = listener
    }

    /**
     * With no marker, a CallbackDispatcher builds family 5, payment selection.
     */
    constructor(listener: CallbackDispatcher) : super(ItemDiffCallback(16)) {
        adapterType = 5
        this.listener = listener
    }

    /**
     * Builds family 4 (TrustedContactUIModel rows) with the TrustedContactCallback as listener.
     */
    constructor(listener: TrustedContactCallback) : super(ItemDiffCallback(14)) {
        adapterType = 4
        this.listener = listener
    }

    /**
     * Builds family 14, ride summaries, using a ModelDiffCallback rather than an ItemDiffCallback.
     */
    constructor(listener: RideDetailsCallback) : super(ModelDiffCallback<Any>(2)) {
        adapterType = 14
        this.listener = listener
    }

    /**
     * Builds family 7, the safety screen rows, with the SafetyStateHandler as listener.
     */
    constructor(listener: SafetyStateHandler) : super(ItemDiffCallback(19)) {
        adapterType = 7
        this.listener = listener
    }

    /**
     * Builds family 1, the profile screen rows, with the ProfileCallback as listener.
     */
    constructor(listener: ProfileCallback) : super(ItemDiffCallback(5)) {
        adapterType = 1
        this.listener = listener
    }

    /**
     * The only constructor that sets adapterType 16, which onBindViewHolder and onCreateViewHolder
     * handle in their else branches as rating rows.
     */
    constructor(listener: RatingFragmentListener) : super(ModelDiffCallback<Any>(6)) {
        adapterType = 16
        this.listener = listener
    }
}
